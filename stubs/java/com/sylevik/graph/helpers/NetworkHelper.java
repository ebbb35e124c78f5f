// Stand-in for the application's graph plug-in: picks out the network nodes of a collection.
package com.sylevik.graph.helpers;

import com.sylevik.graph.elements.irrigation.INetworkNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkHelper {
	public static Collection<INetworkNode> getCoreNodes(Collection<?> nodes) {
		List<INetworkNode> coreNodes = new ArrayList<INetworkNode>();
		for (Object node : nodes) {
			if (node instanceof INetworkNode) {
				coreNodes.add((INetworkNode) node);
			}
		}
		return coreNodes;
	}
}
