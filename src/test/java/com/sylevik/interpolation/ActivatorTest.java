/*
 * Checks the Activator in an Equinox framework started by TestPlatform. After start, the Activator
 * is the default instance, the factory it holds is the registered IContoursFactory, and
 * InterpolationService is served by an InterpolationServiceImpl; stop clears the default. The
 * second test checks that the unit system and its conversion factors follow the IMSystemService
 * registered before start.
 */
package com.sylevik.interpolation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sylevik.dependencies.common.interpolation.InterpolationService;
import com.sylevik.interpolation.service.IContoursFactory;
import com.sylevik.interpolation.service.impl.InterpolationServiceImpl;

import org.junit.Test;
import org.osgi.framework.BundleContext;

public class ActivatorTest {

	@Test
	public void startRegistersBothServicesAndStopClearsTheDefault() throws Exception {
		Activator activator = TestPlatform.start(true);
		BundleContext context = TestPlatform.context();
		assertSame(activator, Activator.getDefault());
		// Compared by identity: the registry must return the very factory object that the
		// Activator holds.
		assertSame(activator.getFactory(), context.getService(context.getServiceReference(IContoursFactory.class)));
		assertTrue(context.getService(context.getServiceReference(InterpolationService.class)) instanceof InterpolationServiceImpl);
		activator.stop(context);
		assertNull(Activator.getDefault());
	}

	@Test
	public void unitSystemComesFromTheRegisteredService() throws Exception {
		Activator activator = TestPlatform.start(false);
		// start(false) registers a non-SI unit system, so the factors are metres to feet (3.28084)
		// and square metres to square feet (10.7639); a delta of 0 requires those exact doubles.
		assertEquals(false, activator.getmSystemService().isSI());
		assertEquals(3.28084, activator.getmSystemConverter().fromSILengthFactor(), 0);
		assertEquals(10.7639, activator.getmSystemConverter().fromSIAreaFactor(), 0);
	}
}
