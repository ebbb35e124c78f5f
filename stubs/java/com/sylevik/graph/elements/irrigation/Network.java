// Stand-in for the application's graph plug-in: a network of the stand-in application and the tests; it is also its own sector.
package com.sylevik.graph.elements.irrigation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Network implements INetwork, INetworkSector {
	private final List<INode> nodes = new ArrayList<INode>();
	private final List<ITerrainBound> terrainBounds = new ArrayList<ITerrainBound>();
	private final List<INetworkPolyline> polylines = new ArrayList<INetworkPolyline>();
	private INode networkSource;

	public Collection<INode> getNodes() {
		return nodes;
	}

	public Collection<ITerrainBound> getTerrainBounds() {
		return terrainBounds;
	}

	public List<INetworkPolyline> getPolylines() {
		return polylines;
	}

	public INode getNetworkSource() {
		return networkSource;
	}

	public void setNetworkSource(INode networkSource) {
		this.networkSource = networkSource;
	}

	public boolean hasQuotes() {
		return !polylines.isEmpty();
	}
}
