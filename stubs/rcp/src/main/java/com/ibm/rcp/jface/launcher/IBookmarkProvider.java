/*
 * Stand-in for the vendor platform's bookmark provider: it supplies the launcher's bookmarks and
 * may adjust the bookmark menu before it shows.
 */
package com.ibm.rcp.jface.launcher;

import org.eclipse.jface.action.IMenuManager;

public interface IBookmarkProvider {

    void menuAboutToShow(IMenuManager manager);
}
