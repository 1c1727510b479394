/*
 * Registers file associations when the feature is configured and removes them when it is
 * unconfigured. It does this through the IAssociation that AssociationHelper returns for a
 * ProvisionConfiguration built from the launcher plug-in path and a shared flag. initialize stores
 * the feature that every path helper reads, so it must run before either completion callback; on
 * macOS it also creates a .installFlag file in the instance location. Configure finds the launcher
 * by scanning the site's plugins folder, while unconfigure takes it from the feature's plug-in
 * entries for the current OS.
 */
package com.ibm.symphony.installhandler;

import com.ibm.symphony.fileassociation.AssociationHelper;
import com.ibm.symphony.fileassociation.IAssociation;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IFeatureContentConsumer;
import org.eclipse.update.core.IImport;
import org.eclipse.update.core.IIncludedFeatureReference;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.IPluginEntry;
import org.eclipse.update.core.ISite;
import org.eclipse.update.core.InstallMonitor;

public class SEditorInstallHandler extends BaseInstallHandler {

	private static final String CLAZZ = SEditorInstallHandler.class.getName();

	private static Logger logger = Logger
			.getLogger("com.ibm.symphony.installhandler");

	private static final String LAUNCHER_PLUGIN = "launcher";

	private IFeature feature;
	/**
	 * When non-null, the site of this consumer's feature is used in place of the stored feature's
	 * site.
	 */
	private IFeatureContentConsumer _consumer = null;

	public SEditorInstallHandler() {
		super();
	}

	@Override
	public void initialize(int type, IFeature feature,
			IInstallHandlerEntry entry, InstallMonitor monitor)
			throws CoreException {
		logger.entering(CLAZZ, "initialize");
		this.feature = feature;
		super.initialize(type, feature, entry, monitor);
		if ("macosx".equals(Platform.getOS())) {
			File installFlag = new File(Platform.getInstanceLocation().getURL()
					.getPath()
					+ File.separator + ".installFlag");
			if (!installFlag.exists()) {
				try {
					// Failure to create the flag is only logged, and initialization continues.
					installFlag.createNewFile();
				} catch (IOException e) {
					logger.log(Level.WARNING, e.getMessage());
				}
			}
		}
		logger.exiting(CLAZZ, "initialize");
	}

	public void completeConfigure() throws CoreException {

		logger.entering(CLAZZ, "completeConfigure");
		IAssociation ia = null;
		try {
			// A null launcher path makes the ProvisionConfiguration constructor throw
			// IllegalArgumentException, which is logged below instead of failing the install.
			if (ia == null)
				ia = com.ibm.symphony.fileassociation.AssociationHelper
						.getImp(new ProvisionConfiguration(
								getExternalPluginPath(LAUNCHER_PLUGIN),
								isShared()));
			if (ia != null) {
				if (ia.register()) {				
				}else{
					logger.log(Level.WARNING,
							"Fail to create file association.");
				}
				// Refresh runs whether or not registration succeeded.
				ia.refresh();
			} else {
				logger.log(Level.INFO, "No implementation for current platform.");
			}
		} catch (IllegalArgumentException e) {
			logger.logp(Level.WARNING, CLAZZ, "completeConfigure",
					"Can't do register actions due to illegal arguments.", e);
		}
		logger.exiting(CLAZZ, "completeConfigure");
	}

	public void completeUnconfigure() throws CoreException {

		logger.entering(CLAZZ, "completeUnconfigure");
		IAssociation ia = null;
		try {
			if (ia == null)
				ia = com.ibm.symphony.fileassociation.AssociationHelper
						.getImp(new ProvisionConfiguration(
								getPluginPath(LAUNCHER_PLUGIN), isShared()));
			if (ia != null) {
				if (ia.unRegister()) {
				} else {
					logger
							.log(Level.WARNING,
									"Fail to clean file association.");
				}
				ia.refresh();
			} else {
				logger
						.log(Level.INFO, "No implementation for current platform.");
			}
		} catch (IllegalArgumentException e) {
			logger.logp(Level.WARNING, CLAZZ, "completeUnconfigure",
					"Can't do unregister actions due to illegal arguments.", e);
		}

		logger.exiting(CLAZZ, "completeUnconfigure");
	}
	
	/**
	 * Returns the site's canonical local path ending in "/", or null when there is no site, no
	 * site URL, or canonicalization fails; callers append a subfolder name to it.
	 */
	String getFeatureSitePath() {
		
		ISite site = null;
		if (_consumer != null) {
			site = _consumer.getFeature().getSite();
		} else {
			site = feature.getSite();
		}

		if (site == null) {
			return null;
		}

		URL siteUrl = site.getURL();
		if (siteUrl == null) {
			return null;
		}

		String path = siteUrl.getPath();
		try {
			path = new File(path).getCanonicalPath();
		} catch (IOException e) {
			logger.severe("Error when getFeatureSitePath: " + e);
			return null;
		}
		
		// getCanonicalPath drops trailing separators, so the slash is appended for every path
		// except a filesystem root.
		if (!path.endsWith("/"))
			path += "/";
		return path;
	}

	/**
	 * Takes the qualifier of the feature's version, or of its first import when the feature is a
	 * patch. Returns the absolute path of the first plugins entry whose name contains both the id
	 * and that qualifier; for example, id launcher and qualifier v1 match com.x.launcher_1.0.0.v1.
	 * listFiles gives no guaranteed order.
	 */
	String getExternalPluginPath(String id) {
		String pluginPath = null;

		String featureSitePath = getFeatureSitePath();
		String qualifyversion = feature.getVersionedIdentifier().getVersion().getQualifierComponent();
		if (feature.isPatch()) {
			IImport[] imports = feature.getImports();
			if (imports != null && imports.length > 0)
				qualifyversion = imports[0].getVersionedIdentifier().getVersion().getQualifierComponent();
		}
		File plugins = new File(featureSitePath + "plugins/");
		File[] files = plugins.listFiles();
		// listFiles returns null when the folder is missing or unreadable, and the method then
		// returns a null path.
		if (files == null)
			return pluginPath;
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (name.indexOf(id) > -1 && name.indexOf(qualifyversion) > -1) {
				pluginPath = files[i].getAbsolutePath();
				break;
			}
		}
		return pluginPath;
	}

	String getPluginPath(String ID) {
		String pluginPath = null;
		
		String featureSitePath = getFeatureSitePath();
		IPluginEntry entry = null;

		// Assigns the pluginEntries field inherited from BaseInstallHandler.
		if (feature != null)
			pluginEntries = feature.getPluginEntries();

		if (pluginEntries == null)
			return pluginPath;

		for (IPluginEntry plugin : pluginEntries) {
			entry = plugin;
			// Entries with no OS are skipped. A match needs the current OS name to contain the
			// entry's OS and the identifier to contain ID as a substring.
			if (entry != null
					&& entry.getOS() != null
					&& Platform.getOS().indexOf(entry.getOS()) > -1
					&& entry.getVersionedIdentifier().getIdentifier()
							.indexOf(ID) > -1) {
				pluginPath = featureSitePath + "plugins/"
						+ entry.getVersionedIdentifier().toString();
				break;
			}
		}

		return pluginPath;
	}

	/**
	 * Looks for an included feature whose identifier equals ID exactly and returns
	 * features/ID_version under the site path; a CoreException is logged and yields null.
	 */
	String getFeaturePath(String ID) {
		
		String featureSitePath = getFeatureSitePath();
		IIncludedFeatureReference[] features = null;
		IIncludedFeatureReference fref = null;
		String featurePath = null;

		try {
			features = feature.getIncludedFeatureReferences();
			if (features == null)
				return featurePath;
			for (int i = 0; i < features.length; i++) {
				fref = features[i];
				if (fref != null
						&& fref.getVersionedIdentifier().getIdentifier()
								.equals(ID)) {
					featurePath = featureSitePath + "features/" + ID + "_"
							+ fref.getVersionedIdentifier().getVersion().toString();
					break;
				}
			}
		} catch (CoreException e) {
			features = null;
			logger.severe("Error when getFeaturePath: " + e);
		}

		return featurePath;
	}

	/**
	 * Treats the feature as shared when rcp.home equals, or is the parent of, the directory three
	 * levels above the feature folder. For example, /a/b/eclipse/features/f_1.0 gives /a/b, which
	 * matches rcp.home /a/b or /a. A missing URL or a jar URL is never shared.
	 */
	boolean isShared() {
		URL featureURL = getFeatureURL(feature);
		if (featureURL == null || featureURL.getProtocol().equalsIgnoreCase("jar")) {
			return false;
		}
		String featurePath = featureURL.getPath();
		if (!featurePath.endsWith("/")) {
			featurePath += "/";
		}
		File featureFile = new File(featurePath);
		String rcpHomeString = System.getProperty("rcp.home");
		if (rcpHomeString != null) {
			// A bare drive such as C: gets a backslash, so File names the drive root and not that
			// drive's current directory.
			if ("win32".equals(Platform.getOS()) && rcpHomeString.endsWith(":")) {
				rcpHomeString += "\\";
			}
			File home = new File(rcpHomeString);
			if (featureFile != null && home != null) {
				File root = featureFile.getParentFile().getParentFile().getParentFile();
				if (root != null && (root.equals(home) ||
						home.equals(root.getParentFile()))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * When the feature reports no URL, looks for features/id_version under the site, first as a
	 * folder and then as a .jar, and returns that file's URL. If neither exists, feature.getURL()
	 * is returned, which is null in that case.
	 */
	URL getFeatureURL(IFeature feature) {
		if (feature.getURL() == null) {
			try {
				URL siteURL = feature.getSite().getURL();
				URL featuresURL = new URL(siteURL, "features");
				String featureFullName = feature.getVersionedIdentifier()
				.getIdentifier()
				+ "_" + feature.getVersionedIdentifier().getVersion().toString();
				// get for a plug-in folder based site
				File featureFile = new File(featuresURL.getFile(),
						featureFullName);
				if (featureFile.exists())
					return featureFile.toURL();
				// guess for a jar based site
				featureFile = new File(featuresURL.getFile(), featureFullName
						+ ".jar");
				if (featureFile.exists())
					return featureFile.toURL();
			} catch (MalformedURLException e) {
				String message = NLS.bind("An exception occurred while locating the install site URL for feature {0}.", feature //$NON-NLS-1$
						.getVersionedIdentifier().toString());
				logger.logp(Level.SEVERE, CLAZZ,
						"getFeatureURL", message, e); //$NON-NLS-1$
			}
		}
		return feature.getURL();
	}
}
