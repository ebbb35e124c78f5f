/*
 * Builds contour polylines from a square grid of interpolated heights. It scans the topographical
 * points for their height range and picks evenly spaced levels that cover that range. It places
 * the grid on the x and y axes using the interpolation envelope stored in the current session. It
 * then hands the grid and the levels to ContourTracer, which reports segments to a
 * ContourCollector; the collector joins them into polylines and returns them with z set to their
 * level.
 */
package com.sylevik.interpolation.service.impl;

import com.sylevik.dependencies.common.interpolation.InterpolationInfo;
import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.interpolation.Activator;
import com.sylevik.interpolation.service.IContourCreator;
import com.sylevik.interpolation.util.InterpolationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContourCreator implements IContourCreator {
    private static String[] holder;
    private static final String envelopeKey;


    static {
        if (getHolder() == null) {
            setHolder(new String[1]);
        };
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int k = i % 7;
            chars[i] = (char)(chars[i] ^ (45 ^ (k == 0 ? 9 : k == 1 ? 4 : k == 2 ? 20 : k == 3 ? 98 : k == 4 ? 59 : k == 5 ? 67 : 12)));
            i++;
        } while (i < chars.length);
        envelopeKey = new String(chars).intern();
    }

    @Override
    public List<List<Coordinate3D>> createContours(double[][] data, List<Coordinate3D> topographicalPoints) {
        // A null increment makes the other overload use the spacing default for the active unit
        // system.
        return createContours(data, topographicalPoints, null);
    }

    @Override
    public List<List<Coordinate3D>> createContours(double[][] data, List<Coordinate3D> topographicalPoints, Double increment) {
        // Both upper bounds come from data.length, so the grid is treated as square. The x and y
        // coordinate arrays below are sized the same way.
        int xl = 0, yl = 0, xh = data.length - 1, yh = data.length - 1;
        List<Double> levels = new ArrayList<Double>();
        Double minZ = null, maxZ = null;
        /*
         * The default level spacing depends on the unit system; an explicit increment overrides it.
         */
        boolean SI = Activator.getDefault().getmSystemService().isSI();
        // The measurement system service decides between the metric default and the UK/US default.
        double dz = SI ? POLYLINES_DEFAULT_SPACING : POLYLINES_DEFAULT_UK_US_SPACING;
        if (increment != null) {
            dz = increment.doubleValue();
        }
        final Iterator<Coordinate3D> allPoints = topographicalPoints.iterator();
        while (allPoints.hasNext()) {
            final Coordinate3D p = allPoints.next();
            final double z = p.getZ();
            if (maxZ == null || z > maxZ) {
                maxZ = z;
            }
            if (minZ == null || z < minZ) {
                minZ = z;
            }
        }
        // The session value read under envelopeKey must be an InterpolationInfo, or this cast
        // throws.
        final InterpolationInfo info = (InterpolationInfo) SessionFactory.getSessionInstance().getParameterCurrentValue(
                envelopeKey);
        final List<Coordinates> envelope = info.getEnvelope();
        final double[] xgrid = new double[data.length], ygrid = new double[data.length];
        final double spacing = InterpolationUtil.getInterpolationGridWidth();
        // Grid coordinates start at the envelope's first vertex and step by the grid width. For
        // example, an origin x of 100 with spacing 5 gives 100, 105, 110 and so on.
        for (int i = 0; i < data.length; ++i) {
            xgrid[i] = envelope.get(0).getX() + i * spacing;
        }
        for (int i = 0; i < data.length; ++i) {
            ygrid[i] = envelope.get(0).getY() + i * spacing;
        }
        // Levels run from one below the truncated minimum to one above the truncated maximum. For
        // example, minZ 12.7, maxZ 15.2 and dz 1 give 11, 12, 13, 14, 15 and 16.
        // topographicalPoints must be non-empty so that minZ and maxZ can be unboxed, and dz must
        // be positive for the loop to end.
        for (double lv = minZ.intValue() - 1, upper = maxZ.intValue() + 1; lv <= upper; lv += dz) {
            levels.add(lv);
        }
        double levelValues[] = new double[levels.size()];
        for (int index = 0; index < levelValues.length; ++index) {
            levelValues[index] = levels.get(index);
        }
        final ContourCollector collector = new ContourCollector(levelValues);
        final ContourTracer tracer;
        // Any exception raised by the tracer is rethrown unchecked as an IllegalStateException.
        try {
            tracer = new ContourTracer(collector);
            tracer.traceContours(data, xl, xh, yl, yh, xgrid, ygrid, levels.size(), levelValues);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only polylines with more than two vertices are returned.
        return collector.getContours();
    }

    public static void setHolder(String[] value) {
        holder = value;
    }

    public static String[] getHolder() {
        return holder;
    }
}
