/*
 * Joins contour segments into polylines by matching their end points exactly. addSegment looks up
 * both ends of each new segment in the ends map, which holds only the ends of polylines that are
 * still open. Depending on what it finds, the segment starts a new polyline, extends one at the
 * matching end, closes one whose two ends it touches, or splices two polylines into one.
 * getPolylines returns every polyline kept, open or closed, in the order each was created.
 */
package com.sylevik.interpolation.service.impl;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The segments traced at one contour level. With join set, segments that share an end point are
 * joined into one polyline; a polyline whose two ends meet is closed and keeps its first point
 * again at its end.
 */
public class ContourLevel {

	private final boolean join;
	/**
	 * Holds open and closed polylines alike; a polyline absorbed by a splice is removed from here.
	 */
	private final List<LinkedList<Coordinate3D>> polylines = new ArrayList<LinkedList<Coordinate3D>>();
	/** The open polylines by the key of each of their two end points. */
	private final Map<String, LinkedList<Coordinate3D>> ends = new HashMap<String, LinkedList<Coordinate3D>>();

	public ContourLevel(boolean join) {
		this.join = join;
	}

	public void addSegment(double x0, double y0, double x1, double y1) {
		// Keys are the decimal text of the doubles, so two ends match only when exactly equal; 0.0
		// and -0.0 give different keys.
		String a = key(x0, y0), b = key(x1, y1);
		if (a.equals(b)) {
			// A segment whose two ends share one key adds nothing.
			return;
		}
		// Both ends are removed from the map up front; each branch below puts back only the ends
		// that stay open. Without join both stay null, so every segment becomes its own two-point
		// polyline.
		LinkedList<Coordinate3D> atA = join ? ends.remove(a) : null, atB = join ? ends.remove(b) : null;
		if (atA == null && atB == null) {
			LinkedList<Coordinate3D> polyline = new LinkedList<Coordinate3D>();
			polyline.add(new Coordinate3D(x0, y0, null));
			polyline.add(new Coordinate3D(x1, y1, null));
			polylines.add(polyline);
			ends.put(a, polyline);
			ends.put(b, polyline);
		} else if (atA == atB) {
			// Both ends lie on one polyline, so the segment closes it. Its ends are already gone
			// from the map, so no later segment extends it. The unit square from four segments
			// ends with five points.
			atA.add(new Coordinate3D(atA.getFirst().getX(), atA.getFirst().getY(), null));
		} else if (atB == null) {
			extend(atA, a, new Coordinate3D(x1, y1, null));
			// The point at a is now interior, so only b is registered.
			ends.put(b, atA);
		} else if (atA == null) {
			extend(atB, b, new Coordinate3D(x0, y0, null));
			ends.put(a, atB);
		} else {
			// Both ends are taken: atB is appended to atA, so atA ends where atB's other end was.
			if (key(atA.getFirst().getX(), atA.getFirst().getY()).equals(a)) {
				// The lists are reversed in place, so map entries that refer to them stay valid.
				// atA is turned to end at a and atB to start at b. For [3,2] plus [0,1] joined by
				// the segment 2–1, atB becomes [1,0] and the result is [3,2,1,0], with no point
				// repeated.
				Collections.reverse(atA);
			}
			if (!key(atB.getFirst().getX(), atB.getFirst().getY()).equals(b)) {
				Collections.reverse(atB);
			}
			atA.addAll(atB);
			// Removed by identity: LinkedList.equals compares contents, so remove(atB) could drop
			// another polyline with the same points.
			polylines.removeIf(polyline -> polyline == atB);
			// The last point of atA was the far end of atB, whose entry still named atB; the first
			// end of atA keeps its entry.
			ends.put(key(atA.getLast().getX(), atA.getLast().getY()), atA);
		}
	}

	public Collection<List<Coordinate3D>> getPolylines() {
		// A new list of the same polyline objects: changing a returned line changes this level's.
		return new ArrayList<List<Coordinate3D>>(polylines);
	}

	private static void extend(LinkedList<Coordinate3D> polyline, String end, Coordinate3D point) {
		// A point whose key equals the key of the first point goes in front; any other goes at the
		// back.
		if (key(polyline.getFirst().getX(), polyline.getFirst().getY()).equals(end)) {
			polyline.addFirst(point);
		} else {
			polyline.addLast(point);
		}
	}

	private static String key(double x, double y) {
		return x + "," + y;
	}
}
