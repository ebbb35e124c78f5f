// Stand-in for the application's graph plug-in: a node of the stand-in application and the tests.
package com.sylevik.graph.elements.irrigation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkNode implements INetworkNode {
	private final Double x, y;
	private final int nodeType;
	private Double z;
	private final List<INetworkEdge> sourceConnections = new ArrayList<INetworkEdge>();
	INetworkEdge targetConnection;

	public NetworkNode(Double x, Double y, int nodeType) {
		this.x = x;
		this.y = y;
		this.nodeType = nodeType;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public Double getZ() {
		return z;
	}

	public void setZ(Double z) {
		this.z = z;
	}

	public int getNodeType() {
		return nodeType;
	}

	public Collection<INetworkEdge> getSourceConnections() {
		return sourceConnections;
	}

	public INetworkEdge getTargetConnection() {
		return targetConnection;
	}

	public boolean isPureEmitter() {
		return false;
	}
}
