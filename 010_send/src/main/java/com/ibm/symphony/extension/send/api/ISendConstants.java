package com.ibm.symphony.extension.send.api;

/**
 * 
 * constant interface
 * 
 */
public interface ISendConstants {

	/**
	 * The "Send file" menu id in "File" menu.
	 */
	public static final String SEND_TO_FILE_MENU = "file.send";

	/**
	 * The menu separator below the "Send file" menu in "File" menu.
	 */
	public static final String SEND_TO_FILE_MENU_SEPARATOR = "file.send.separator";
}
