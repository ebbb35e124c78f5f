/*
 * Every test calls start first. It stops any framework left by an earlier test, launches a new
 * one, registers the unit service with the chosen SI flag and starts a new Activator, so
 * registrations never carry from one test to the next. The shared session lives outside the
 * framework and survives a restart. For that reason start sets INTERPOLATION_INFO to null itself,
 * and each network call overwrites network_model.
 */
package com.sylevik.interpolation;

import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.Network;
import com.sylevik.graph.elements.irrigation.NetworkEdge;
import com.sylevik.graph.elements.irrigation.NetworkNode;
import com.sylevik.graph.elements.irrigation.NetworkPolyline;
import com.sylevik.measurement.system.service.IMSystemService;
import com.sylevik.measurement.system.service.MSystemService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts Equinox, registers the stand-in unit service in it and starts the plug-in's Activator with
 * the framework's context; builds the tests' networks.
 */
public class TestPlatform {

	private static Framework framework;

	public static Activator start(boolean si) throws Exception {
		// A waitForStop timeout of 0 means no limit: the old framework has fully stopped before a
		// new one is made over the same storage folder.
		if (framework != null) {
			framework.stop();
			framework.waitForStop(0);
		}
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "target/equinox-test");
		// The storage folder is wiped on the framework's first initialisation, so nothing stored
		// by an earlier run is reused.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// The first FrameworkFactory that ServiceLoader finds on the class path is used; with none
		// present, next throws NoSuchElementException.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		// Registered before the Activator starts, since the Activator takes its unit system from
		// this service, as ActivatorTest checks.
		context().registerService(IMSystemService.class, new MSystemService(si), null);
		Activator activator = new Activator();
		// Started by hand with the system bundle's context rather than installed as a bundle, so
		// its services are registered through that context.
		activator.start(context());
		// Cleared after start, so no grid data from an earlier test is left in the shared session.
		SessionFactory.getSessionInstance().setParameterCurrentValue("INTERPOLATION_INFO", null);
		return activator;
	}

	public static BundleContext context() {
		return framework.getBundleContext();
	}

	/** Points from x, y pairs. */
	public static List<Coordinates> points(double... xy) {
		List<Coordinates> points = new ArrayList<Coordinates>();
		// Reads the values in pairs; an odd count throws ArrayIndexOutOfBoundsException at the
		// last x.
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new Coordinates(xy[i], xy[i + 1]));
		}
		return points;
	}

	/**
	 * Contour 100 at y 0 and contour 110 at y 40, x from 0 to 40 by 10 (every 4th point known: x 0
	 * and 40); source S (20, 5) feeds node N (20, 20), which feeds node E (20, 35). The network is
	 * the session's network_model.
	 */
	public static Network network(NetworkNode s, NetworkNode n, NetworkNode e) {
		Network network = new Network();
		network.getPolylines().add(new NetworkPolyline(100, points(0, 0, 10, 0, 20, 0, 30, 0, 40, 0)));
		network.getPolylines().add(new NetworkPolyline(110, points(0, 40, 10, 40, 20, 40, 30, 40, 40, 40)));
		network.setNetworkSource(s);
		network.getNodes().add(n);
		network.getNodes().add(e);
		// The edges are not kept here; InterpolationHelperTest reaches them through each node's
		// getTargetConnection.
		new NetworkEdge(s, n, 1.0);
		new NetworkEdge(n, e, 1.0);
		// Stored in the session because the code under test, such as
		// InterpolationManager.initialize, reads the network from network_model.
		SessionFactory.getSessionInstance().setParameterCurrentValue("network_model", network);
		return network;
	}

	public static Network network() {
		return network(new NetworkNode(20.0, 5.0, 0), new NetworkNode(20.0, 20.0, 0), new NetworkNode(20.0, 35.0, 0));
	}
}
