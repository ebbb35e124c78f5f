/*
 * Feeds ContourCollector segments at two levels and checks getContours. Chains of segments come
 * back with each point's z set to their level, and the lone one-segment line is left out, so two
 * contours remain.
 */
package com.sylevik.interpolation.service.impl;

import static org.junit.Assert.assertEquals;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;

import java.util.List;

import org.junit.Test;

public class ContourCollectorTest {

	@Test
	public void segmentsSharingEndPointsJoinIntoPolylinesAtTheirLevel() {
		ContourCollector collector = new ContourCollector(new double[] { 1.0, 2.0 });
		// an open line at level 1, its segments given in any order and direction
		collector.addSegment(0, 0, 1, 0, 1.0);
		collector.addSegment(3, 0, 2, 0, 1.0);
		collector.addSegment(2, 0, 1, 0, 1.0);
		// a lone segment is dropped
		collector.addSegment(0, 5, 1, 5, 1.0);
		// a closed square at level 2
		collector.addSegment(0, 0, 1, 0, 2.0);
		collector.addSegment(1, 1, 0, 1, 2.0);
		collector.addSegment(1, 0, 1, 1, 2.0);
		collector.addSegment(0, 1, 0, 0, 2.0);
		List<List<Coordinate3D>> contours = collector.getContours();
		assertEquals(2, contours.size());
		for (List<Coordinate3D> line : contours) {
			double level = line.get(0).getZ();
			// Level 1 chains x 0 to 3 as four points. Level 2 is the unit square, closed by
			// repeating its first point, so it has five points.
			assertEquals(level == 1.0 ? 4 : 5, line.size());
			Coordinate3D first = line.get(0), last = line.get(line.size() - 1);
			// The open line's ends are x 3 and x 0 in whichever order joining left them, hence the
			// absolute difference; the closed square's ends coincide.
			assertEquals(level == 1.0 ? 3.0 : 0.0, Math.abs(last.getX() - first.getX()), 0);
			assertEquals(level, last.getZ(), 0);
		}
	}
}
