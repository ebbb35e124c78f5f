// Stand-in for the application's graph plug-in: a node joined to pipes: the pipes it starts and the one it ends.
package com.sylevik.graph.elements.irrigation;

import java.util.Collection;

public interface INetworkNode extends INode {
	void setZ(Double z);

	Collection<INetworkEdge> getSourceConnections();

	INetworkEdge getTargetConnection();

	boolean isPureEmitter();
}
