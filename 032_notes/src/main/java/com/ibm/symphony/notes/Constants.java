package com.ibm.symphony.notes;

/**
 * String ids shared across the plug-in. PRODTOOLS_SCHEME_ID must keep the same value as the scheme
 * id BindingHelper holds in its own constant, since the two are declared separately.
 */
public final class Constants {
	/**
	 * The line separator of the platform, or '\n' if it is not set.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator","\n"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 *  The ID for the Notes activity
	 */
	public static final String NOTES_ACTIVITY_ID = "activity.notes"; //$NON-NLS-1$
	/**
	 *  The ID for the Sametime activity
	 */
	public static final String SAMETIME_ACTIVITY_ID = "activity.collaboration.realtime.ui"; //$NON-NLS-1$
	/**
	 * The plugin ID for the Sametime installed check
	 */
	public static final String SAMETIME_INSTALLED_PLUGIN_ID = "com.ibm.notes.sametime.installed"; //$NON-NLS-1$
	/**
	 * The id of prodtools personality
	 */
	public static final String PRODTOOLS_PERSONALITY = "com.ibm.productivity.tools.standalone.personality"; //$NON-NLS-1$
	/**
	 * The id of leaf prodtools personality
	 */
	public static final String LEAF_PRODTOOLS_PERSONALITY = "com.ibm.productivity.tools.standalone.leafWinPersonality"; //$NON-NLS-1$
	/**
	 * The id of platform personality
	 */
	public static final String PLATFORM_PERSONALITY = "com.ibm.rcp.platform.personality"; //$NON-NLS-1$
	public static final String PERSONALITY_ID_KEY = "com.ibm.rcp.platform.PersonalityId"; //$NON-NLS-1$
	/**
	 * The id of prodtools scheme
	 */
	public static final String PRODTOOLS_SCHEME_ID = "com.ibm.symphony.acceleratorConfiguration"; //$NON-NLS-1$
}
