/*
 * Receives each traced contour segment from (x0, y0) to (x1, y1) at level lv.
 */
package com.sylevik.interpolation.service.impl;

public interface SegmentSink {
    public void addSegment(double x0, double y0, double x1, double y1, double lv);
}
