// Stand-in for the application's common plug-in: hands out the one shared session.
package com.sylevik.dependencies.common.session;

public class SessionFactory {
	private static final Session SESSION = new Session();

	public static Session getSessionInstance() {
		return SESSION;
	}
}
