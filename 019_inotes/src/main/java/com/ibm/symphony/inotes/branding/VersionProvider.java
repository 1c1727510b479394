package com.ibm.symphony.inotes.branding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.logging.Logger;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Provider of various build version information
 * 
 */
public class VersionProvider {

	static {
		logger = Logger.getLogger(VersionProvider.class.getPackage().getName());
		CLAZZ = VersionProvider.class.getName();
	}

	/**
	 * Returns the version name
	 * 
	 * @return version numbers in a single string
	 */
	public static String getName() {
		String result = null;
		logger.entering(CLAZZ, "getName");

		// The mappings are loaded once, on first access, and shared by all getters.
		if (mappings == null)
			loadMappings();

		// Entry 0 is the name. An absent or empty entry yields null, never "".
		if (mappings.length >= 1
				&& (mappings[0] != null && !"".equals(mappings[0]))) {
			result = mappings[0];
			logger.exiting(CLAZZ, "getName", new Object[] { result });
		} else {
			logger.exiting(CLAZZ, "getName");
		}
		return result;
	}

	/**
	 * Returns the release number
	 * 
	 * @return release number
	 */
	public static String getRelease() {
		String result = null;
		logger.entering(CLAZZ, "getRelease");

		if (mappings == null)
			loadMappings();

		if (mappings.length >= 2
				&& (mappings[1] != null && !"".equals(mappings[1]))) {
			result = mappings[1];
			logger.exiting(CLAZZ, "getRelease", new Object[] { result });
		} else {
			logger.exiting(CLAZZ, "getRelease");
		}
		return result;
	}

	/**
	 * Returns the revision number
	 * 
	 * @return revision number
	 */
	public static String getRevision() {
		String result = null;
		logger.entering(CLAZZ, "getRevision");

		if (mappings == null)
			loadMappings();

		if (mappings.length >= 3
				&& (mappings[2] != null && !"".equals(mappings[2]))) {
			result = mappings[2];
			logger.exiting(CLAZZ, "getRevision", new Object[] { result });
		} else {
			logger.exiting(CLAZZ, "getRevision");
		}
		return result;
	}

	/**
	 * Returns the hotfix number
	 * 
	 * @return hotfix number
	 */
	public static String getHotFix() {
		String result = null;
		logger.entering(CLAZZ, "getHotFix");

		if (mappings == null)
			loadMappings();

		if (mappings.length >= 4
				&& (mappings[3] != null && !"".equals(mappings[3]))) {
			result = mappings[3];
			logger.exiting(CLAZZ, "getHotFix", new Object[] { result });
		} else {
			logger.exiting(CLAZZ, "getHotFix");
		}
		return result;
	}

	/**
	 * Returns the install time: when the product's defining bundle was written to disk, in
	 * milliseconds, so each (re)install gives a new value
	 * 
	 * @return install time, or null when the bundle's file is unknown
	 */
	public static String getInstallTime() {
		String result = null;
		logger.entering(CLAZZ, "getInstallTime");

		try {
			File file = FileLocator.getBundleFile(Platform.getProduct().getDefiningBundle());
			if (file.exists())
				result = String.valueOf(file.lastModified());
		} catch (IOException e) {
			// an unknown file gives no install time
		}
		logger.exiting(CLAZZ, "getInstallTime", result);
		return result;
	}

	/**
	 * Reads about.mappings from the product's defining bundle. Keys "0", "1", ... are read in
	 * order until the first missing one, so a gap ends the list. A missing file or a failed read
	 * leaves an empty array.
	 */
	private static void loadMappings() {
		logger.entering(CLAZZ, "loadMappings");

		PropertyResourceBundle bundle = null;
		IProduct product = Platform.getProduct();
		Bundle bundleRoot = product.getDefiningBundle();
		URL url = bundleRoot.getResource(ABOUT_MAPPINGS);
		InputStream is = null;
		try {
			if (url != null) {
				is = url.openStream();
				bundle = new PropertyResourceBundle(is);
			}
		} catch (IOException e) {
			// A read failure is treated like an absent file: no mappings.
			bundle = null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
				// ignore
			}
		}

		ArrayList<String> list = new ArrayList<String>();
		if (bundle != null) {
			boolean nextMapping = true;
			for (int i = 0; nextMapping; i++) {
				try {
					list.add(bundle.getString(Integer.toString(i)));
				} catch (MissingResourceException e) {
					nextMapping = false;
				}
			}
		}
		// The array is never null after this, so the getters only need a length check. An empty
		// array makes every getter return null.
		mappings = new String[list.size()];
		mappings = list.toArray(mappings);
		logger.exiting(CLAZZ, "loadMappings");
	}

	private static Logger logger;

	private static String CLAZZ;

	private static String[] mappings;

	private static final String ABOUT_MAPPINGS = "about.mappings"; //$NON-NLS-1$

}
