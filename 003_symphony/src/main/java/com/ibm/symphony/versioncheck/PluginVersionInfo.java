/*
 * Looks up the installed version of a feature by scanning XML files with a SAX handler given the
 * feature id. It first reads install.xml under the directory in the rcp.home system property. Only
 * if that yields no version does it read platform.xml under the workspace's
 * .config/org.eclipse.update folder. Read or parse failures are logged and fall through to the
 * next source, and null means neither file reported a version.
 */
package com.ibm.symphony.versioncheck;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class PluginVersionInfo {
	private static final Logger logger = Logger
			.getLogger("com.ibm.symphony.versioncheck");

	public static String getCurrPluginVersion(String featureID) {
		String currPluginVersion = null;

		String installPath = System.getProperty("rcp.home");
		IPath installXMLPath = new Path(installPath)
				.append("/rcp/deploy/install.xml");

		File workplace = new File(Platform.getInstanceLocation().getURL()
				.getPath());
		IPath platformXMLPath = new Path(new String(workplace
				.getAbsolutePath())).append(".config/org.eclipse.update/platform.xml");

		try {
			XMLReader xr = XMLReaderFactory.createXMLReader();
			PluginVersionSAXHandler pvh = new PluginVersionSAXHandler();
			pvh.featureID = featureID;
			xr.setContentHandler(pvh);
			xr.parse(installXMLPath.toOSString());
			currPluginVersion = pvh.getFeatureVersion();
		} catch (IOException e) {
			logger.warning("read install.xml failed!");
		} catch (SAXException e) {
			logger.warning("Parse install.xml failed!");
		}

		// Also reached when install.xml failed to read or parse, since currPluginVersion is then
		// still null.
		try {
			if (currPluginVersion == null) {
				XMLReader platformReader = XMLReaderFactory.createXMLReader();
				PluginVersionSAXHandler platformHandler = new PluginVersionSAXHandler();
				platformHandler.featureID = featureID;
				platformReader.setContentHandler(platformHandler);
				platformReader.parse(platformXMLPath.toOSString());
				currPluginVersion = platformHandler.getFeatureVersion();
			}
		} catch (IOException e) {
			logger.warning("read platform.xml failed!");
		} catch (SAXException e) {
			logger.warning("Parse or platform.xml failed!");
		}

		return currPluginVersion;
	}

}
