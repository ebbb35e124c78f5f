// Stand-in for the application's measurement plug-in: SI (metres) or US (feet), and its own
// converter. The application registers it as an OSGi service, as the measurement plug-in would.
package com.sylevik.measurement.system.service;

public class MSystemService implements IMSystemService, IMSystemConverter {
	private static final double FEET_PER_METRE = 3.28084;
	private final boolean si;

	public MSystemService(boolean si) {
		this.si = si;
	}

	public boolean isSI() {
		return si;
	}

	public IMSystemConverter getmSystemConverter() {
		return this;
	}

	public double fromSILengthFactor() {
		return si ? 1 : FEET_PER_METRE;
	}

	public double fromSIAreaFactor() {
		return si ? 1 : 10.7639;
	}
}
