// Stand-in for the application's graph plug-in: a contour line of the stand-in application and the
// tests. Its first point is its source, its last the target, those between are its points.
package com.sylevik.graph.elements.irrigation;

import com.sylevik.dependencies.common.visual.coordinates.Coordinates;

import java.util.List;

public class NetworkPolyline implements INetworkPolyline {
	private final double altitude;
	private final INode source, target;
	private final List<Coordinates> points;

	public NetworkPolyline(double altitude, List<Coordinates> all) {
		this.altitude = altitude;
		this.source = new NetworkNode(all.get(0).getX(), all.get(0).getY(), 0);
		this.target = new NetworkNode(all.get(all.size() - 1).getX(), all.get(all.size() - 1).getY(), 0);
		this.points = all.subList(1, all.size() - 1);
	}

	public INode getSource() {
		return source;
	}

	public INode getTarget() {
		return target;
	}

	public List<Coordinates> getPoints() {
		return points;
	}

	public double getAltitude() {
		return altitude;
	}
}
