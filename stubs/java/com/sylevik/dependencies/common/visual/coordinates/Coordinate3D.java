// Stand-in for the application's common plug-in: a point with altitude and a list of attributes.
package com.sylevik.dependencies.common.visual.coordinates;

import java.util.ArrayList;
import java.util.List;

public class Coordinate3D {
	private Double x, y, z;
	private final List<Object> attributes = new ArrayList<Object>();

	public Coordinate3D() {
	}

	public Coordinate3D(Double x, Double y, Double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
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
