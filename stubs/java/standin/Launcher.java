// Stand-in for the irrigation application's launcher: starts Equinox with every bundle in the
// folder of this jar (the plug-in, the stand-ins and what they need), hands the input file to the
// application stand-in inside the framework, then stops the framework.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Launcher {

	public static void main(String[] args) throws Throwable {
		File folder = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		File frameworkJar = new File(FrameworkFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, new File(folder.getParentFile(), "equinox").getPath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
				if (!jar.equals(frameworkJar)) {
					context.installBundle(jar.toURI().toString());
				}
			}
			Bundle application = null;
			for (Bundle bundle : context.getBundles()) {
				if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
					bundle.start();
				}
				if ("standin".equals(bundle.getSymbolicName())) {
					application = bundle;
				}
			}
			application.loadClass("standin.Application").getMethod("run", BundleContext.class, String.class)
					.invoke(null, application.getBundleContext(), args[0]);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} finally {
			framework.stop();
			framework.waitForStop(0);
			System.out.println("framework stopped");
		}
	}
}
