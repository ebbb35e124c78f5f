// Stand-in for the TeeChart charting library: a colour, as ARGB.
package com.steema.teechart.drawing;

public class Color {
	public static final Color transparent = new Color(0);

	private final int argb;

	public Color(int argb) {
		this.argb = argb;
	}
}
