/*
 * Holds one static boolean, read through isSet, which starts at false, Java's default.
 */
package com.sylevik.interpolation.service.impl;

/**
 * A flag of the plug-in's state, read by ContourTracer. Nothing sets it, so it stays unset.
 */
public class StateFlag {

	private static boolean set;

	public static boolean isSet() {
		return set;
	}
}
