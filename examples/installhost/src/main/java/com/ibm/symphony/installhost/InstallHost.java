/*
 * Fills the update manager's model of one feature from feature.xml and the folder it lies in, then
 * drives the feature's install handler through each action named after that folder. The Feature,
 * its handler entry, its plug-in entries and a Site are built first. Only then does the handler
 * library go on a class loader, and each action gets a new handler that is initialized before its
 * three calls.
 */
package com.ibm.symphony.installhost;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.update.core.Feature;
import org.eclipse.update.core.IInstallHandler;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.InstallHandlerEntry;
import org.eclipse.update.core.InstallMonitor;
import org.eclipse.update.core.PluginEntry;
import org.eclipse.update.core.Site;
import org.eclipse.update.core.SiteContentProvider;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Example of the old update manager's part in installing a feature, as that manager does not run
 * in this workbench: reads the feature.xml of a feature laid out in a folder
 * (&lt;site&gt;/features/&lt;id&gt;_&lt;version&gt;), loads its install-handler library from that
 * folder and calls the handler for each action given, in the order the update manager calls it.
 *
 * <pre>product/start.sh -application com.ibm.symphony.installhost.app &lt;feature folder&gt; install|configure|unconfigure...</pre>
 */
public class InstallHost implements IApplication {

	private static final Logger logger = Logger.getLogger("com.ibm.symphony.installhost");

	/** In the order of IInstallHandler.HANDLER_ACTION_INSTALL, _CONFIGURE, _UNCONFIGURE. */
	private static final List ACTIONS = Arrays.asList(new String[] { "install", "configure", "unconfigure" });

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		// The canonical form lets the two getParentFile calls below reach the site even for a
		// relative argument such as features/x_1.0.0. args[0] must be given.
		final File folder = new File(args[0]).getCanonicalFile();
		// The feature's identity, its install handler and its plug-ins, from feature.xml.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(folder, "feature.xml")).getDocumentElement();
		// The feature's URL is the feature folder itself; a folder that cannot be turned into a
		// URL gives null.
		Feature feature = new Feature() {
			public URL getURL() {
				try {
					return folder.toURI().toURL();
				} catch (Exception e) {
					return null;
				}
			}
		};
		feature.setFeatureIdentifier(root.getAttribute("id"));
		feature.setFeatureVersion(root.getAttribute("version"));
		// Only the first install-handler element is read; without one, item(0) is null and the
		// next line throws.
		Element handlerElement = (Element) root.getElementsByTagName("install-handler").item(0);
		InstallHandlerEntry handlerEntry = new InstallHandlerEntry();
		handlerEntry.setLibrary(handlerElement.getAttribute("library"));
		handlerEntry.setHandlerName(handlerElement.getAttribute("handler"));
		feature.setInstallHandlerModel(handlerEntry);
		NodeList plugins = root.getElementsByTagName("plugin");
		for (int i = 0; i < plugins.getLength(); i++) {
			Element plugin = (Element) plugins.item(i);
			PluginEntry pluginEntry = new PluginEntry();
			pluginEntry.setPluginIdentifier(plugin.getAttribute("id"));
			pluginEntry.setPluginVersion(plugin.getAttribute("version"));
			// getAttribute does not give null for a missing attribute, so hasAttribute is what
			// leaves the OS null when the plugin element names none.
			pluginEntry.setOS(plugin.hasAttribute("os") ? plugin.getAttribute("os") : null);
			feature.addPluginEntryModel(pluginEntry);
		}
		Site site = new Site();
		// For <site>/features/<id>_<version>, the grandparent folder is <site>.
		site.setSiteContentProvider(new SiteContentProvider(folder.getParentFile().getParentFile().toURI().toURL()) {
		});
		feature.setSite(site);

		IInstallHandlerEntry entry = feature.getInstallHandlerEntry();
		// InstallHost's loader is the parent, so the handler shares this code's IInstallHandler
		// class and the cast below holds.
		ClassLoader loader = new URLClassLoader(new URL[] { new File(folder, entry.getLibrary()).toURI().toURL() },
				InstallHost.class.getClassLoader());
		for (int i = 1; i < args.length; i++) {
			// indexOf gives 0 to 2, so install becomes 1 and configure 2. An unknown word gives -1
			// and so type 0: the handler is still logged and initialized, but no branch runs.
			int type = ACTIONS.indexOf(args[i]) + 1;
			logger.info(args[i] + " " + feature.getVersionedIdentifier() + " with " + entry.getHandlerName());
			IInstallHandler handler = (IInstallHandler) loader.loadClass(entry.getHandlerName()).getDeclaredConstructor().newInstance();
			handler.initialize(type, feature, entry, new InstallMonitor(new NullProgressMonitor()));
			if (type == IInstallHandler.HANDLER_ACTION_INSTALL) {
				handler.installInitiated();
				handler.completeInstall(null);
				handler.installCompleted(true);
			} else if (type == IInstallHandler.HANDLER_ACTION_CONFIGURE) {
				handler.configureInitiated();
				handler.completeConfigure();
				handler.configureCompleted(true);
			} else if (type == IInstallHandler.HANDLER_ACTION_UNCONFIGURE) {
				handler.unconfigureInitiated();
				handler.completeUnconfigure();
				handler.unconfigureCompleted(true);
			}
		}
		return EXIT_OK;
	}

	public void stop() {
	}
}
