/*
 * Stand-in for the vendor platform's listener to changes of a bookmark provider's bookmarks.
 */
package com.ibm.rcp.jface.launcher;

public interface IBookmarkProviderListener {
}
