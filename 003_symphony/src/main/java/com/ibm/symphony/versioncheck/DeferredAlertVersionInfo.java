/*
 * Decides whether a deferred update prompt still applies to the installed software by comparing
 * its stored version against the current product, fixpack or plugin version; for plugins it also
 * sets msgType to newPlugin or updatedPlugin as a side effect.
 */
package com.ibm.symphony.versioncheck;

public class DeferredAlertVersionInfo extends SymphonyVersionInfo {

	/**
	 * Deferral kind read from and written to the deferredType attribute of the prompt file.
	 */
	public String deferredType = null;

	public static final String ATTR_NAME_MSGTYPE = "msgType";
	public static final String ATTR_NAME_DEFERREDTYPE = "deferredType";

	public boolean isValid() {
		boolean bIsValid = false;
		if (this.category.equalsIgnoreCase("product")) {
			SymphonyVersionInfo currProductVer = getCurrentProductVersion();
			if (currProductVer.compareToProduct(this) < 0)
				bIsValid = true;
		} else if (this.category.equalsIgnoreCase("fixpack")) {
			SymphonyVersionInfo currFixpackVer = getCurrentFixpackVersion();
			SymphonyVersionInfo currProductVer = getCurrentProductVersion();
			// A fixpack counts only when its target release equals the current product release
			// ignoring case; it is then valid if no fixpack is installed or the installed one
			// compares lower. Categories other than the three return false.
			if (targetrelease != null
					&& (targetrelease.equalsIgnoreCase(currProductVer.release))) {
				if (currFixpackVer == null)
					bIsValid = true;
				else if (currFixpackVer.compareToFixpack(this) < 0)
					bIsValid = true;
			}
		} else if (this.category.equalsIgnoreCase("plugin")
				&& isNewPluginTargeReleaseMatch()) {
			SymphonyVersionInfo currPluginVer = getCurrentPluginVersion(this.feature);
			if (currPluginVer == null) {
				bIsValid = true;
				msgType = "newPlugin";
			} else if (currPluginVer.compareToPlugins(this) < 0) {
				bIsValid = true;
				msgType = "updatedPlugin";
			}
		}

		return bIsValid;
	}

}
