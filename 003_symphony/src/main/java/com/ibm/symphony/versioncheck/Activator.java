/*
 * Starts a delayed background update check when the workbench starts. The check runs on a system
 * job scheduled 5 seconds after early startup. It seeds the preference store defaults from the
 * managed settings node for the plugin id and reads the effective user values back. It then drives
 * WebSiteChecking through initialization, the product, fixpack and plugin checks, recording new
 * updates and raising alerts. The shared instance set in start must exist before the check runs,
 * since startChecking reaches the store through getDefault.
 */
package com.ibm.symphony.versioncheck;

import com.ibm.rcp.managedsettings.ManagedSettingsScope;

import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements IStartup {
	public static final String PREFERENCE = "preference";
	public static final String STARTUP = "startup";
	public static final String PLUGIN_ID = "com.ibm.symphony.versioncheck";

	// The shared instance
	private static Activator plugin;

	private static final Logger logger = Logger
			.getLogger("com.ibm.symphony.versioncheck");

	public Activator() {
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin("com.ibm.symphony.versioncheck", path);
	}

	public void earlyStartup() {
		// startChecking runs on the job's worker thread rather than the UI thread, and the job
		// reports OK even when checks fail.
		Job job = new Job("Checking") {
			protected IStatus run(IProgressMonitor monitor) {
				startChecking();
				return Status.OK_STATUS;
			}
		};
		job.setPriority(Job.DECORATE);
		job.setSystem(true);
		job.schedule(5000);
	}

	public void startChecking() {

		logger.info("Checking thread started");
		XmlFileHandler.getInstance().initialize();
		IPreferenceStore store = getDefault().getPreferenceStore();

		ManagedSettingsScope mss = new ManagedSettingsScope();
		IEclipsePreferences prefs = mss.getNode(PLUGIN_ID);

		// Managed settings provide the defaults for the preference store
		boolean enableSymphony = prefs.getBoolean("enablesymphony", true);
		// Managed values only set defaults: a value the user stored under the same key still wins
		// when read back below; e.g. managed enablesymphony=false with no user value makes the
		// later getBoolean return false.
		store.setDefault(PLUGIN_ID + ".enablesymphony", enableSymphony);

		boolean enablePlugins = prefs.getBoolean("enableplugins", true);
		store.setDefault(PLUGIN_ID + ".enableplugins", enablePlugins);

		// The string defaults are themselves key-like strings built from the plugin id.
		String checkForSymphonyUpdates = prefs.get("checkForSymphonyUpdates",
				PLUGIN_ID + ".symphonycheckEveryQuarter");
		store
				.setDefault(PLUGIN_ID + ".checkForSymphonyUpdates",
						checkForSymphonyUpdates);

		String checkForpluginsUpdates = prefs.get("checkForPluginsUpdates",
				PLUGIN_ID + ".plugincheckEveryMonth");
		store
				.setDefault(PLUGIN_ID + ".checkForPluginsUpdates",
						checkForpluginsUpdates);

		String promptForSymphonyUpdates = prefs
				.get("promptForSymphonyUpdates", PLUGIN_ID
						+ ".symphonypromptEveryWeek");

		store.setDefault(PLUGIN_ID + ".promptForSymphonyUpdates",
				promptForSymphonyUpdates);

		String promptForPluginsUpdates = prefs.get("promptForPluginsUpdates",
				PLUGIN_ID + ".pluginpromptEveryWeek");
		store
				.setDefault(PLUGIN_ID + ".promptForPluginsUpdates",
						promptForPluginsUpdates);
		String webSiteAddress = prefs
				.get("webSiteAddress",
						"http://updates.example/software/updates.xml");
		store.setDefault(PLUGIN_ID + ".webSiteAddress", webSiteAddress);

		// User- Customizable Properties
		enableSymphony = store.getBoolean(PLUGIN_ID + ".enablesymphony");
		enablePlugins = store.getBoolean(PLUGIN_ID + ".enableplugins");

		// clearCache is a one-shot flag: the cache is cleared and the flag reset to false, so the
		// next startup does not clear again.
		boolean bClearCache = store.getBoolean(PLUGIN_ID + ".clearCache");
		if (bClearCache) {
			WebSiteChecking.clearCache();
			store.setValue(PLUGIN_ID + ".clearCache", false);
		}

		WebSiteChecking.init();

		WebSiteChecking.setEnableSymphony(enableSymphony);
		WebSiteChecking.setEnablePlugins(enablePlugins);
		// clear static
		WebSiteChecking.initCategroyCheckingFlags();
		// The three checks run in order inside one try; an exception from one skips the rest and
		// is only logged, and processing continues below.
		try {
			WebSiteChecking.checkSymphony();
			WebSiteChecking.checkFixpack();
			WebSiteChecking.checkPlugin();

		} catch (Exception e) {
			logger.warning("Checking updates failed: " + e.getMessage());
		}

		// Runs whether or not the checks succeeded.
		WebSiteChecking.addNewUpdateToDeferredXML();

		// Alerts are built, filtered and shown only when at least one enable flag is true; with
		// both false, new updates are still recorded above.
		if (enableSymphony || enablePlugins) {
			WebSiteChecking.buildDeferredAlerts();
			WebSiteChecking.filterDeferredAlerts();
			WebSiteChecking.doAlert();
		}
	}
}
