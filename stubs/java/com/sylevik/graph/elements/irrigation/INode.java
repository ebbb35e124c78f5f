// Stand-in for the application's graph plug-in: a point of the network.
package com.sylevik.graph.elements.irrigation;

public interface INode {
	Double getX();

	Double getY();

	Double getZ();

	int getNodeType();
}
