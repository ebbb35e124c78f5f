/*
 * Recomputes node altitudes from the interpolation surface and then the slopes of the edges
 * touching those nodes. Altitudes come from InterpolationManager.getZ at each node's X and Y;
 * slopes are rise over horizontal distance from an edge's source to its target. Whole-network
 * updates assign every altitude before any slope, so both ends of an edge already carry their new
 * Z when its slope is computed.
 */
package com.sylevik.interpolation.util;

import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.graph.elements.irrigation.INetwork;
import com.sylevik.graph.elements.irrigation.INetworkEdge;
import com.sylevik.graph.elements.irrigation.INetworkNode;
import com.sylevik.graph.elements.irrigation.INode;
import com.sylevik.interpolation.service.InterpolationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InterpolationHelper {

	/**
	 * Altitude is set before slopes, as the slope calculation reads this node's Z.
	 */
	public static void updateAltitudeSlope(INode node){
		if(node instanceof INetworkNode){
			updateNodeAltitude((INetworkNode) node);
			updateEdgesSlope((INetworkNode) node);
		}
	}
	public static void updateNodeAltitude(INetworkNode networkNode) {
		// Does nothing unless the current network model in the session reports quotes.
		if(!((INetwork) SessionFactory.getSessionInstance().getParameterCurrentValue("network_model")).hasQuotes()) return;
		if(networkNode.getX() != null && networkNode.getY() != null){
			double x = networkNode.getX();
			double y = networkNode.getY();
			networkNode.setZ(InterpolationManager.getZ(x, y));
		}
	}
	/**
	 * Outgoing edges use (target Z minus this Z) over length and the incoming edge uses (this Z
	 * minus source Z), so both give rise from source to target. For a node at (0,0,10) and a
	 * target at (3,4,12) the length is 5 and the slope 0.4. Coincident X and Y give slope 0, and
	 * any missing coordinate skips that edge.
	 */
	public static void updateEdgesSlope(INetworkNode networkNode) {
		Collection<INetworkEdge> edges = null;
		if(networkNode.getSourceConnections() != null && !networkNode.getSourceConnections().isEmpty()) 
			edges = networkNode.getSourceConnections();
		if(edges != null && !edges.isEmpty()){
			for(INetworkEdge edge : edges){
				if(edge == null) continue;
				INetworkNode otro = (INetworkNode) edge.getTarget(); 
					if(otro == null) continue;
					if(otro.getX() == null || otro.getY() == null || otro.getZ() == null) continue;
					if(networkNode.getX() == null || networkNode.getY() == null || networkNode.getZ() == null) continue;
					Double X12 = Math.pow(networkNode.getX() - otro.getX(), 2), Y12 = Math.pow(networkNode.getY() - otro.getY(), 2);
					double len = Math.sqrt(X12+Y12);
					Double slope = 0.0;
					if(len != 0){
						slope = (otro.getZ()-networkNode.getZ())/len;
					}
					edge.setSlope(slope);
			}
		}	
		// A return below only ends work on the incoming edge, as outgoing edges are already done.
		INetworkEdge targetEdge = (INetworkEdge) networkNode.getTargetConnection();
		if(targetEdge != null){
			INode otro = targetEdge.getSource();
				if(otro == null) return;
				if(otro.getX() == null || otro.getY() == null || otro.getZ() == null) return;
				if(networkNode.getX() == null || networkNode.getY() == null || networkNode.getZ() == null) return;
				Double X12 = Math.pow(otro.getX()-networkNode.getX(), 2), Y12 = Math.pow(otro.getY()-networkNode.getY(), 2);
				double len = Math.sqrt(X12+Y12);
				Double slope = 0.0;
				if(len != 0){
					slope = (networkNode.getZ()-otro.getZ())/len;
				}
				targetEdge.setSlope(slope);
		}
	}
	public static void updateAltitudeSlope(INetwork network) {
		updateAltitudeSlope(network, true, false);
	}
	/**
	 * When init is true, InterpolationManager.initialize runs with score before any altitude is
	 * read; the one-argument overload passes true and false.
	 */
	public static void updateAltitudeSlope(INetwork network,boolean init, boolean score) {
		if(init){
			InterpolationManager.initialize(score);
		}
		List<Object> nodes = new ArrayList<Object>();
		// The network source is put first so it gets altitude and slope updates alongside the
		// ordinary nodes.
		nodes.add(network.getNetworkSource());
		nodes.addAll(network.getNodes());
		// All altitudes are set in one pass before the slope loop, so each edge sees current Z at
		// both ends; an edge between two listed nodes gets the same slope from either end.
		updateNodeAltitude(nodes);
		for(int i = 0; i < nodes.size(); i++){
			Object object = nodes.get(i);
			// nodes of type 26 are left out of altitude and slope updates
			if(object instanceof INetworkNode && ((INetworkNode) object).getNodeType() != 26){
				updateEdgesSlope((INetworkNode) object);
			}
		}
	}
	/**
	 * Unlike the single-node overload, this does not check quotes; a node without X or Y keeps its
	 * Z.
	 */
	public static void updateNodeAltitude(List nodes) {
		// The raw list may hold objects that are not network nodes; they are skipped.
		for(int i = 0; i < nodes.size(); i++){
			Object object = nodes.get(i);
			if(object instanceof INetworkNode && ((INetworkNode) object).getNodeType() != 26){
				INetworkNode node = (INetworkNode) object;
				if(node.getX() == null || node.getY() == null) continue;
				double x = node.getX();
				double y = node.getY();
				node.setZ(InterpolationManager.getZ(x, y));
			}
		}
	}


}
