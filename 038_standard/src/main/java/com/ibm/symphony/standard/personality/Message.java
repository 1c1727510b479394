/*
 * When the class loads, NLS fills each public static String field with the value of the key of the
 * same name in the message bundle.
 */
package com.ibm.symphony.standard.personality;

import org.eclipse.osgi.util.NLS;

public class Message extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.symphony.standard.personality.message"; //$NON-NLS-1$
	
	public static String S_EXIT_ACTION;
	public static String S_LAUNCH_ACTION;
	public static String S_RESTART_ACTION;
	
	public static String S_SYMPHONY_RUNNING;
	public static String S_REGIONAL_CHANGED;
	public static String S_FEATURE_CHANGED;
	public static String S_RESTART_NOTIFY;
	public static String S_COMMA;
	public static String S_DOT;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, Message.class);
	}
}
