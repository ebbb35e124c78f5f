// Stand-in for the application's graph plug-in: a terrain bound of the stand-in application and
// the tests. Its first point is its source, the others are its points.
package com.sylevik.graph.elements.irrigation;

import com.sylevik.dependencies.common.visual.coordinates.Coordinates;

import java.util.List;

public class TerrainBound implements ITerrainBound {
	private final INode source;
	private final List<Coordinates> points;

	public TerrainBound(List<Coordinates> all) {
		this.source = new NetworkNode(all.get(0).getX(), all.get(0).getY(), 0);
		this.points = all.subList(1, all.size());
	}

	public INode getSource() {
		return source;
	}

	public List<Coordinates> getPoints() {
		return points;
	}
}
