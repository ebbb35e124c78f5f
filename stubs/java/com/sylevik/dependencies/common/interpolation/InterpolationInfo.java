// Stand-in for the application's common plug-in: the terrain grid's envelope (entry 0 the minimum
// corner, entry 1 the maximum), grid width, known points and matrix, and an interpolator that
// weighs the known points by inverse squared distance.
package com.sylevik.dependencies.common.interpolation;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;

import java.util.ArrayList;
import java.util.List;

public class InterpolationInfo {
	private final List<Coordinates> envelope;
	private double gridWidth;
	private List<Coordinate3D> knownCoords;
	private double[][] matrixDouble;
	private Interpolator interpolation;

	public InterpolationInfo(List<Coordinates> envelope) {
		this.envelope = envelope;
	}

	/** The flag is the caller's; the stand-in keeps the envelope the same way with or without it. */
	public InterpolationInfo(List<Coordinates> envelope, boolean flag) {
		this(envelope);
	}

	public List<Coordinates> getEnvelope() {
		return envelope;
	}

	public double getMinX() {
		return envelope.get(0).getX();
	}

	public double getMinY() {
		return envelope.get(0).getY();
	}

	public double getMaxX() {
		return envelope.get(1).getX();
	}

	public double getMaxY() {
		return envelope.get(1).getY();
	}

	public double getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(double gridWidth) {
		this.gridWidth = gridWidth;
	}

	public List<Coordinate3D> getKnownCoords() {
		return knownCoords;
	}

	public void setKnownCoords(List<Coordinate3D> knownCoords) {
		this.knownCoords = knownCoords;
	}

	public double[][] getMatrixDouble() {
		return matrixDouble;
	}

	public void setMatrixDouble(double[][] matrixDouble) {
		this.matrixDouble = matrixDouble;
	}

	/** Null until initGeneralEnvelope. */
	public Interpolator getInterpolation() {
		return interpolation;
	}

	/** Sets up a new interpolator; it takes the known points at its first getValue. */
	public void initGeneralEnvelope() {
		interpolation = new Interpolator() {
			private List<Coordinate3D> points;

			public double getValue(double x, double y) {
				if (points == null) {
					points = new ArrayList<Coordinate3D>(knownCoords);
				}
				double weights = 0, sum = 0;
				for (Coordinate3D p : points) {
					if (p.getZ() == null) {
						continue;
					}
					double d2 = Math.pow(p.getX() - x, 2) + Math.pow(p.getY() - y, 2);
					if (d2 == 0) {
						return p.getZ();
					}
					weights += 1 / d2;
					sum += p.getZ() / d2;
				}
				return sum / weights;
			}
		};
	}

	/** The next getValue takes the known points again. */
	public void resetInterpolator() {
		initGeneralEnvelope();
	}
}
