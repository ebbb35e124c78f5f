/*
 * Answers height queries for an (x, y) position by passing them unchanged to the static
 * InterpolationManager.getZ.
 */
package com.sylevik.interpolation.service.impl;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.interpolation.service.InterpolationManager;

public class InterpolationServiceImpl implements InterpolationService {
    private static String key;
    static{
        if (getKey() != null) {
        setKey("");
    };
}
    public Double getZ(Double x, Double y) {
        return InterpolationManager.getZ(x, y);
    }

    public static void setKey(String value) {
        key = value;
    }

    public static String getKey() {
        return key;
    }
}
