// Stand-in for the application's measurement plug-in: factors from SI to the units in use.
package com.sylevik.measurement.system.service;

public interface IMSystemConverter {
	double fromSILengthFactor();

	double fromSIAreaFactor();
}
