/*
 * Checks InterpolationHelper on TestPlatform networks. updateAltitudeSlope gives placed nodes
 * altitudes from the terrain grid and each pipe the slope between its ends, and updateEdgesSlope
 * recomputes the pipes at one node. Nodes of type 26 and networks without contour lines keep their
 * altitudes. The node helper builds nodes through the (x, y, type) constructor and sets z
 * afterwards, with null meaning no altitude yet.
 */
package com.sylevik.interpolation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.graph.elements.irrigation.Network;
import com.sylevik.graph.elements.irrigation.NetworkEdge;
import com.sylevik.graph.elements.irrigation.NetworkNode;
import com.sylevik.interpolation.TestPlatform;
import com.sylevik.interpolation.service.InterpolationManager;

import org.junit.Before;
import org.junit.Test;

public class InterpolationHelperTest {

	@Before
	public void start() throws Exception {
		TestPlatform.start(true);
	}

	private static NetworkNode node(double x, double y, Double z, int type) {
		NetworkNode node = new NetworkNode(x, y, type);
		node.setZ(z);
		return node;
	}

	@Test
	public void updateAltitudeSlopeSetsNodeAltitudesAndPipeSlopes() {
		NetworkNode s = node(20, 5, null, 0), n = node(20, 20, null, 0), e = node(20, 35, null, 0);
		NetworkNode unplaced = new NetworkNode(null, 20.0, 0);
		TestPlatform.network(s, n, e).getNodes().add(unplaced);
		InterpolationHelper.updateAltitudeSlope((Network) SessionFactory.getSessionInstance().getParameterCurrentValue("network_model"));
		// The node with a null x is given no altitude.
		assertNull(unplaced.getZ());
		// S, N and E sit at y 5, 20 and 35, between contour 100 at y 0 and contour 110 at y 40, so
		// their altitudes rise strictly in that order inside (100, 110).
		assertTrue(s.getZ() > 100 && s.getZ() < n.getZ() && n.getZ() < e.getZ() && e.getZ() < 110);
		// The slope is rise over horizontal length, and N is 15 from S along y; each pipe is found
		// as the target connection of the node it ends at.
		assertEquals((n.getZ() - s.getZ()) / 15, ((NetworkEdge) n.getTargetConnection()).getSlope(), 1e-12);
		assertEquals((e.getZ() - n.getZ()) / 15, ((NetworkEdge) e.getTargetConnection()).getSlope(), 1e-12);
	}

	@Test
	public void slopeRunsFromSourceToTargetFromEitherEndAndIsZeroOnAZeroLengthPipe() {
		NetworkNode a = node(0, 0, 10.0, 0), b = node(3, 4, 12.0, 0), c = node(3, 4, 20.0, 0);
		NetworkEdge ab = new NetworkEdge(a, b, 1.0), bc = new NetworkEdge(b, c, 1.0);
		InterpolationHelper.updateEdgesSlope(b);
		// a (0, 0) to b (3, 4) is 5 long and rises 2, giving 0.4. b and c share a point, and the
		// zero-length pipe gets slope 0.
		assertEquals(0.4, ab.getSlope(), 1e-12);
		assertEquals(0.0, bc.getSlope(), 0);
		ab.setSlope(null);
		InterpolationHelper.updateEdgesSlope(a);
		// From a, whose only pipe is ab as its source, the same slope is set again, still measured
		// from source to target.
		assertEquals(0.4, ab.getSlope(), 1e-12);
	}

	@Test
	public void nodesOfType26AreLeftOut() {
		NetworkNode e = node(20, 35, null, 26);
		Network network = TestPlatform.network(node(20, 5, null, 0), node(20, 20, null, 0), e);
		InterpolationHelper.updateAltitudeSlope(network, true, false);
		// Node e, of type 26, stays without an altitude, and the pipe ending at it gets no slope.
		assertNull(e.getZ());
		assertNull(((NetworkEdge) e.getTargetConnection()).getSlope());
	}

	@Test
	public void singleNodeKeepsItsAltitudeWithoutContourLines() {
		NetworkNode n = node(20, 20, 7.0, 0);
		TestPlatform.network(node(20, 5, null, 0), n, node(20, 35, null, 0));
		InterpolationManager.initialize(false);
		InterpolationHelper.updateAltitudeSlope(n);
		// With contour lines present, the grid replaces N's altitude of 7 with one above 100.
		assertTrue(n.getZ() > 100);
		((Network) InterpolationUtil.getNetwork()).getPolylines().clear();
		n.setZ(7.0);
		InterpolationHelper.updateAltitudeSlope(n);
		// Without contour lines, the reset altitude of 7 is left as it is.
		assertEquals(7.0, n.getZ(), 0);
	}
}
