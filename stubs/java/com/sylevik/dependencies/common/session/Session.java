// Stand-in for the application's common plug-in: the session's parameters, by name.
package com.sylevik.dependencies.common.session;

import java.util.HashMap;
import java.util.Map;

public class Session {
	private final Map<String, Object> parameters = new HashMap<String, Object>();

	public Object getParameterCurrentValue(String name) {
		return parameters.get(name);
	}

	public void setParameterCurrentValue(String name, Object value) {
		parameters.put(name, value);
	}
}
