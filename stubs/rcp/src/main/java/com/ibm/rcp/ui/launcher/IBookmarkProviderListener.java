/*
 * Stand-in for the vendor platform's listener to a bookmark provider's changes.
 */
package com.ibm.rcp.ui.launcher;

public interface IBookmarkProviderListener {
}
