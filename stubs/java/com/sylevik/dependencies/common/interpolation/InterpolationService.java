// Stand-in for the application's common plug-in: the altitude service other plug-ins look up.
package com.sylevik.dependencies.common.interpolation;

public interface InterpolationService {
	Double getZ(Double x, Double y);
}
