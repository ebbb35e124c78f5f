package com.sylevik.interpolation.service.impl;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContourCollector implements SegmentSink {

    public static void setCache(int[] value) {
        cache = value;
    }

    public static int[] getCache() {
        return cache;
    }

    private static int[] cache;

    static {
        if(getCache() != null) {
            setCache(new int[1]);
        };
    };

    /**
     * Maps each level to the collection of the segments traced at that level.
     */
    Map<Double, ContourLevel> levels;

    /**
     * Creates a ContourCollector given the levels of contours that we want to generate.
     * @param levels of isolines that will be generated. These are necessary ahead of time.
     */
    public ContourCollector(final double[] levels) {
        this.levels = new HashMap<Double, ContourLevel>();
        for (int i = 0, n = levels.length; i < n; ++i) {
            ContourLevel section = this.levels.get(i);
            if (section == null) {
                section = new ContourLevel(true);
                this.levels.put(levels[i], section);
            }
        }
    }

    @Override
    public void addSegment(double x0, double y0, double x1, double y1, double lv) {
        levels.get(lv).addSegment(x0, y0, x1, y1);
    }

    /*
     * Returns the polylines of all levels that have more than two vertices, with each vertex's z set to its level.
     */
    public List<List<Coordinate3D>> getContours() {
        final List<List<Coordinate3D>> contours = new ArrayList<List<Coordinate3D>>();
        for (final Iterator<Map.Entry<Double, ContourLevel>> levels = this.levels.entrySet().iterator(); levels.hasNext();) {
            final Map.Entry<Double, ContourLevel> entry = levels.next();
            final Double z = entry.getKey();
            for (final Iterator<List<Coordinate3D>> polylines = entry.getValue().getPolylines().iterator(); polylines.hasNext();) {
                final List<Coordinate3D> polyline = polylines.next();
                if (polyline.size() <= 2) {
                    continue;
                }
                for (final Iterator<Coordinate3D> vertices = polyline.iterator(); vertices.hasNext();) {
                    final Coordinate3D vertex = vertices.next();
                    /*
                     * Sets the z component of the vertex to the level of its contour.
                     */
                    vertex.setZ(z);
                }
                contours.add(polyline);
            }
        }
        return contours;
    }

}
