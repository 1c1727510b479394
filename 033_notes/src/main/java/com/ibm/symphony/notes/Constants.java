/*
 * Holds string identifiers shared by the notes code: the platform line separator, activity and
 * plugin ids, personality ids and key, and key-binding scheme and context ids, all as static final
 * fields.
 */
package com.ibm.symphony.notes;

@SuppressWarnings("nls")
public final class Constants {
	/*************** Global ******************/
	public static final String NEW_LINE = System.getProperty("line.separator", "\n"); //$NON-NLS-1$
	
	/*************** Activities **************/
	public static final String NOTES_ACTIVITY_ID = "activity.notes";
	public static final String SAMETIME_ACTIVITY_ID = "activity.collaboration.realtime.ui";
	public static final String SAMETIME_INSTALLED_PLUGIN_ID = "com.ibm.notes.sametime.installed";
	
	/*************** Personality *************/
	public static final String PRODTOOLS_PERSONALITY = "com.ibm.productivity.tools.standalone.personality";
	public static final String LEAF_PRODTOOLS_PERSONALITY = "com.ibm.productivity.tools.standalone.leafWinPersonality";	

	public static final String PLATFORM_PERSONALITY = "com.ibm.rcp.platform.personality";
	public static final String PERSONALITY_ID_KEY = "com.ibm.rcp.platform.PersonalityId";

	/*************** Key bindings *************/	
	public static final String PRODTOOLS_SCHEME_ID = "com.ibm.symphony.acceleratorConfiguration";
	/**
	 * BindingHelper imports this id and the window context id below, and it removes or blanks
	 * bindings only under that scheme and context pair.
	 */
	public static final String ECLIPSE_DEFAULT_SCHEME_ID = "org.eclipse.ui.defaultAcceleratorConfiguration";	
	public static final String ECLIPSE_DEFAULT_WINDOW_CONTEXT_ID = "org.eclipse.ui.contexts.window";
}
