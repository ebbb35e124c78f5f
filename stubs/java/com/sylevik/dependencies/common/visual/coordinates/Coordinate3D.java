// Stand-in for the application's common plug-in: a point with altitude and a list of attributes.
package com.sylevik.dependencies.common.visual.coordinates;

import java.util.ArrayList;
import java.util.List;

public class Coordinate3D extends Coordinates {
	private Double z;
	private final List<Object> attributes = new ArrayList<Object>();

	public Coordinate3D() {
	}

	public Coordinate3D(Double x, Double y, Double z) {
		super(x, y);
		this.z = z;
	}

	public Double getZ() {
		return z;
	}

	public void setZ(Double z) {
		this.z = z;
	}

	public List<Object> getAttributes() {
		return attributes;
	}
}
