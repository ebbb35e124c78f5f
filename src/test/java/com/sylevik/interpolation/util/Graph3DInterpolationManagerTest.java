/*
 * Tests the hydraulic grids of Graph3DInterpolationManager on a sector whose emitters are all fed
 * from one plain node, feed, through pipes of chosen speed, and also its thinning of known points.
 * JUnit makes a new instance for each test, so manager, sector and feed start fresh each time.
 * start only restarts the framework and adds feed to the sector.
 */
package com.sylevik.interpolation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.graph.elements.irrigation.Network;
import com.sylevik.graph.elements.irrigation.NetworkEdge;
import com.sylevik.graph.elements.irrigation.NetworkEmitter;
import com.sylevik.graph.elements.irrigation.NetworkNode;
import com.sylevik.interpolation.TestPlatform;
import com.steema.teechart.drawing.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class Graph3DInterpolationManagerTest {

	private final Graph3DInterpolationManager manager = new Graph3DInterpolationManager();
	private final Network sector = new Network();
	private final NetworkNode feed = new NetworkNode(10.0, 10.0, 0);

	@Before
	public void start() throws Exception {
		TestPlatform.start(true);
		sector.getNodes().add(feed);
	}

	/** An emitter fed from the plain node by a pipe of the given speed. */
	private void emitter(double x, double y, double z, double hpn, double qn, double hn, double speed) {
		// The three values after x, y and z are hpn, qn and hn. The first test reads them back as
		// the PRESSURE, DISCHARGE and PIEZO_ALTITUDE grids.
		NetworkEmitter emitter = new NetworkEmitter(x, y, z, hpn, qn, hn);
		new NetworkEdge(feed, emitter, speed);
		sector.getNodes().add(emitter);
	}

	/**
	 * Emitters on a triangle: envelope 40 by 40, area 1600, fast grid width 0.5, 80 cells a side;
	 * point (i, j) stands at index 80 i + j.
	 */
	@Test
	public void hydraulicGridOfEachTypeTagsPointsOutsideTheEmittersHull() {
		emitter(0, 0, 100, 10, 4, 110, 0.5);
		emitter(40, 0, 101, 11, 5, 111, 0.6);
		emitter(0, 40, 102, 12, 6, 112, 0.7);
		List<Coordinate3D> pressure = manager.getHydraulicData(sector, manager.PRESSURE);
		// All 80 × 80 = 6400 grid points are returned; points outside the hull are tagged, not
		// removed.
		assertEquals(6400, pressure.size());
		assertEquals(10, pressure.get(0).getZ(), 0);
		// Index 80 × 60 + 60 is cell (60, 60), at (30, 30), beyond the triangle's side x + y = 40,
		// so it carries Color.transparent. Cell (10, 10) lies at (5, 5), inside the triangle.
		assertTrue(pressure.get(80 * 60 + 60).getAttributes().contains(Color.transparent));
		assertFalse(pressure.get(80 * 10 + 10).getAttributes().contains(Color.transparent));
		// At the corner (0, 0), each grid gives the first emitter's own values: qn 4, z 100, hn
		// 110 and its pipe's speed 0.5. With the extra argument 2, the discharge there reads 2
		// instead.
		assertEquals(2, manager.getHydraulicData(sector, manager.DISCHARGE, 2).get(0).getZ(), 0);
		assertEquals(4, manager.getHydraulicData(sector, manager.DISCHARGE).get(0).getZ(), 0);
		assertEquals(100, manager.getHydraulicData(sector, manager.GROUND_ALTITUDE).get(0).getZ(), 0);
		assertEquals(110, manager.getHydraulicData(sector, manager.PIEZO_ALTITUDE).get(0).getZ(), 0);
		assertEquals(0.5, manager.getHydraulicData(sector, manager.SPEED).get(0).getZ(), 0);
	}

	@Test
	public void noPureEmitterGivesNullAndOneIsReturnedAsItIs() {
		// feed is a plain node, not a pure emitter, so a sector of only feed gives null. With a
		// single emitter no grid is built, and that emitter comes back alone, at its own x and
		// with its pressure as z.
		assertNull(manager.getHydraulicData(sector, manager.PRESSURE));
		emitter(3, 4, 100, 10, 4, 110, 0.5);
		List<Coordinate3D> one = manager.getHydraulicData(sector, manager.PRESSURE);
		assertEquals(1, one.size());
		assertEquals(3, one.get(0).getX(), 0);
		assertEquals(10, one.get(0).getZ(), 0);
	}

	@Test
	public void knownPointsAreThinnedBySize() {
		List<Coordinate3D> coords = new ArrayList<Coordinate3D>();
		for (int i = 0; i < 300; i++) {
			coords.add(new Coordinate3D((double) i, 0.0, 0.0));
		}
		List<Coordinate3D> known = Graph3DInterpolationManager.getKnownCoords(coords);
		// 300 points are thinned to every fourth, 75 in all, so the last is index 4 × 74 = 296.
		// Another check keeps 100 points whole, so thinning starts somewhere above 100.
		assertEquals(75, known.size());
		assertEquals(296, known.get(74).getX(), 0);
		assertEquals(100, Graph3DInterpolationManager.getKnownCoords(coords.subList(0, 100)).size());
	}
}
