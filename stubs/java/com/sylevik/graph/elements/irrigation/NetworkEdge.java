// Stand-in for the application's graph plug-in: a pipe of the stand-in application and the tests; it joins itself to its two nodes.
package com.sylevik.graph.elements.irrigation;

public class NetworkEdge implements INetworkEdge {
	private final NetworkNode source, target;
	private final Double speed;
	private Double slope;

	public NetworkEdge(NetworkNode source, NetworkNode target, Double speed) {
		this.source = source;
		this.target = target;
		this.speed = speed;
		source.getSourceConnections().add(this);
		target.targetConnection = this;
	}

	public INode getSource() {
		return source;
	}

	public INode getTarget() {
		return target;
	}

	public Double getSlope() {
		return slope;
	}

	public void setSlope(Double slope) {
		this.slope = slope;
	}

	public Double getSpeed() {
		return speed;
	}
}
