/*
 * Computes the geometry used to set up terrain interpolation over the network held in the current
 * session. It builds a rectangular envelope around nodes, terrain bounds and contour polylines,
 * chooses a grid cell width from the envelope's area, sizes a square matrix from an envelope and
 * the session grid width, and samples points along contour lines. Envelopes are two-element lists,
 * with the lower corner first and the upper corner second. getEnvelope passes one such list
 * through each min/max helper in turn, and each helper widens the bounds already stored there. The
 * network and the grid width are read from the session on every call, so results follow whatever
 * the session holds at that moment.
 */
package com.sylevik.interpolation.util;

import com.sylevik.dependencies.common.interpolation.InterpolationInfo;
import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.INetwork;
import com.sylevik.graph.elements.irrigation.INetworkPolyline;
import com.sylevik.graph.elements.irrigation.INode;
import com.sylevik.graph.elements.irrigation.ITerrainBound;
import com.sylevik.interpolation.Activator;
import com.sylevik.measurement.system.service.IMSystemConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("restriction")
public class InterpolationUtil {

	/**
	 * Each side of the square matrix is the number of grid cells along the longer axis of the
	 * envelope. Example: an envelope spanning 100 by 40 with a session width of 0.5 gives 200 and
	 * 80 cells, so the result is a 200 by 200 array of zeros. Math.abs keeps the size non-negative
	 * even if the corners are given in reverse order.
	 */
	public static double[][] get3DCoordsMatrix(List<Coordinates> envelope) {
		Coordinates minXY= envelope.get(0);
		Coordinates maxXY= envelope.get(1);

		double interpolationGridWidth = getInterpolationGridWidth();
		int lengthY =Math.abs( (int) Math.round(((maxXY.getY() - minXY.getY()) / interpolationGridWidth)));

		/* width of the envelope */
		int lengthX = Math.abs( (int) Math.round(((maxXY.getX() - minXY.getX()) / interpolationGridWidth)));

		int interpolMatrixColSize = lengthX > lengthY ? lengthX : lengthY;

		/*
		 * interpolated matrix size
		 */
		return new double[interpolMatrixColSize][interpolMatrixColSize];
	}

	
	/**
	 * Picks a base cell width in SI metres from the envelope area, multiplies it by multiplier,
	 * then converts it to the current length unit. The bands are inclusive at the top: up to 2500
	 * keeps 0.25, (2500, 1E6] gives 0.5 and so on, and anything above 1E7 gives 5. Example: with
	 * both conversion factors equal to 1, a 1500 by 1000 envelope has area 1.5E6, falls in the 1
	 * band, and with multiplier 2 returns 2.
	 */
	public static double calculateInterpolationGridWidth(List<Coordinates> envelope, int multiplier) {
		IMSystemConverter converter = Activator.getDefault().getmSystemConverter();
		/* area thresholds given in SI units, converted to the current measurement system */
		double area2500 = 2500 * converter.fromSIAreaFactor();
		double area1M = 1E06 * converter.fromSIAreaFactor();
		double area2M = 2E06 * converter.fromSIAreaFactor();
		double area5M = 5E06 * converter.fromSIAreaFactor();
		double area10M = 1E07 * converter.fromSIAreaFactor();

		/* interpolation grid width */
		double interpolationGridWidth = 0.25;
		
		Coordinates minXY= envelope.get(0);
		Coordinates maxXY= envelope.get(1);
		
		// Absolute differences let the two corners be in either order.
		Double deltaY= Math.abs(maxXY.getY()-minXY.getY());
		Double deltaX = Math.abs(maxXY.getX()-minXY.getX());
		Double area = deltaY*deltaX;
		if (area > area2500 && area <=area1M) {
			interpolationGridWidth = 0.5;
		} else if (area>area1M && area<=area2M) {
			interpolationGridWidth = 1;
		} else if (area>area2M && area<=area5M) {
			interpolationGridWidth = 1.5;
		} else if (area>area5M && area<=area10M) {
			interpolationGridWidth = 2;
		} else if (area>area10M) {
			interpolationGridWidth = 5;
		}
		// The band is chosen before multiplier is applied, so multiplier never changes which band
		// is picked.
		interpolationGridWidth = multiplier * interpolationGridWidth * converter.fromSILengthFactor();
		return interpolationGridWidth;
	}

	/**
	 * Same banding as above with a multiplier of 1.
	 */
	public static double calculateInterpolationGridWidth(List<Coordinates> coordMatrix) {
		return calculateInterpolationGridWidth(coordMatrix, 1);
	}

	/**
	 * A coarser scheme than calculateInterpolationGridWidth, with no multiplier. The base width is
	 * 0.5; (2000, 10000] gives 1.0, (10000, 75000] gives 3.5, (75000, 150000] gives 8, and
	 * anything larger gives 15, all in SI length converted to the current unit. Example: with
	 * factors of 1, a 300 by 300 envelope has area 90000 and returns 8.
	 */
	public static double calculateFastInterpolationGridWidth(List<Coordinates> envelope) {
		IMSystemConverter converter = Activator.getDefault().getmSystemConverter();
		/* area thresholds given in SI units, converted to the current measurement system */
		double area2000 = 2000 * converter.fromSIAreaFactor();
		double area10000 = 10000 * converter.fromSIAreaFactor();
		double area75000 = 75000 * converter.fromSIAreaFactor();
		double area150000 = 150000 * converter.fromSIAreaFactor();

		/* interpolation grid width */
		Double interpolationGridWidth = 0.5;
		
		Coordinates minXY= envelope.get(0);
		Coordinates maxXY= envelope.get(1);
		
		Double deltaY= Math.abs(maxXY.getY()-minXY.getY());
		Double deltaX = Math.abs(maxXY.getX()-minXY.getX());
		Double area = deltaY*deltaX;
		if (area > area2000 && area <=area10000) {
			interpolationGridWidth = 1.0;
		} else if (area>area10000 && area<=area75000) {
			interpolationGridWidth = 3.5;
		} else if (area>area75000 && area<=area150000) {
			interpolationGridWidth = 8d;
		} else if (area>area150000) {
			interpolationGridWidth = 15d;
		}
		return interpolationGridWidth * converter.fromSILengthFactor();
	}

	/**
	 * The cast fails with ClassCastException if the session parameter holds a value of another
	 * type.
	 */
	public static double getInterpolationGridWidth() {
		return ((InterpolationInfo) SessionFactory.getSessionInstance()
				.getParameterCurrentValue("INTERPOLATION_INFO")).getGridWidth();
	}

	/**
	 * Returns a new list holding the sampled contour points from getPolyilneCoords.
	 */
	public static List<Coordinate3D> getKnownCoords(List<INetworkPolyline> contourLines) {
		List<Coordinate3D> knownCoords = new ArrayList<Coordinate3D>();
		List<Coordinate3D> polylineCoords = getPolyilneCoords(contourLines);
		knownCoords.addAll(polylineCoords);
		return knownCoords;
	}

	/**
	 * Samples each contour line at indices 0, 4, 8 and so on of its full point list (source, bend
	 * points, target), and gives every sample the line's altitude as Z. getPointsOfContourLine
	 * always returns at least two points, so each line contributes at least its source point.
	 */
	public static List<Coordinate3D> getPolyilneCoords(List<INetworkPolyline> contourLines) {
		List<Coordinate3D> polylineCoords = new ArrayList<Coordinate3D>();

		for (INetworkPolyline polyline : contourLines) {
			polyline.getPoints().size();
		}

		/* only every k-th point of a contour line is taken */
		int k = 4;
		for (INetworkPolyline polyline : contourLines) {
			List<Coordinates> allPoints = InterpolationUtil.getPointsOfContourLine(polyline);
			// The target point is sampled only when its index is a multiple of 4. Example: six
			// bend points give eight points, so indices 0 and 4 are taken and the target at index
			// 7 is not.
			for (int i = 0; i < allPoints.size(); i = i + k) {
				double z = polyline.getAltitude();
				Coordinate3D coord = new Coordinate3D(allPoints.get(i).getX(), allPoints.get(i).getY(), z);
				polylineCoords.add(coord);
			}
		}
		return polylineCoords;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<Coordinate3D> getAllPolyilneCoords() {
		// The raw cast lets the network's polyline collection be passed where a
		// List<INetworkPolyline> is expected, so every polyline of the session network gets
		// sampled.
		return getKnownCoords((List) getNetwork().getPolylines());
	}
	

	/**
	 * Resamples the path through knownCoords in the XY plane so that consecutive output points are
	 * at most gridWidth apart. Every output point takes the Z of the first known coordinate; Z is
	 * not interpolated. A segment no longer than gridWidth adds only its end point. A longer
	 * segment adds its start, then steps of gridWidth along it, then its end. Fewer than two known
	 * points give an empty list. gridWidth must be positive; at zero or below, the remaining
	 * distance never falls to zero.
	 */
	public static List<Coordinate3D> getIntermediateCoords(List<Coordinate3D> knownCoords,  double gridWidth) {
		double z = 0;
		if (knownCoords.size() > 0) {
			z = knownCoords.get(0).getZ();
		}
		List<Coordinate3D> intermediateCoords = new ArrayList<Coordinate3D>();

		for (int k = 0; k < knownCoords.size() - 1; k++) {
			Coordinates coord1 = new Coordinates(knownCoords.get(k).getX(), knownCoords.get(k).getY());
			Coordinates coord2 = new Coordinates(knownCoords.get(k + 1).getX(), knownCoords.get(k + 1).getY());
			double distance = InterpolationUtil.getDistance(coord1, coord2);
			if (gridWidth >= distance) {
				intermediateCoords.add(new Coordinate3D(coord2.getX(), coord2.getY(), z));
			} else {
				// Each step moves coord1 by gridWidth toward coord2 and shrinks the remaining
				// distance by the same amount. Example: from (0,0) to (10,0) with width 4, the
				// loop adds (0,0), (4,0) and (8,0). The next step reaches (12,0) with -2 remaining
				// and stops without adding it, and then (10,0) is added.
				while (distance > 0) {
					intermediateCoords.add(new Coordinate3D(coord1.getX(), coord1.getY(), z));
					double newX = coord1.getX()
							+ (gridWidth / distance) * (coord2.getX() - coord1.getX());
					double newY = coord1.getY()
							+ (gridWidth / distance) * (coord2.getY() - coord1.getY());
					coord1 = new Coordinates(newX, newY);
					distance = distance - gridWidth;
				}
				intermediateCoords.add(new Coordinate3D(coord2.getX(), coord2.getY(), z));
			}
		}
		return intermediateCoords;
	}

	
	
	
	
	
	/**
	 * Envelope of the session network alone, with no extra points.
	 */
	public static List<Coordinates> getEnvelope() {
		return getEnvelope(null);
	}
	

	/**
	 * Starts with two Coordinates objects that hold the running minimum and maximum corners,
	 * optionally seeded from envelop. Nodes, terrain bounds and polylines then widen these bounds
	 * in place. Any bound still null afterwards becomes 0, and finally both corners are replaced
	 * by ones padded outward.
	 */
	public static List<Coordinates> getEnvelope(List<Coordinates> envelop) {

		Double minX = null, minY = null, maxX = null, maxY = null;
		
		List<Coordinates> envelope = new ArrayList<>();
		envelope.add(new Coordinates());
		envelope.add(new Coordinates());
		
		// Seeding from envelop makes the result cover those points as well as the network.
		if(envelop!=null && !envelop.isEmpty()) {
			getMinMaxCoordinatesPositions(envelop, envelope);
		}
		
		INetwork network = getNetwork();
		List<INode> nodes = new ArrayList<INode>(network.getNodes());

		List<ITerrainBound> terrainBounds = new ArrayList<ITerrainBound>(network.getTerrainBounds());
		
		
		getMinMaxNodePositions(nodes, envelope);
		getMinMaxTerrainPositions(terrainBounds, envelope);
		List<INetworkPolyline> contourLines = new ArrayList<INetworkPolyline>(network.getPolylines());
		getMinMaxPolylinePositions(contourLines, envelope);
		
		
		minX = envelope.get(0).getX();
		minY = envelope.get(0).getY();
		maxX = envelope.get(1).getX();
		maxY = envelope.get(1).getY();
		
		
		
		if (minX == null)
			minX = 0d;
		if (minY == null)
			minY = 0d;
		if (maxX == null)
			maxX = 0d;
		if (maxY == null)
			maxY = 0d;
		
		envelope.clear();
		
		/* envelope is widened by a margin of 2 on each side */
		envelope.add(new Coordinates(minX-2,minY-2));
		envelope.add(new Coordinates(maxX+2,maxY+2));

		return envelope;
	}
	
	private static List<Coordinates> getNodeCoordList(List<INode> nodes) {
		Iterator<INode> iter = nodes.iterator();
		INode node;
		List<Coordinates> coordList = new ArrayList<Coordinates>();
		Coordinates coord = null;
		while (iter.hasNext()) {
			node = iter.next();
			coord = new Coordinates(node.getX(), node.getY());
			coordList.add(coord);
		}
		return coordList;
	}

	
	
	/**
	 * Reads the current corners, widens them with the X and Y of each qualifying node, and writes
	 * them back. A null bound is filled from the first qualifying node. Because each helper starts
	 * from the stored corners, the bounds from earlier helpers are kept.
	 */
	private static void getMinMaxNodePositions(List<INode> nodes, List<Coordinates> envelope) {
		Double minX = null;
		Double minY = null;
		Double maxX = null;
		Double maxY = null;
		
		minX = envelope.get(0).getX();
		minY = envelope.get(0).getY();
		maxX = envelope.get(1).getX();
		maxY = envelope.get(1).getY();
		
		INode node = null;
		for (Iterator<INode> iter = nodes.iterator(); iter.hasNext();) {
			node = iter.next();
			
			/* nodes of type 26, and nodes without X or Y, do not count towards the envelope */
			if(node.getNodeType() == 26 || node.getX() == null || node.getY() == null) {
				continue;
			}

			if (minX == null) {
				minX = node.getX();
			} else if (node.getX() < minX) {
				minX = node.getX();
			}
			if (minY == null) {
				minY = node.getY();
			} else if (node.getY() < minY) {
				minY = node.getY();
			}
			if (maxX == null) {
				maxX = node.getX();
			} else if (node.getX() > maxX) {
				maxX = node.getX();
			}
			if (maxY == null) {
				maxY = node.getY();
			} else if (node.getY() > maxY) {
				maxY = node.getY();
			}
			
		}
		
		envelope.get(0).setX(minX);
		envelope.get(0).setY(minY);
		envelope.get(1).setX(maxX);
		envelope.get(1).setY(maxY);

	}
	
	
	/**
	 * Same widening as for nodes, applied to plain points with no filtering.
	 */
	private static void getMinMaxCoordinatesPositions(List<Coordinates> points, List<Coordinates> envelope) {
		Double minX = null;
		Double minY = null;
		Double maxX = null;
		Double maxY = null;
		
		minX = envelope.get(0).getX();
		minY = envelope.get(0).getY();
		maxX = envelope.get(1).getX();
		maxY = envelope.get(1).getY();
		
		Coordinates coord = null;
		for (Iterator<Coordinates> iter = points.iterator(); iter.hasNext();) {
			coord = iter.next();

			if (minX == null) {
				minX = coord.getX();
			} else if (coord.getX() < minX) {
				minX = coord.getX();
			}
			if (minY == null) {
				minY = coord.getY();
			} else if (coord.getY() < minY) {
				minY = coord.getY();
			}
			if (maxX == null) {
				maxX = coord.getX();
			} else if (coord.getX() > maxX) {
				maxX = coord.getX();
			}
			if (maxY == null) {
				maxY = coord.getY();
			} else if (coord.getY() > maxY) {
				maxY = coord.getY();
			}
			
		}
		
		envelope.get(0).setX(minX);
		envelope.get(0).setY(minY);
		envelope.get(1).setX(maxX);
		envelope.get(1).setY(maxY);

	}
	
	private static List<Coordinates> getPolylineCoordList(List<INetworkPolyline> contourLines) {
		Iterator<INetworkPolyline> iter = contourLines.iterator();
		INetworkPolyline polyline;
		List<Coordinates> coordList = new ArrayList<Coordinates>();

		while (iter.hasNext()) {
			polyline = iter.next();

			coordList.addAll(getPointsOfContourLine(polyline));

		}
		return coordList;
	}
	
	
	/**
	 * Uses getPointsOfContourLine, so each line's source and target count towards the bounds along
	 * with its bend points.
	 */
	private static void getMinMaxPolylinePositions(List<INetworkPolyline> contourLines, List<Coordinates> envelope) {
		Double minX = null;
		Double minY = null;
		Double maxX = null;
		Double maxY = null;
		
		minX = envelope.get(0).getX();
		minY = envelope.get(0).getY();
		maxX = envelope.get(1).getX();
		maxY = envelope.get(1).getY();
		
		List<Coordinates> coordsList;
		for (Iterator<INetworkPolyline> iter = contourLines.iterator(); iter.hasNext();) {
			INetworkPolyline polyline = iter.next();
			coordsList  = getPointsOfContourLine(polyline);
			
			for(Coordinates coord : coordsList) {
				if (minX == null) {
					minX = coord.getX();
				} else if (coord.getX() < minX) {
					minX = coord.getX();
				}
				if (minY == null) {
					minY = coord.getY();
				} else if (coord.getY() < minY) {
					minY = coord.getY();
				}
				if (maxX == null) {
					maxX = coord.getX();
				} else if (coord.getX() > maxX) {
					maxX = coord.getX();
				}
				if (maxY == null) {
					maxY = coord.getY();
				} else if (coord.getY() > maxY) {
					maxY = coord.getY();
				}
			}
			
		}
		
		envelope.get(0).setX(minX);
		envelope.get(0).setY(minY);
		envelope.get(1).setX(maxX);
		envelope.get(1).setY(maxY);

	}
	
	
	private static List<Coordinates> getTerrainCoordList(List<ITerrainBound> terrainBounds) {
		Iterator<ITerrainBound> iter = terrainBounds.iterator();
		ITerrainBound terrain;
		List<Coordinates> coordList = new ArrayList<Coordinates>();
		Coordinates coord = null;

		while (iter.hasNext()) {
			terrain = iter.next();

				coordList.addAll(getPointsOfTerrain(terrain));
		}
		
		return coordList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void getMinMaxTerrainPositions(List<ITerrainBound> terrainBounds, List<Coordinates> envelope) {
		Double minX = null;
		Double minY = null;
		Double maxX = null;
		Double maxY = null;
		
		minX = envelope.get(0).getX();
		minY = envelope.get(0).getY();
		maxX = envelope.get(1).getX();
		maxY = envelope.get(1).getY();
		
		ITerrainBound terrain;
		List<Coordinates> coordsList;
		
		for (Iterator<ITerrainBound> iter = terrainBounds.iterator(); iter.hasNext();) {
			terrain = iter.next();
			coordsList = new ArrayList<Coordinates>();
			coordsList.addAll(getPointsOfTerrain(terrain));
			
			for (Coordinates coord : (List<Coordinates>) (List) terrain.getPoints()) {
				if (minX == null) {
					minX = coord.getX();
				} else if (coord.getX() < minX) {
					minX = coord.getX();
				}
				if (minY == null) {
					minY = coord.getY();
				} else if (coord.getY() < minY) {
					minY = coord.getY();
				}
				if (maxX == null) {
					maxX = coord.getX();
				} else if (coord.getX() > maxX) {
					maxX = coord.getX();
				}
				if (maxY == null) {
					maxY = coord.getY();
				} else if (coord.getY() > maxY) {
					maxY = coord.getY();
				}
			}
			
		}
		
		envelope.get(0).setX(minX);
		envelope.get(0).setY(minY);
		envelope.get(1).setX(maxX);
		envelope.get(1).setY(maxY);

	}

	/**
	 * Reads the network from the session parameter "network_model"; the cast fails if a value of
	 * another type is stored there.
	 */
	public static INetwork getNetwork() {
		return (INetwork) SessionFactory.getSessionInstance().getParameterCurrentValue("network_model");
	}

	/**
	 * Returns the smallest n with 2^n at least i, and 0 for any i up to 1. Example: 150 gives 8,
	 * since 2^7 = 128 is below 150 and 2^8 = 256 is not.
	 */
	public static int getInPowerOfTwo(int i) {
		int n = 0;
		while (Math.pow(2, n) < i) {
			n++;
		}
		return n;
	}

	/**
	 * Euclidean distance in the XY plane, with the square root taken as the power 0.5.
	 */
	public static double getDistance(Coordinates point1, Coordinates point2) {
		double x1 = point1.getX();
		double y1 = point1.getY();
		double x2 = point2.getX();
		double y2 = point2.getY();
		return Math.pow((Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)), 0.5);
	}

	/**
	 * Returns a new list with the terrain's source point first, followed by its own points.
	 */
	public static List<Coordinates> getPointsOfTerrain(ITerrainBound terrain) {
		List<Coordinates> allpoints = new ArrayList<Coordinates>();
		/*
		 * all points including start point
		 */
		Coordinates sourcePoint = new Coordinates(terrain.getSource().getX(),terrain.getSource().getY());
		List<Coordinates> terrainPoints = new ArrayList<Coordinates>(terrain.getPoints());
		allpoints.addAll(terrainPoints);
		allpoints.add(0, sourcePoint);
		return allpoints;
	}

	
	/**
	 * Returns a new list of the source point, the bend points and then the target, so it always
	 * holds at least two entries. Both branches give the same order.
	 */
	public static List<Coordinates> getPointsOfContourLine(INetworkPolyline contourLine) {
		/*
		 * all points including start point and end point
		 */
		Coordinates sourcePoint = new Coordinates(contourLine.getSource().getX(), contourLine.getSource().getY());
		Coordinates targetPoint = new Coordinates(contourLine.getTarget().getX(), contourLine.getTarget().getY());
		List<Coordinates> allpoints;
		allpoints = new ArrayList<Coordinates>(contourLine.getPoints());
		if (allpoints.isEmpty()) {
			allpoints.add(sourcePoint);
			allpoints.add(targetPoint);
		} else {
			allpoints.add(0, sourcePoint);
			allpoints.add(targetPoint);
		}
		return allpoints;
	}

	

	/**
	 * The minimum corner is read from cell [0][0]. The maximum getters read the last diagonal cell
	 * and use the outer length for both indices, so the grid must be square. An empty grid throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Double getMinX(Coordinate3D[][] coordGrid) {
		return coordGrid[0][0].getX();
	}
	public static Double getMinY(Coordinate3D[][] coordGrid) {
		return coordGrid[0][0].getY();
	}
	public static Double getMaxX(Coordinate3D[][]coordGrid) {
		return coordGrid[coordGrid.length - 1][coordGrid.length - 1].getX();
	}
	public static Double getMaxY(Coordinate3D[][] coordGrid) {
		return coordGrid[coordGrid.length - 1][coordGrid.length - 1].getY();
	}

	/**
	 * Computes getInPowerOfTwo(150), which is 8, and discards the result.
	 */
	public static void main(String[] args) {
		getInPowerOfTwo(150);
	}





}
