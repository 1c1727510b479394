package com.ibm.symphony.filetype;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

/**
 * This class represents an application for file association. 
 * Each instance specifies name, icon and launch command for a desktop application. 
 */
public class Application {
	/**
	 * Bit values ORed into targetPlatform. For example, 0x111 means all three platforms and 0
	 * means none.
	 */
	public static final int OS_WIN32 = 0x01;
	public static final int OS_LINUX = 0x10;
	public static final int OS_MAC = 0x100;
	
	public static final String CLAZZ = Application.class.getName();
	public static final String ATT_ID = "ID";                     //$NON-NLS-1$
	public static final String ATT_AVAILABLEFOR = "AvailableFor";  //$NON-NLS-1$
	public static final String ATT_DESKTOP_NAME_KEY = "DesktopNameKey"; //$NON-NLS-1$
	public static final String ATT_NAME_KEY = "NameKey";           //$NON-NLS-1$
	public static final String ATT_EXEC_NAME_KEY = "ExecutableNameKey";  //$NON-NLS-1$
	public static final String ATT_NO_DISPLAY = "NoDisplay";       //$NON-NLS-1$
	public static final String ATT_ICON = "Icon";                  //$NON-NLS-1$
	public static final String ATT_EXEC = "Exec";                  //$NON-NLS-1$
	public static final String ATT_SYMBOLLINK = "SymbolLink";      //$NON-NLS-1$
	public static final String ATT_INDEX = "Index";                  //$NON-NLS-1$
	// Icon used on Unix.
	public static final String ATT_UNIXICON = "UnixIcon";          //$NON-NLS-1$
	public static final String ATT_TYPES = "Types";                //$NON-NLS-1$
	public static final String ATT_TYPE = "Type";                  //$NON-NLS-1$
	
	private int targetPlatform = 0;
	private String id;
	private String desktopName;
	private String execName;
	private String name;
	private String icon;
	private String exec;
	private String unixIcon;
	private boolean isDisplay = false;
	private Map typeIcons = null;
	private Map typeIndex = null;
	private String symbolLink;

	/**
	 * Throws if any of id, desktopName, name, execName, exec, icon, typeIndex or typelist is null.
	 * symbolLink, noDisplay, unixIcon and targetPlatform may be null. The message shows
	 * desktopName, not name.
	 */
	private Application(String id, String targetPlatform, String desktopName, String name, String execName, String symbolLink, String noDisplay, String icon, String unixIcon, String exec,
			Map typelist, Map typeIndex, String launcherBundlePath) {
		if (id == null || desktopName == null || name == null || execName == null 
		        || exec == null || icon == null || typeIndex == null || typelist == null) {
			throw new IllegalArgumentException("The application configuration ID:'"
            + id
            + "' Name:'"
            + desktopName
            + "' contains illegal values.");
		}
		
		this.id = id;
		this.desktopName = desktopName;
		this.name = name;
		this.execName = execName;
		this.symbolLink = symbolLink;
		this.isDisplay = !Boolean.valueOf(noDisplay).booleanValue();
		this.unixIcon = unixIcon;
		
		// Removes one trailing separator so that {0} in the patterns expands without it. For
		// example, "/opt/app/" becomes "/opt/app". A second trailing separator would remain.
		if (launcherBundlePath != null && (launcherBundlePath.endsWith("/") || launcherBundlePath.endsWith("\\"))) { //$NON-NLS-1$ //$NON-NLS-2$
			launcherBundlePath = launcherBundlePath.substring(0, launcherBundlePath.length()-1);
		}

		// MessageFormat replaces {0} with the bundle path, and in exec {1} with execName. For
		// example, "{0}/{1}" with "/opt/app" and "app" gives "/opt/app/app". A null path prints as
		// "null". Single quotes in a pattern act as MessageFormat quoting.
		this.icon = new MessageFormat(icon).format(new Object [] { launcherBundlePath });
		this.exec = new MessageFormat(exec).format(new Object [] { launcherBundlePath, execName });

		this.typeIcons = typelist;
		this.typeIndex = typeIndex;
		parseTargetPlatform(targetPlatform);
	}

	/**
	 * Semicolon-separated list matched without regard to case. Tokens are not trimmed and unknown
	 * tokens are ignored. For example, "win32;linux" gives 0x11. Null leaves 0.
	 */
	private void parseTargetPlatform(String value) {
		if (value == null)
			return;
		String[] results = value.split(";");
		for (int i = 0; i < results.length; i++) {
			if ("win32".equalsIgnoreCase(results[i])) {
				this.targetPlatform |= OS_WIN32;
			} else if ("linux".equalsIgnoreCase(results[i])) {
				this.targetPlatform |= OS_LINUX;
			} else if ("macosx".equalsIgnoreCase(results[i])) {
				this.targetPlatform |= OS_MAC;
			}
		}
	}

	/**
	 * @return Returns the unique Id for this application.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * @return Returns an integer for the target platform.
	 * @see OS_WIN32 OS_LINUX OS_MAC
	 */
	public int getTargetPlatform() {
		return this.targetPlatform;
	}

	/**
	 * @return Returns the full name of the application. This is used to associate for 'open with'.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return Returns the icon file name.
	 */
	public String getIcon() {
		return this.icon;
	}

	/**
	 * @return Returns the executable command line to launch the application.
	 */
	public String getExec() {
		return this.exec;
	}

	/**
	 * @return Returns the icon file name used by Gnome.
	 */
	public String getUnixIcon() {
		return this.unixIcon;
	}

	/**
	 * @return Returns the desktop icon name for the application.
	 */
	public String getDesktopName() {
		return this.desktopName;
	}

	/**
	 * @return Returns the name for application executor.
	 */
	public String getExecName() {
		return this.execName;
	}

	/**
	 * @return Returns the name for the symbol link.
	 */	
	public String getSymbolLink() {
		return this.symbolLink;
	}
	
	/**
	 * @return Return true if display in program list.
	 */
	public boolean isDisplay() {
		return this.isDisplay;
	}

	/**
	 * @return Returns the types-icons mapping for this application.
	 */
	public String[] getTypeIcons() {
		// Order follows the HashMap iteration, so it is unspecified.
		return (String[])this.typeIcons.values().toArray(new String[this.typeIcons.size()]);
	}

	/**
	 * get the application document icon for the document type.
	 * 
	 * @param typeId
	 * @return Returns the icon for the document type.
	 */
	public String getTypeIcon(String typeId) {
		// Null when typeId has no entry.
		return (String) this.typeIcons.get(typeId);
	}
	
	/**
	 * get the document icon index.
	 * 
	 * @param typeId
	 * @return Returns the index of the document icon.
	 */
	public int getTypeIconIndex(String typeId) {
		// An unknown typeId yields index 0.
		if (this.typeIndex.containsKey(typeId)) {
			return ((Integer)this.typeIndex.get(typeId)).intValue();
		}
		return 0;
	}

	public static Application loadFromXEntry(IXMLReader xReader, Configuration configuration) throws IOException {
	    // desktopName is for linux desktop system but name is for windows 'OpenWith'.
	    String deskNameKey = xReader.getString(ATT_DESKTOP_NAME_KEY);
        String appNameKey = xReader.getString(ATT_NAME_KEY);
        String execNameKey = xReader.getString(ATT_EXEC_NAME_KEY);
        
		Application application = null;
		String id = xReader.getString(ATT_ID);
		String target = xReader.getString(ATT_AVAILABLEFOR);
		// Missing keys become empty strings rather than null, so the constructor's null check does
		// not reject them.
		String deskName = deskNameKey == null ? "" : Message.getMessage(deskNameKey);
	    String appName = appNameKey == null ? "" : Message.getMessage(appNameKey);
	    String execName;
		// On Mac the executable name is the localized application name. ExecutableNameKey is then
		// ignored.
		if (Platform.OS_MACOSX.equalsIgnoreCase(Platform.getOS())) {
	        execName = appName;
	    } else {
            execName = execNameKey == null ? "" : Message.getMessage(execNameKey);
	    }
		
	    String noDisplay = xReader.getString(ATT_NO_DISPLAY);
		String icon = xReader.getString(ATT_ICON);
		String unixIcon = xReader.getString(ATT_UNIXICON);
		String exec = xReader.getString(ATT_EXEC);
		String symbollink = xReader.getString(ATT_SYMBOLLINK);
		
		// Both maps are keyed by type ID. A repeated ID overwrites the earlier entry in both maps.
		Map typelist = new HashMap(3);
		Map typeIndex = new HashMap(3);
		IXMLReader types = xReader.getChild(ATT_TYPES);
		if (types != null) {
			IXMLReader[] typeReaders = types.getChildren(ATT_TYPE);
			for (int i = 0; i < typeReaders.length; i++) {
				typelist.put(typeReaders[i].getString(ATT_ID), typeReaders[i].getString(ATT_ICON));
				typeIndex.put(typeReaders[i].getString(ATT_ID), typeReaders[i].getInteger(ATT_INDEX));
			}
		}
		// Throws IllegalArgumentException when the ID, Icon or Exec attribute is missing.
		// loadApplications catches this.
		application = new Application(id, target, deskName, appName, execName, symbollink, noDisplay, icon, unixIcon, exec, typelist, typeIndex,
				configuration.getLauncherBundlePath());
		return application;
	}
}
