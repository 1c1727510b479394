/*
 * Static holder of operating-system facts computed once when the class loads: whether os.name
 * names Windows or Mac, and the matching path separator and environment list delimiter.
 */
package com.ibm.symphony.core.service.util;

public class EnvironmentAdvisor {

	private static boolean isWindowsOS = false;

	private static boolean isMacOSX = false;

	private static String pathSeparator = "/";

	private static String envDelimiter = ":";

	static {
		// For an os.name such as "Windows 10" the separator becomes "\\" and the delimiter ";".
		// Any other name keeps "/" and ":".
		isWindowsOS = System.getProperty("os.name").startsWith("Windows");
		isMacOSX = System.getProperty("os.name").startsWith("Mac");
		if (isWindowsOS) {
			pathSeparator = "\\";
			envDelimiter = ";";
		} else {
			pathSeparator = "/";
			envDelimiter = ":";
		}
	}

	public static boolean isWindowsOS() {
		return isWindowsOS;
	}

	public static boolean isMacOSX() {
		return isMacOSX;
	}

	/**
	 * @return the pathSeparator
	 */
	public static String getPathSeparator() {
		return pathSeparator;
	}

	/**
	 * @return the envDelimiter
	 */
	public static String getEnvDelimiter() {
		return envDelimiter;
	}
}
