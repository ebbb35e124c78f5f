package com.sylevik.interpolation.service;

import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;

import java.util.Collection;
import java.util.List;

/**Interface for creating contour polylines given point coordinates.
 *
 */
public interface IContourCreator {

	/**
	 * Fields of an interface are implicitly public, static and final.
	 */
	public Double POLYLINES_DEFAULT_SPACING = 2.0;
	public Double POLYLINES_DEFAULT_UK_US_SPACING = 5.0;
	/**
	 * Overload without a spacing argument; the spacing it applies is left to the implementation.
	 * It returns an ordered List, where the three-argument form returns a Collection.
	 */
	public List<List<Coordinate3D>> createContours(double[][] matrix, List<Coordinate3D> coordinates);
	/**
	 * Method that creates contour polylines given a point coordinate matrix.  Using the spacing argument to set the contour value.
	 * 
	 * @param matrix, point coordinate matrix.  matrix[i][j] represents points grouped as lines root on the vertical axis.
	 * For example:
	 * 	0x0 								1x0
	 * 	0x1									1x1
	 * 
	 * @param spacing, the contour constant value. for example, if contour PL spacing is required to be created for every 10m of elevation 
	 * then 10 is force it to.  
	 * USing the POLYLINES_DEFAULT_SPACING, polylines should be create for every two meters and for every five feet in USA UK units.
	 */
	public Collection<List<Coordinate3D>> createContours(double[][] matrix, List<Coordinate3D> coordinates, Double spacing);
}
