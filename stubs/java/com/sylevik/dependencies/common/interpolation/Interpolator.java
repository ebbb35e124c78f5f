// Stand-in for the application's common plug-in: a surface giving a value at a point.
package com.sylevik.dependencies.common.interpolation;

public interface Interpolator {
	double getValue(double x, double y);
}
