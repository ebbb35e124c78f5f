// Stand-in for the application's graph plug-in: an emitter of the stand-in application and the tests.
package com.sylevik.graph.elements.irrigation;

public class NetworkEmitter extends NetworkNode implements INetworkEmitter {
	private final Double hpn, qn, hn;

	public NetworkEmitter(Double x, Double y, Double z, Double hpn, Double qn, Double hn) {
		super(x, y, 0);
		setZ(z);
		this.hpn = hpn;
		this.qn = qn;
		this.hn = hn;
	}

	public Double getHpn() {
		return hpn;
	}

	public Double getQn() {
		return qn;
	}

	public Double getHn() {
		return hn;
	}

	@Override
	public boolean isPureEmitter() {
		return true;
	}
}
