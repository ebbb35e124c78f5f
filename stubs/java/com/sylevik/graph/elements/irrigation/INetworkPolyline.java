// Stand-in for the application's graph plug-in: a contour line at one altitude, from its source through its points to its target.
package com.sylevik.graph.elements.irrigation;

import com.sylevik.dependencies.common.visual.coordinates.Coordinates;

import java.util.List;

public interface INetworkPolyline {
	INode getSource();

	INode getTarget();

	List<Coordinates> getPoints();

	double getAltitude();
}
