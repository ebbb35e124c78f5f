package com.sylevik.interpolation.service;

import com.sylevik.dependencies.common.interpolation.InterpolationInfo;
import com.sylevik.dependencies.common.session.SessionFactory;
import com.sylevik.dependencies.common.visual.coordinates.Coordinate3D;
import com.sylevik.dependencies.common.visual.coordinates.Coordinates;
import com.sylevik.graph.elements.irrigation.INetworkPolyline;
import com.sylevik.interpolation.util.InterpolationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class manages interpolation data takes geographical data and stores it in
 * session.
 * 
 * 
 */
public class InterpolationManager {

	/**
	 * Method that initialize interpolation info. Set fromZero to true to reset the interpolator.
	 */
	public static void initialize(boolean fromZero) {
		// Order matters. initEnvelope creates the InterpolationInfo stored under
		// "INTERPOLATION_INFO", which every later step reads. Known coordinates must exist before
		// initMatrix, otherwise four placeholder points are added. populateMatrix needs the matrix
		// and the interpolation set up first.
		initEnvelope();
		initKnownCoordinates();
		initMatrix();
		initInterpolation();
		generateGeoKnownCoordinates();
		populateMatrix(fromZero);
	}
	
	public static void initEnvelope() {
		initEnvelope(InterpolationUtil.getEnvelope());
	}

	/**
	 * method that inits calculates rectangular grid from iterator of coordinates.
	 * 
	 * @param coordinates
	 *            iterator of Coordinates.
	 */
	public static void initEnvelope(List<Coordinates> coordinates) {
		InterpolationInfo interpolationInfo = new InterpolationInfo(coordinates);
		double gridWidth = InterpolationUtil.calculateInterpolationGridWidth(coordinates);
		interpolationInfo.setGridWidth(gridWidth);
		
		// Replaces any earlier info, so known coordinates and the matrix from a previous run are
		// dropped.
		SessionFactory.getSessionInstance().setParameterCurrentValue("INTERPOLATION_INFO", interpolationInfo);
		
	}

	/**
	 * Method to initialize, using polyline coordinates.
	 */
	public static void initKnownCoordinates() {
		setKnownCoordinates((List) InterpolationUtil.getNetwork().getPolylines());
	}
	
	/**
	 * Method to initialize, using polyline coordinates.
	 */
	public static void setKnownCoordinates(List<INetworkPolyline> polylines) {
		InterpolationInfo interpolationInfo = 
					((InterpolationInfo) SessionFactory.getSessionInstance().
										getParameterCurrentValue("INTERPOLATION_INFO"));
		List<Coordinate3D> ps = InterpolationUtil.getPolyilneCoords(polylines);
		// A fresh ArrayList is stored, so initMatrix can add to it without touching the list
		// returned by getPolyilneCoords.
		interpolationInfo.setKnownCoords(new ArrayList<Coordinate3D>(ps));
	}

	/**
	 * Method that defines known coordinates used for interpolation.
	 */
	public static void initKnownCoordinates(List<Coordinate3D> coords) {
		InterpolationInfo interpolationInfo = 
					((InterpolationInfo) SessionFactory.getSessionInstance().
										getParameterCurrentValue("INTERPOLATION_INFO"));
		// The caller's list is stored as is. initMatrix may add four placeholder points to it in
		// place, so it must be mutable.
		interpolationInfo.setKnownCoords(coords);
	}

	/**
	 * Method that initializes the matrix from the interpolation envelope.
	 */
	public static void initMatrix() {
		InterpolationInfo interpolationInfo = ((InterpolationInfo) SessionFactory.getSessionInstance().
				getParameterCurrentValue("INTERPOLATION_INFO"));
		double[][] m = InterpolationUtil.get3DCoordsMatrix(interpolationInfo.getEnvelope());
		initMatrix(m);
	}

	/**
	 * Method that stores the interpolation grid matrix.
	 * 
	 * @param m
	 */
	public static void initMatrix(double[][] m) {
		InterpolationInfo interpolationInfo = ((InterpolationInfo) SessionFactory.getSessionInstance().
				getParameterCurrentValue("INTERPOLATION_INFO"));
		List<Coordinate3D> cs = interpolationInfo.getKnownCoords();
		if(cs == null) {
			//either initKnownCoordinates or initialize hasn't been called yet.
			//To avoid validation error, we are going to create dummy coordinate 3d, 
			//so they doesn't interference with list of know coordinates.
			cs = new ArrayList<Coordinate3D>();
			interpolationInfo.setKnownCoords(cs);
		}
		// An empty stored list gets four points at z 0 on a 0.1 by 0.1 square. This gives the
		// interpolator input when no real coordinates exist.
		if(cs.size() == 0) {
			cs.add(new Coordinate3D(0.0, 0.0, 0.0));
			cs.add(new Coordinate3D(0.0, 0.1, 0.0));
			cs.add(new Coordinate3D(0.1, 0.0, 0.0));
			cs.add(new Coordinate3D(0.1, 0.1, 0.0));
		}
		// The matrix is stored unfilled; populateMatrix writes the z values into it.
		interpolationInfo.setMatrixDouble(m);
	}

	/**
	 * Method that initializes the general envelope of the interpolation.
	 */
	public static void initInterpolation() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		interpolationInfo.initGeneralEnvelope();
	}

	/**
	 * Method that reapplies the stored known coordinates to the interpolation info.
	 * @throws IllegalStateException 
	 */
	public static void generateGeoKnownCoordinates() throws IllegalStateException {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		generateGeoKnownCoordinates(interpolationInfo.getKnownCoords());
	}

	/**
	 * Method that sets the known coordinates of the interpolation.
	 * 
	 * @throws IllegalStateException
	 */
	public static void generateGeoKnownCoordinates(List<Coordinate3D> knownCoords) throws IllegalStateException {
		initCheck();
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		interpolationInfo.setKnownCoords(knownCoords);
	}

	/**
	 * Method that return interpolated z.
	 * 
	 * @param interpolationInfo
	 * @param x offset from the minimum x of the envelope
	 * @param y offset from the minimum y of the envelope
	 * @throws IllegalStateException 
	 */
	public static double getInterpolatedZValue(InterpolationInfo interpolationInfo, double x, double y) throws IllegalStateException {
		// Offsets are converted to world coordinates. For example, minX 1000 and x 4 gives 1004.
		x = interpolationInfo.getMinX() + x;
		y = interpolationInfo.getMinY() + y;
		initCheck(interpolationInfo);
		return interpolationInfo.getInterpolation().getValue(x, y);
	}

	/**
	 * Method that return standalone interpolated z at real world x, y.
	 * Returns null if no interpolation info is stored in the session.
	 */
	public static Double getInterpolatedZValue(double x, double y) throws IllegalStateException {
		initCheck();
		InterpolationInfo interpolationInfo = 
					((InterpolationInfo) SessionFactory.getSessionInstance().
							getParameterCurrentValue("INTERPOLATION_INFO"));
		if (interpolationInfo == null) {
			return null;
		}
		// Unlike the overload above, x and y are already world coordinates and are passed on
		// unshifted.
		return new Double(interpolationInfo.getInterpolation().getValue(x, y));
	}

	/**
	 * Method that populates matrix with interpolation value
	 * without resetting the interpolator.
	 */
	public static void populateMatrix() {
		populateMatrix(false);
	}
	
	/**
	 * Method that populates matrix with interpolation value.
	 */
	public static void populateMatrix(boolean resetInterpolator) {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		if(resetInterpolator) {
			// Without the flag, the existing interpolator is reused.
			interpolationInfo.resetInterpolator();
		}
		populateMatrix(interpolationInfo.getMatrixDouble());
	}

	/**
	 * Method that populates matrix with interpolation value.
	 */
	public static void populateMatrix(double[][] matrix) {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		// The matrix is treated as square: matrix.length bounds both indexes. Cell [i][j] is
		// sampled at offset (i*gw, j*gw). For example, gw 2 puts cell [3][5] at offset (6, 10).
		int length = matrix.length;
		// The grid width comes from InterpolationUtil. getOriginX/Y, getEndX/Y and getZ read the
		// same source, so indexes and coordinates stay consistent.
		double gw = InterpolationUtil.getInterpolationGridWidth();
		for (int i = 0; i < length; i++) {
			for (int j = 0; j < length; j++) {
				matrix[i][j] = getInterpolatedZValue(interpolationInfo, i * gw, j * gw);
			}
		}
	}

	/**
	 * Check for interpolation model; currently performs no validation.
	 * @throws IllegalStateException 
	 */
	private static void initCheck() throws IllegalStateException {
		initCheck(null);
	}

	/**
	 * Check for interpolation model; currently performs no validation.
	 * @throws IllegalStateException 
	 */
	private static void initCheck(InterpolationInfo interpolationInfo) throws IllegalStateException {		
	}

	/**
	 * Get interpolation data matrix of known geo elements points.
	 */
	public static double[][] getMatrix() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		return interpolationInfo.getMatrixDouble();
	}

	/**
	 * Get the x coordinate of the matrix origin.
	 */
	public static Double getOriginX() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		double gw = InterpolationUtil.getInterpolationGridWidth();
		// The origin is simply the envelope minimum; the 0 * gw term adds nothing.
		return interpolationInfo.getMinX() + (0 * gw);
	}

	/**
	 * Get the y coordinate of the matrix origin.
	 */
	public static Double getOriginY() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		double gw = InterpolationUtil.getInterpolationGridWidth();
		return interpolationInfo.getMinY() + (0 * gw);
	}

	/**
	 * Get the x coordinate of the last matrix cell.
	 */
	public static Double getEndX() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		double gw = InterpolationUtil.getInterpolationGridWidth();
		// The last cell lies at min + (n - 1) * gw. For example, minX 100, 51 cells and gw 2 give
		// 200.
		return interpolationInfo.getMinX() + ((interpolationInfo.getMatrixDouble().length - 1) * gw);
	}

	/**
	 * Get the y coordinate of the last matrix cell.
	 */
	public static Double getEndY() {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		double gw = InterpolationUtil.getInterpolationGridWidth();
		return interpolationInfo.getMinY() + ((interpolationInfo.getMatrixDouble().length - 1) * gw);
	}

	/**
	 * *get support for 3D rendering.
	 * 
	 * @param x real world x, will get converted to index
	 * @param y real world y, will get converted to index
	 */
	public static Double getZ(double x, double y) {
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		// Returns 0.0 when there is no data, but null when the point lies outside the grid.
		// Callers see these two cases differently.
		if (interpolationInfo == null || interpolationInfo.getKnownCoords() == null || interpolationInfo.getKnownCoords().isEmpty() || 
					interpolationInfo.getInterpolation() == null || interpolationInfo.getMatrixDouble() == null) {
			return 0.0;
		}
		double minX = interpolationInfo.getMinX();
		double minY = interpolationInfo.getMinY();
		double gw = InterpolationUtil.getInterpolationGridWidth();
		// The int cast truncates toward zero. For example, offset 5 with gw 2 gives index 2, not
		// the nearest 3. An offset between -gw and 0 also maps to index 0 instead of being
		// rejected.
		int i = (int) ((x - minX) / gw);
		int j = (int) ((y - minY) / gw);
		double matrix[][] = interpolationInfo.getMatrixDouble();
		// Both indexes are checked against matrix.length, which relies on the square matrix.
		if (i < 0 || i > (matrix.length - 1) || j < 0 || j > (matrix.length - 1)) {
			return null;
		} else {
			return matrix[i][j];
		}
	}
	
	/**
	 * *get support for 3D rendering.
	 * 
	 * @param x matrix row index
	 * @param y matrix column index
	 */
	public static Double getZ(int x, int y) {
		InterpolationInfo model = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		// Expects the session info and its matrix to be present. There is no guard here like the
		// one in the double overload.
		if (x < 0 || x > (model.getMatrixDouble().length - 1) || y < 0 || y > (model.getMatrixDouble().length - 1)) {
			return null;
		} else {
			return model.getMatrixDouble()[x][y];
		}
	}

	/**
	 * Return the maximum value within the map.
	 */
	public static Double getMaxZ() {
		// An empty matrix returns 0.
		double max = 0;
		double d = 0;
		InterpolationInfo interpolationInfo = 
			((InterpolationInfo) SessionFactory.getSessionInstance().
					getParameterCurrentValue("INTERPOLATION_INFO"));
		double matrix[][] = interpolationInfo.getMatrixDouble();
		if (matrix.length > 0) max = matrix[0][0];
		for (int row = 0; row < matrix.length; row++) {
			for (int column = 0; column < matrix.length; column++) {
				d = matrix[row][column];
				if (d > max) {
					max = d;
				}
			}
		}
		return max;
	}
}
