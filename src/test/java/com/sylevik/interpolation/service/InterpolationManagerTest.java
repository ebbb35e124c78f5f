/*
 * Drives the static InterpolationManager in two ways. Either initialize builds the grid from the
 * session's network, or the steps initEnvelope, initKnownCoordinates, initMatrix,
 * initInterpolation, generateGeoKnownCoordinates and populateMatrix are called one by one in that
 * order. The manager's state is static and so outlives each test, and start clears only the
 * session's INTERPOLATION_INFO. Each test therefore builds the grid it then reads.
 */
package com.sylevik.interpolation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.interpolation.TestPlatform;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class InterpolationManagerTest {

	@Before
	public void start() throws Exception {
		TestPlatform.start(true);
	}

	/** The network's envelope is (-2, -2) to (42, 42): area 1936, grid width 0.25, 176 cells a side. */
	@Test
	public void initializeBuildsTheTerrainGridOfTheSessionNetwork() {
		TestPlatform.network();
		InterpolationManager.initialize(true);
		assertEquals(176, InterpolationManager.getMatrix().length);
		assertEquals(-2, InterpolationManager.getOriginX(), 0);
		assertEquals(-2, InterpolationManager.getOriginY(), 0);
		// The last cell starts at -2 + 175 × 0.25 = 41.75, one width short of the envelope's 42.
		assertEquals(41.75, InterpolationManager.getEndX(), 1e-9);
		assertEquals(41.75, InterpolationManager.getEndY(), 1e-9);
		// The known point (0, 40) falls exactly on cell (8, 168), so the grid holds contour 110
		// there unchanged.
		assertEquals(110, InterpolationManager.getMaxZ(), 1e-9);
		// cell 8 lies on the known point (0, 0)
		assertEquals(100, InterpolationManager.getZ(0.0, 0.0), 1e-9);
		// The int overload takes cell indices: (0 + 2) / 0.25 = 8 on both axes.
		assertEquals(100, InterpolationManager.getZ(8, 8), 1e-9);
		// (20, 20) is equidistant from the known contour points (0, 0) and (40, 0) at 100 and (0,
		// 40) and (40, 40) at 110, so inverse-distance weighting gives their mean, 105.
		assertEquals(105, InterpolationManager.getInterpolatedZValue(20, 20), 1e-9);
	}

	@Test
	public void gridFromGivenPoints() {
		InterpolationManager.initEnvelope(TestPlatform.points(0, 0, 10, 10));
		InterpolationManager.initKnownCoordinates(new ArrayList<Coordinate3D>(
				Arrays.asList(new Coordinate3D(0.0, 0.0, 50.0), new Coordinate3D(10.0, 10.0, 60.0))));
		InterpolationManager.initMatrix();
		InterpolationManager.initInterpolation();
		InterpolationManager.generateGeoKnownCoordinates();
		InterpolationManager.populateMatrix();
		// The span of 10 at width 0.25 gives 40 cells; area 100 lies in the finest band, which
		// InterpolationUtilTest shows reaching up to 2500.
		assertEquals(40, InterpolationManager.getMatrix().length);
		assertEquals(50, InterpolationManager.getZ(0.0, 0.0), 0);
		// (5, 5) is equidistant from the two known points, so their weights match and the value is
		// (50 + 60) / 2.
		assertEquals(55, InterpolationManager.getInterpolatedZValue(5, 5), 1e-9);
	}

	@Test
	public void gridWithoutKnownPointsIsFlatAtZero() {
		InterpolationManager.initEnvelope(TestPlatform.points(0, 0, 10, 10));
		// initKnownCoordinates is left out here, unlike in gridFromGivenPoints; the grid then
		// reads 0, including its maximum.
		InterpolationManager.initMatrix();
		InterpolationManager.initInterpolation();
		InterpolationManager.generateGeoKnownCoordinates();
		InterpolationManager.populateMatrix();
		assertEquals(0.0, InterpolationManager.getZ(5.0, 5.0), 0);
		assertEquals(0.0, InterpolationManager.getMaxZ(), 0);
	}

	@Test
	public void gridLookupAnswersZeroWithoutDataAndNullOutsideTheGrid() {
		// Read before initialize in this test, after start has set INTERPOLATION_INFO to null.
		assertEquals(0.0, InterpolationManager.getZ(1.0, 1.0), 0);
		TestPlatform.network();
		InterpolationManager.initialize(false);
		// -3 and 50 lie outside the envelope -2 to 42, while index 176 is one past the last of 176
		// cells and -1 is before the first.
		assertNull(InterpolationManager.getZ(-3.0, 0.0));
		assertNull(InterpolationManager.getZ(50.0, 0.0));
		assertNull(InterpolationManager.getZ(176, 0));
		assertNull(InterpolationManager.getZ(0, -1));
	}

	@Test
	public void registeredServiceAnswersTheAltitude() {
		TestPlatform.network();
		InterpolationManager.initialize(false);
		BundleContext context = TestPlatform.context();
		InterpolationService service = context.getService(context.getServiceReference(InterpolationService.class));
		// (40, 40) is the known point of contour 110 and falls on cell (168, 168), so the
		// registered service gives 110 exactly.
		assertEquals(110, service.getZ(40.0, 40.0), 1e-9);
	}
}
