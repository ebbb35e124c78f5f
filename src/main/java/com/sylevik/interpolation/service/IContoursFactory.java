package com.sylevik.interpolation.service;

/**
 * Methods prototypes to returns interpolation components like contour creators.
 *
 */
public interface IContoursFactory {
	/**
	 * Activator registers one instance of this factory as an OSGi service.
	 */
	public IContourCreator getContourCreator();

}
