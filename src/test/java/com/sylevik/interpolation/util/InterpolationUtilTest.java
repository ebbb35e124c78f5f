/*
 * Tests InterpolationUtil's grid-width bands, envelope, contour known points, and point and grid
 * helpers, with TestPlatform restarting the framework before each test. A second start with SI
 * false switches the unit service to US units partway through a test. width and fastWidth build an
 * envelope from (0, 0) to (dx, dy), so the area they test is dx × dy.
 */
package com.sylevik.interpolation.util;

import static org.junit.Assert.assertEquals;

import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.INetworkPolyline;
import com.sylevik.graph.elements.irrigation.Network;
import com.sylevik.graph.elements.irrigation.NetworkNode;
import com.sylevik.graph.elements.irrigation.NetworkPolyline;
import com.sylevik.graph.elements.irrigation.TerrainBound;
import com.sylevik.interpolation.TestPlatform;
import com.sylevik.interpolation.service.InterpolationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class InterpolationUtilTest {

	@Before
	public void start() throws Exception {
		TestPlatform.start(true);
	}

	private static double width(double dx, double dy, int multiplier) {
		return InterpolationUtil.calculateInterpolationGridWidth(TestPlatform.points(0, 0, dx, dy), multiplier);
	}

	private static double fastWidth(double dx, double dy) {
		return InterpolationUtil.calculateFastInterpolationGridWidth(TestPlatform.points(0, 0, dx, dy));
	}

	@Test
	public void gridWidthFollowsTheAreaBandsAndTheMultiplier() {
		// An area of 2500 still gives 0.25, and 2501 already gives 0.5: a band includes its upper
		// limit.
		assertEquals(0.25, width(2500, 1, 1), 0);
		assertEquals(0.5, width(2501, 1, 1), 0);
		assertEquals(1, width(1500, 1000, 1), 0);
		// The multiplier scales the band's width, 1 × 2 = 2, rather than the area; tripling the
		// area to 3000000 gives 1.5.
		assertEquals(2, width(1500, 1000, 2), 0);
		assertEquals(1.5, width(3000, 1000, 1), 0);
		assertEquals(2, width(6000, 1000, 1), 0);
		assertEquals(5, width(20000, 1000, 1), 0);
		// The fast bands are coarser: 2000 still gives 0.5, but 2001 gives 1.
		assertEquals(0.5, fastWidth(2000, 1), 0);
		assertEquals(1, fastWidth(2001, 1), 0);
		assertEquals(3.5, fastWidth(50000, 1), 0);
		assertEquals(8, fastWidth(100000, 1), 0);
		assertEquals(15, fastWidth(200000, 1), 0);
	}

	@Test
	public void gridWidthInUsUnitsConvertsTheBandsAndTheWidth() throws Exception {
		TestPlatform.start(false);
		// 1.5E6 square feet is about 139355 square metres: the 0.5 m band, in feet
		assertEquals(0.5 * 3.28084, width(1500, 1000, 1), 1e-12);
		// 200000 square feet is about 18581 square metres; the test expects the 3.5 m fast band
		// for it, returned in feet.
		assertEquals(3.5 * 3.28084, fastWidth(200000, 1), 1e-12);
	}

	@Test
	public void envelopeTakesGivenPointsNodesTerrainPointsAndContoursWithAMargin() {
		Network network = new Network();
		network.getNodes().add(new NetworkNode(5.0, 5.0, 0));
		network.getNodes().add(new NetworkNode(1000.0, 1000.0, 26));
		// the bound's source (-50, -50) is not one of its points
		network.getTerrainBounds().add(new TerrainBound(TestPlatform.points(-50, -50, 0, 10, 20, 30)));
		network.getPolylines().add(new NetworkPolyline(100, TestPlatform.points(-10, 0, 10, 50)));
		SessionFactory.getSessionInstance().setParameterCurrentValue("network_model", network);
		// Minimum x -10 and maximum y 50 come from the contour, maximum x 20 from the bound, and
		// minimum y 0 from the contour's first point; each side then moves out by 2. The type-26
		// node at (1000, 1000) is left out, or it would set the maximum.
		assertEnvelope(-12, -2, 22, 52, InterpolationUtil.getEnvelope());
		// The given point (100, -100) pushes maximum x and minimum y to 102 and -102, margin
		// included.
		assertEnvelope(-12, -102, 102, 52, InterpolationUtil.getEnvelope(TestPlatform.points(100, -100)));
	}

	private static void assertEnvelope(double minX, double minY, double maxX, double maxY, List<Coordinates> envelope) {
		assertEquals(Arrays.asList(minX, minY, maxX, maxY), Arrays.asList(envelope.get(0).getX(), envelope.get(0).getY(),
				envelope.get(1).getX(), envelope.get(1).getY()));
	}

	@Test
	public void everyFourthContourPointIsKnownAtTheLineAltitude() {
		INetworkPolyline line = new NetworkPolyline(104, TestPlatform.points(0, 0, 10, 0, 20, 0, 30, 0, 40, 0, 50, 0, 60, 0, 70, 0, 80, 0, 90, 0));
		List<Coordinate3D> known = InterpolationUtil.getPolyilneCoords(Collections.singletonList(line));
		assertEquals(3, known.size());
		// Of the ten points, indices 0, 4 and 8 are kept, at x 0, 40 and 80, each taking the
		// line's altitude 104 as z.
		assertEquals(Arrays.asList(0.0, 40.0, 80.0), Arrays.asList(known.get(0).getX(), known.get(1).getX(), known.get(2).getX()));
		assertEquals(104, known.get(2).getZ(), 0);
	}

	@Test
	public void pointHelpers() {
		// 150 lies between 2^7 and 2^8 and gives 8; 1 is 2^0 and gives 0.
		assertEquals(8, InterpolationUtil.getInPowerOfTwo(150));
		assertEquals(0, InterpolationUtil.getInPowerOfTwo(1));
		assertEquals(5, InterpolationUtil.getDistance(new Coordinates(0.0, 0.0), new Coordinates(3.0, 4.0)), 0);
		List<Coordinate3D> between = InterpolationUtil.getIntermediateCoords(
				Arrays.asList(new Coordinate3D(0.0, 0.0, 7.0), new Coordinate3D(2.5, 0.0, 9.0)), 1);
		assertEquals(4, between.size());
		// From x 0 to 2.5 at step 1, the list holds four points, the third at 2.0 and the last at
		// 2.5.
		assertEquals(2.0, between.get(2).getX(), 1e-12);
		assertEquals(2.5, between.get(3).getX(), 0);
		// The end point carries z 7, the first point's altitude, not the 9 it was given.
		assertEquals(7, between.get(3).getZ(), 0);
		List<Coordinates> terrain = InterpolationUtil.getPointsOfTerrain(new TerrainBound(TestPlatform.points(-50, -50, 0, 10)));
		assertEquals(-50, terrain.get(0).getX(), 0);
		// The bound built from two pairs yields two points, starting with its source (-50, -50),
		// which getEnvelope leaves out.
		assertEquals(2, terrain.size());
	}

	@Test
	public void gridHelpers() {
		// area 4000: grid width 0.5, so the longer span of 100 gives 200 cells a side
		InterpolationManager.initEnvelope(TestPlatform.points(0, 0, 100, 40));
		assertEquals(200, InterpolationUtil.get3DCoordsMatrix(TestPlatform.points(0, 0, 100, 40)).length);
		Coordinate3D[][] grid = { { new Coordinate3D(1.0, 2.0, 0.0), null }, { null, new Coordinate3D(3.0, 4.0, 0.0) } };
		// Null cells are skipped: the minima come from cell [0][0] and the maxima from cell
		// [1][1].
		assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0), Arrays.asList(InterpolationUtil.getMinX(grid),
				InterpolationUtil.getMinY(grid), InterpolationUtil.getMaxX(grid), InterpolationUtil.getMaxY(grid)));
	}
}
