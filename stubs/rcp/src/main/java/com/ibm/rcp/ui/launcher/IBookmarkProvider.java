/*
 * Stand-in for the vendor platform's UI bookmark provider, the type contributed to the
 * com.ibm.rcp.ui.bookmarkProvider extension point.
 */
package com.ibm.rcp.ui.launcher;

public interface IBookmarkProvider extends com.ibm.rcp.jface.launcher.IBookmarkProvider {
}
