// Stand-in for the application's graph plug-in: the bound of the terrain, its source and then its points.
package com.sylevik.graph.elements.irrigation;

import com.sylevik.dependencies.common.visual.coordinates.Coordinates;

import java.util.List;

public interface ITerrainBound {
	INode getSource();

	List<Coordinates> getPoints();
}
