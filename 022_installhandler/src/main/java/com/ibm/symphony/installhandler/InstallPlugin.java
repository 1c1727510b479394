/*
 * Holds the plug-in identifier, which is the same string the handlers use as their logger name.
 */
package com.ibm.symphony.installhandler;

public class InstallPlugin {

	public static final String ID = "com.ibm.symphony.installhandler";

}
