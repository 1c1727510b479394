/*
 * Holds shared string constants for the preload and crash keys and for two branding identifiers.
 */
package com.ibm.symphony.standard.personality;

public interface SymphonyConstants {
	String XPD_PRELOAD = "symphony_xpd_preload";
	String XPD_CRASH = "symphony_xpd_crash";
	String SYMPHONY_BRANDING = "com.ibm.symphony.standard.branding";
	String SYMPHONY_iNOTES_BRANDING = "com.ibm.symphony.inotes.branding";
}
