// Stand-in for the application's graph plug-in: a sector of the network and its nodes.
package com.sylevik.graph.elements.irrigation;

import java.util.Collection;

public interface INetworkSector {
	Collection<INode> getNodes();
}
