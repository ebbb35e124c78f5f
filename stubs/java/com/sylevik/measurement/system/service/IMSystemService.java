// Stand-in for the application's measurement plug-in: the unit system in use.
package com.sylevik.measurement.system.service;

public interface IMSystemService {
	boolean isSI();

	IMSystemConverter getmSystemConverter();
}
