/*
 * Starts the interpolation plug-in in an Eclipse/OSGi runtime and keeps a static reference to
 * itself for getDefault. On start it gets a contours factory and an interpolation service from
 * ServiceFactory and registers both with the bundle context. It looks up the measurement system
 * service through a ServiceTracker on first request and caches it, so start must run first.
 */
package com.sylevik.interpolation;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.interpolation.service.IContoursFactory;
import com.sylevik.interpolation.service.impl.ServiceFactory;
import com.sylevik.measurement.system.service.IMSystemConverter;
import com.sylevik.measurement.system.service.IMSystemService;

import java.util.Hashtable;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class Activator extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.sylevik.interpolation";

	// The shared instance
	private static Activator plugin;
	
	private BundleContext context;
	private IContoursFactory factory;
	private IMSystemService mSystemService; 
	
	/**
	 * The constructor
	 */
	public Activator() {
		
		// The constructor publishes the shared instance; stop clears it, after which getDefault
		// returns null.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		// Kept because getmSystemService builds its tracker from this context later.
		this.context = context;
		ServiceFactory serviceFactory = new ServiceFactory();
		this.factory = (IContoursFactory) serviceFactory.getServiceImpl(IContoursFactory.class.getName());
		// Both registrations share this one empty properties table.
		Hashtable properties = new Hashtable();
		context.registerService(IContoursFactory.class.getName(), factory, properties);
		context.registerService(InterpolationService.class.getName(), serviceFactory.getServiceImpl(InterpolationService.class.getName()), properties);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	
	public IContoursFactory getFactory() {
		return factory;
	}
	
	/**
	 * @return the mSystemService
	 */
	public IMSystemService getmSystemService() {
		// The tracker is closed right after one lookup, so a missing service leaves the field null
		// and the lookup repeats on the next call.
		if(mSystemService == null) {
			ServiceTracker tracker = new ServiceTracker(context, IMSystemService.class.getName(), null);
			tracker.open();
			this.mSystemService = (IMSystemService) tracker.getService();
			tracker.close();
		}
		return mSystemService;
	}
	
	/**
	 * @return the measurement system converter of the mSystemService
	 */
	public IMSystemConverter getmSystemConverter() {
		// Relies on getmSystemService returning a non-null service.
		return getmSystemService().getmSystemConverter();
	}
}
