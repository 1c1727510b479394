/*
 * Path fragments and file names for the freedesktop layout, appended to an install root of either
 * /usr/ or the user's ~/.local/.
 */
package com.ibm.symphony.fileassociation.linux;

import java.io.File;

public interface Constant {
	String SHARE_APPLICATION = new StringBuffer("share").append(File.separator).append("applications").append(File.separator).toString();

	String USR_ICON_PATH = new StringBuffer("share").append(File.separator).append("icons").toString();
	
	String DEFAULT_THEME = "hicolor";
	
	String ICONSIZES[] = { "48x48", "32x32", "24x24", "16x16" };
	
	String MIMETYPEDIR = "mimetypes";
			
	/**
	 * Holds the home directory, read once when the interface is initialized; both roots below end
	 * with a separator, so fragments append directly.
	 */
	String USERNAME =System.getProperty("user.home");
	
	String LOCAL_USR = USERNAME + File.separator + ".local" + File.separator;
	
	String GLOBAL_USR = File.separator + "usr" +File.separator;
	
	String DEFAULT_LIST_FILE = "defaults.list";
	
	String MIMEINFO_CACHE_FILE = "mimeinfo.cache";
	
	String DEFAULTS_CACHE_HEADER = "[MIME Cache]";
	
	String DEFAULTS_LIST_HEADER = "[Default Applications]";
	
	String SHELL_DECLARE = "#!/bin/sh\n";
}
