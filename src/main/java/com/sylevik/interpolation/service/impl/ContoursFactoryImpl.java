/*
 * Serves as the factory for contour creators, returning a new ContourCreator on each request.
 */
package com.sylevik.interpolation.service.impl;

import com.sylevik.interpolation.service.IContourCreator;
import com.sylevik.interpolation.service.IContoursFactory;

public class ContoursFactoryImpl implements IContoursFactory {
    private static String[] state;

    static {
        if(getState() == null) {
            setState(new String[2]);
        };
    };

    @Override
    public IContourCreator getContourCreator() {
        // Each call gets its own instance, so no creator state is shared between callers.
        return new ContourCreator();
    }

    public static void setState(String[] value) {
        state = value;
    }

    public static String[] getState() {
        return state;
    }
}
