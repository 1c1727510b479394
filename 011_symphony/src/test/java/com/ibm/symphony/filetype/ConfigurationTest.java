/*
 * Loads the install-time configuration through a Configuration subclass that reports an unshared
 * install with a fixed launcher path. It reads each named file from the test classpath's
 * configuration folder, or else from the installhandler feature's folder. Before any test, the
 * platform's bundle context is replaced by reflection so that the OS reads as linux. The tests
 * check the single application, its exec, platform flags and icon index, and the extension list,
 * and that a broken file yields an empty list.
 */
package com.ibm.symphony.filetype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.symphony.filetype.internal.extension.ExtensionItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The install-time configuration is read through XMLReader from the editors feature's files
 * (022_installhandler/configuration), and a broken file from src/test/resources/configuration.
 */
public class ConfigurationTest {

	static class TestConfiguration extends Configuration {
		public boolean isShared() {
			return false;
		}

		public String getLauncherBundlePath() {
			return "/opt/office/launcher/";
		}

		protected InputStream getConfiguration(String name) throws IOException {
			// The classpath copy wins, which is how broken.xml is found. Other files are read by a
			// path relative to the working directory, so the tests must run from the module
			// directory.
			InputStream in = ConfigurationTest.class.getResourceAsStream("/configuration/" + name);
			if (in == null)
				return new FileInputStream("../022_installhandler/configuration/" + name);
			return in;
		}
	}

	/**
	 * Install handlers run inside the platform, where Platform.getOS() reads the OS from the
	 * framework. Here a bundle context that only knows that property stands in for it.
	 */
	@BeforeClass
	public static void setPlatformOS() throws Exception {
		// The proxy answers null for every call except getProperty("osgi.os"), so any other lookup
		// through this context yields null.
		Object context = Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class[] { BundleContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if ("getProperty".equals(method.getName()) && "osgi.os".equals(args[0]))
							return "linux";
						return null;
					}
				});
		// Sets the private context field of the InternalPlatform singleton directly; nothing
		// restores it, so it stays in place for the rest of the JVM.
		Field field = InternalPlatform.class.getDeclaredField("context");
		field.setAccessible(true);
		field.set(InternalPlatform.getDefault(), context);
	}

	@Test
	public void loadsApplicationsAndExtensions() {
		Configuration conf = new TestConfiguration();
		Application[] apps = conf.getApplications();
		assertEquals(1, apps.length);
		Application app = apps[0];
		assertEquals("Office Editors", app.getName());
		// The expected exec is the launcher path followed by "seditor".
		assertEquals("/opt/office/launcher/seditor", app.getExec());
		// The platforms are bit flags OR-ed together; the application is expected to target all
		// three.
		assertEquals(Application.OS_WIN32 | Application.OS_LINUX | Application.OS_MAC, app.getTargetPlatform());
		assertEquals(2, app.getTypeIconIndex("spreadsheet"));

		assertEquals(12, conf.getFileExtensions().length);
		ExtensionItem odt = conf.getExtension("odt");
		assertEquals("ODF Text Document", odt.getFileTypeDesc());
		assertSame(app, odt.getSupportedApp());
		assertTrue(conf.getExtension("ott").isTemplate());
	}

	@Test
	public void brokenFileGivesNoEntries() {
		// The broken file must give an empty result, not an exception, for this to pass.
		assertEquals(0, new TestConfiguration().loadResources("broken.xml", "application").size());
	}
}
