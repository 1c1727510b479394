package com.ibm.symphony.vba.helper;

/*
 * A class which has the all the constants defined the transformation from Office to UNO menu schema.
 */

public class VBAConstantsHelper {
	
	/**
	 * Marker strings for each menu element kind. Each value is distinct, so the kinds stay
	 * distinguishable.
	 */
	public static final String MENU_UNIQ_STR = "__M__";
	
	public static final String SEPARATOR_UNIQ_STR = "__SR__";
	
	public static final String GROUPMARKER_UNIQ_STR = "__GM__";
	
	public static final String SUBMENU_UNIQ_STR = "__SM__";
	
	public static final String MENUITEM_UNIQ_STR = "__MI__";
	
}
