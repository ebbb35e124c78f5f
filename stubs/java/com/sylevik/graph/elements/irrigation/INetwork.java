// Stand-in for the application's graph plug-in: the network, its terrain bounds and its contour lines.
package com.sylevik.graph.elements.irrigation;

import java.util.Collection;
import java.util.List;

public interface INetwork {
	Collection<INode> getNodes();

	Collection<ITerrainBound> getTerrainBounds();

	List<INetworkPolyline> getPolylines();

	INode getNetworkSource();

	/** True when the network has contour lines. */
	boolean hasQuotes();
}
