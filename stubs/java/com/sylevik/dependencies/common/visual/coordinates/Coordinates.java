// Stand-in for the application's common plug-in: a plane point, x and y null until set.
package com.sylevik.dependencies.common.visual.coordinates;

public class Coordinates {
	private Double x, y;

	public Coordinates() {
	}

	public Coordinates(Double x, Double y) {
		this.x = x;
		this.y = y;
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
}
