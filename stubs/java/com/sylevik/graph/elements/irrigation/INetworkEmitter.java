// Stand-in for the application's graph plug-in: an emitter with its pressure head, discharge and piezometric head.
package com.sylevik.graph.elements.irrigation;

public interface INetworkEmitter extends INetworkNode {
	Double getHpn();

	Double getQn();

	Double getHn();
}
