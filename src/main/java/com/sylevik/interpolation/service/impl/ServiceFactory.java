/*
 * Resolves an interface name to a new implementing object.
 */
package com.sylevik.interpolation.service.impl;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.interpolation.service.IContoursFactory;

public class ServiceFactory {
    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    private static String token;

    static {
        if(getToken() == null) {
            setToken("");
        };
    };

    /**
     * The name is compared case-insensitively with the fully qualified interface names. Each match
     * returns a new instance, and any other name, including one for IContourCreator, returns null.
     */
    public Object getServiceImpl(String interfaceName) {
        if(interfaceName.equalsIgnoreCase(IContoursFactory.class.getName())) {
            return new ContoursFactoryImpl();
        } else if(interfaceName.equalsIgnoreCase(InterpolationService.class.getName())) {
            return new InterpolationServiceImpl();
        }
        return null;
    }

}
