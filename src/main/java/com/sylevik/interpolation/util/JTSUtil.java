/*
 * Converts application coordinates to JTS coordinates, and JTS coordinates to points through one
 * shared GeometryFactory.
 */
package com.sylevik.interpolation.util;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

/**
 * Conversions between the application's coordinates and JTS geometry.
 */
public class JTSUtil {

	/**
	 * A GeometryFactory built without arguments uses JTS's floating precision model and SRID 0.
	 */
	private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

	public static List<Coordinate> coordinatesToJTSCoordinates(List<Coordinate3D> coords) {
		List<Coordinate> jtsCoords = new ArrayList<Coordinate>();
		for (Coordinate3D coord : coords) {
			// Only x and y are copied, so the JTS z is NaN. A null x or y throws
			// NullPointerException on unboxing.
			jtsCoords.add(new Coordinate(coord.getX(), coord.getY()));
		}
		return jtsCoords;
	}

	public static Point convertCoordToPoint(Coordinate coord) {
		return GEOMETRY_FACTORY.createPoint(coord);
	}
}
