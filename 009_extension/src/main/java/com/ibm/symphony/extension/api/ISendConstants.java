/*
 * Menu identifiers for the file menu's send-to entry and its separator.
 */
package com.ibm.symphony.extension.api;

public interface ISendConstants {    /// Menu ids
    public static final String SEND_TO_FILE_MENU = "file.send";  //$NON-NLS-1$
    public static final String SEND_TO_FILE_MENU_SEPARATOR = SEND_TO_FILE_MENU + ".separator";  //$NON-NLS-1$
}
