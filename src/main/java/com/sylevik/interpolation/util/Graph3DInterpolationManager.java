/*
 * Turns the pure emitters of a network sector into a square grid of interpolated 3D points for
 * charting one hydraulic quantity. getHydraulicData samples each emitter's X, Y and the chosen Z.
 * calculateInterpolatedValues then bounds the samples, sizes a square matrix, thins the samples
 * into known points, fills the matrix through the interpolator held by an InterpolationInfo, and
 * reads each grid node back with getZValue. Grid nodes outside the convex hull of the samples are
 * tagged transparent. The InterpolationInfo is kept in a field and replaced on each grid build.
 */
package com.sylevik.interpolation.util;

import com.sylevik.dependencies.common.interpolation.InterpolationInfo;
import com.sylevik.dependencies.common.interpolation.Interpolator;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.INetworkEdge;
import com.sylevik.graph.elements.irrigation.INetworkEmitter;
import com.sylevik.graph.elements.irrigation.INetworkNode;
import com.sylevik.graph.elements.irrigation.INetworkSector;
import com.sylevik.graph.helpers.NetworkHelper;
import com.steema.teechart.drawing.Color;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.algorithm.ConvexHull;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

public class Graph3DInterpolationManager{

	/**
	 * Selectors for the graphType argument of getHydraulicData; being final with constant
	 * initializers lets them serve as switch labels. Any other value leaves Z unset, but the point
	 * is still kept.
	 */
	public final int PRESSURE = 0, DISCHARGE = 1, GROUND_ALTITUDE = 2, PIEZO_ALTITUDE = 3, SPEED = 4;


	private InterpolationInfo info;

	public List<Coordinate3D> getHydraulicData(INetworkSector currentSector,int graphType){
		return getHydraulicData(currentSector, graphType, null);
	}
	/**
	 * A null discharge_divider means 1. With no pure emitters the result is null, and with exactly
	 * one the raw sample is returned without interpolation, as one point gives an envelope of zero
	 * size.
	 */
	public List<Coordinate3D> getHydraulicData(INetworkSector currentSector,int graphType, Integer discharge_divider){
		Collection<INetworkNode> emitters = NetworkHelper.getCoreNodes(currentSector.getNodes());
		List<Coordinate3D> coords = new ArrayList<Coordinate3D>();
		for(INetworkNode networkNode : emitters){
			Coordinate3D coord = new Coordinate3D();
			// Only nodes that are emitters and report themselves as pure emitters become samples;
			// when the selected value is null the point is still added with Z left unset.
			if(networkNode instanceof INetworkEmitter && networkNode.isPureEmitter()){
				INetworkEmitter emitter = (INetworkEmitter) networkNode;
				coord.setX(emitter.getX());
				coord.setY(emitter.getY());
				switch (graphType){
					case PRESSURE: {
						if(emitter.getHpn() != null) coord.setZ(emitter.getHpn());
						break;
					}
					case DISCHARGE: {
						if(discharge_divider == null) discharge_divider = 1;
						Double value = emitter.getQn();
						// A Double divided by an int is floating division, so Qn 7.5 with divider
						// 2 gives 3.75.
						if(value != null) coord.setZ(value/discharge_divider.intValue());
						break;
					}
					case GROUND_ALTITUDE: {
						coord.setZ(emitter.getZ());
						break;
					}
					case PIEZO_ALTITUDE: {
						Double value = emitter.getHn();
						if(value != null) coord.setZ(value);
						break;
					}
					case SPEED: {
						// Speed is read from the emitter's incoming edge, which must be an
						// INetworkEdge or the cast fails.
						Double value = ((INetworkEdge) emitter.getTargetConnection()).getSpeed();
						if(value != null) coord.setZ(value);
						break;
					}
				}
				coords.add(coord);
			}
		}
		if(coords.isEmpty()) return null;
		if(coords.size() <= 1) return coords;
		return calculateInterpolatedValues(coords);
	}

	private List<Coordinate3D> calculateInterpolatedValues(List<Coordinate3D> coords) {
		List<Coordinate3D> intValues = new ArrayList<Coordinate3D>();
		List<Coordinates> coordinates = getGraph3DEnvelope(coords);
		double gridWidth = InterpolationUtil.calculateFastInterpolationGridWidth(coordinates);
		info = new InterpolationInfo(coordinates, true);
		info.setGridWidth(gridWidth);
		double[][] matrix = get3DCoordsMatrix(coordinates, gridWidth);
		info.setMatrixDouble(matrix);
		info.initGeneralEnvelope();
		List<Coordinate3D> knownCoords = getKnownCoords(coords);
		info.setKnownCoords(knownCoords);
		// Runs only after the matrix, envelope and known coordinates are set on info, since it
		// writes into that matrix using info's interpolator.
		populateMatrix(info);
		List<Coordinate> jtsCoords = JTSUtil.coordinatesToJTSCoordinates(coords);
		// The hull is built from all samples, not only the thinned known coordinates, so
		// transparency follows the full emitter footprint.
		Geometry convexHull = new ConvexHull(jtsCoords.toArray(new Coordinate[0]), new GeometryFactory()).getConvexHull();
		double x,y;
		int length = info.getMatrixDouble().length;
		// Uses the same index-to-position mapping as populateMatrix, so each lookup lands exactly
		// on a grid node; the matrix is square, so one length serves both axes.
		for(int i = 0; i < length; i++){
			x = info.getMinX()+info.getGridWidth()*i;
			for(int j = 0; j < length; j++){
				y = info.getMinY()+info.getGridWidth()*j;
				Point point = JTSUtil.convertCoordToPoint(new Coordinate(x, y));
				Double value = getZValue(info, x, y);
				Coordinate3D coord = new Coordinate3D(x, y, value);
				// Points outside the hull stay in the list but carry Color.transparent in their
				// attributes.
				if(!convexHull.contains(point)) coord.getAttributes().add(Color.transparent);
				intValues.add(coord);
			}
		}
		return intValues;
	}

	/**
	 * Keeps every increment-th sample starting at index 0, so the first sample is always kept. For
	 * 300 samples the weight is 4, giving indices 0, 4, …, 296, or 75 known points.
	 */
	public static List<Coordinate3D> getKnownCoords(List<Coordinate3D> coords) {
		List<Coordinate3D> knownCoords = new ArrayList<Coordinate3D>();
		int increment = getWeight(coords);
		for(int i = 0; i < coords.size(); i = i+increment){
			knownCoords.add(coords.get(i));
		}
		return knownCoords;
	}
	/**
	 * Step between kept samples, growing with sample count; a null list counts as size 0 and gives
	 * 1.
	 */
	private static int getWeight(List<Coordinate3D> coords){
		int weight = 1,size = 0;
		if(coords != null) size = coords.size();
		if(size <= 100){
			weight = 1; //all
		}else if(size <= 250){
			weight = 2; //every 2nd
		}else if(size <= 500){
			weight = 4;
		}else if(size <= 1000){
			weight = 6;
		}else if(size <= 2500){
			weight = 8;
		}else if(size <= 5000){
			weight = 12;
		}else if(size <= 10000){
			weight = 16;
		}else if(size <= 15000){
			weight = 30;
		}else if(size <= 20000){
			weight = 50;
		}else if(size <= 50000){
			weight = 100;
		}else if(size <= 100000){
			weight = 200;
		}else{
			weight = 300;
		}
		return weight;
	}
	private static double getGridWidth(double size) {
		double gridWidth = 15;
		if(size > 2500 && size <= 10000){
			gridWidth = 20;
		}else if(size > 10000 && size <= 50000){
			gridWidth = 30;
		}else if(size > 50000 && size <= 100000){
			gridWidth = 50;
		}else if(size > 100000 && size <= 200000){
			gridWidth = 100;
		}else if(size > 200000 && size <= 400000){
			gridWidth = 200;
		}else if(size > 400000){
			gridWidth = 300;
		}
		return gridWidth;
	}
	
	private void populateMatrix(InterpolationInfo info) {
		Interpolator interpolation = info.getInterpolation();
		double value, x, y;
		int length = info.getMatrixDouble().length;
		double gridWidth = info.getGridWidth();
		for(int i = 0; i < length; i++){
			for(int j = 0; j < length; j++){
				// Row index i moves along X and column index j along Y, both starting from the
				// envelope minimum.
				x = info.getMinX()+i*gridWidth;
				y = info.getMinY()+j*gridWidth;
				value = interpolation.getValue(x, y);
				info.getMatrixDouble()[i][j] = value;
			}
		}
	}

	/**
	 * The cell index is rounded to the nearest grid point, so a point half a cell below the minimum
	 * still maps to cell 0. For example, x = minX + 2.4 cells gives i = 2. Indices past either end
	 * return null.
	 */
	public Double getZValue(InterpolationInfo info, double x, double y){
		double minX = info.getMinX();
		double minY = info.getMinY();
		double gridWidth = info.getGridWidth();
		int i = (int) Math.round((x-minX)/gridWidth);
		int j = (int) Math.round((y-minY)/gridWidth);
		int len = info.getMatrixDouble().length-1;
		if(i < 0 || i > len || j < 0 || j > len) {
			return null;
		}
		return info.getMatrixDouble()[i][j];
	}
	
	/**
	 * Side length is the larger of the envelope's width and height in grid cells, rounded. With
	 * width 100, height 45 and grid width 10 the counts are 10 and 5 (4.5 rounds up), giving 10 by
	 * 10. If both round to 0 the matrix is empty and no grid points are produced.
	 */
	private double[][] get3DCoordsMatrix(List<Coordinates> coordinates,
			double gridWidth) {
		Coordinates coord1 = coordinates.get(0), coord2 = coordinates.get(1);
		int dimension1 = Math.abs((int) Math.round((coord2.getY()-coord1.getY())/gridWidth)), dimension2 = Math.abs((int) Math.round((coord2.getX()-coord1.getX())/gridWidth));
		int dimension;
		if(dimension1 > dimension2) dimension = dimension1;
		else dimension = dimension2;
		return new double[dimension][dimension];
	}

	/**
	 * Returns two points: index 0 is the minimum corner and index 1 the maximum corner. The seeds
	 * are extreme values so the first sample replaces them.
	 */
	private List<Coordinates> getGraph3DEnvelope(List<Coordinate3D> coords) {
		List<Coordinates> coordinates = new ArrayList<Coordinates>();
		Double minX = 9999999999999d;
		Double minY = 9999999999999d;
		Double maxX = -9999999999999d;
		Double maxY = -9999999999999d;
		coordinates.add(new Coordinates(minX, minY));//0
		coordinates.add(new Coordinates(maxX, maxY));//1
		getMinMaxPointsPositions(coords, coordinates);
		minX = coordinates.get(0).getX();
		minY = coordinates.get(0).getY();
		maxX = coordinates.get(1).getX();
		maxY = coordinates.get(1).getY();
		coordinates.clear();
		coordinates.add(new Coordinates(minX, minY));//0
		coordinates.add(new Coordinates(maxX, maxY));//1
		return coordinates;
	}

	/**
	 * Widens the seeded corners to cover every sample and writes the result back into the two list
	 * entries in place.
	 */
	private void getMinMaxPointsPositions(List<Coordinate3D> coords,
			List<Coordinates> coordinates) {
		double minX = coordinates.get(0).getX();
		double minY = coordinates.get(0).getY();
		double maxX = coordinates.get(1).getX();
		double maxY = coordinates.get(1).getY();
		for(Coordinate3D coord : coords){
			if(coord.getX() < minX) minX = coord.getX();
			if(coord.getY() < minY) minY = coord.getY();
			if(coord.getX() > maxX) maxX = coord.getX();
			if(coord.getY() > maxY) maxY = coord.getY();
		}
		coordinates.get(0).setX(minX);
		coordinates.get(0).setY(minY);
		coordinates.get(1).setX(maxX);
		coordinates.get(1).setY(maxY);
	}



}
