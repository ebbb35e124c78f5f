// Stand-in for the application's graph plug-in: a pipe from its source node to its target node.
package com.sylevik.graph.elements.irrigation;

public interface INetworkEdge {
	INode getSource();

	INode getTarget();

	void setSlope(Double slope);

	Double getSpeed();
}
