/*
 * Stands in as a bookmark provider that keeps no bookmarks. Add, insert, move, remove, listener
 * and homepage calls return without effect. Every query returns null, and the dirty check reports
 * true for any bookmark type. Its only visible behavior is hiding two items in the launcher menu.
 */
package com.ibm.symphony.standard;

import com.ibm.rcp.jface.launcher.IBookmark;
import com.ibm.rcp.jface.launcher.IBookmarkProvider;
import com.ibm.rcp.jface.launcher.IBookmarkProviderListener;

import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;

public class BookmarkProvider implements IBookmarkProvider {

	public void add(IBookmark bookmark) {
	}

	public void addBookmarkProviderListener(IBookmarkProviderListener listener) {
	}

	public IBookmark createBookmark(int bookmarkType, boolean isReadOnly) {
		return null;
	}

	public IBookmark getHomepage() {
		return null;
	}

	public IBookmark getStartupFolder() {
		return null;
	}

	public void insertAfter(IBookmark newBookmark, IBookmark oldBookmark) {
	}

	public void insertBefore(IBookmark newBookmark, IBookmark oldBookmark) {
	}

	/**
	 * Returns true whatever type is passed, so callers asking whether to refresh are always told
	 * yes.
	 */
	public boolean isDirty(int bookmarkType) {
		return true;
	}

	/**
	 * Each find result is null-checked, so the method still works on a menu that lacks either
	 * item. Both items are hidden rather than removed, so they stay in the manager but are not
	 * shown.
	 */
	public void menuAboutToShow(IMenuManager manager) {
		IContributionItem item = manager.find("com.ibm.rcp.jfaceex.launcher.openInNewWindowAction"); //$NON-NLS-1$
		if (item != null)
			item.setVisible(false);
		item = manager.find("com.ibm.rcp.jfaceex.launcher.alwaysOpenInNewWindowAction"); //$NON-NLS-1$
		if (item != null)
			item.setVisible(false);
	}

	public void move(IBookmark bookmark, int position) {
	}

	public void moveAfter(IBookmark moveBookmark, IBookmark afterBookmark) {
	}

	public void moveBefore(IBookmark moveBookmark, IBookmark afterBookmark) {
	}

	public List populate(int bookmarkType) {
		return null;
	}

	public void remove(IBookmark bookmark) {
	}

	public void removeBookmarkProviderListener(IBookmarkProviderListener listener) {
	}

	public void setHomepage(IBookmark bookmark) {
	}

}
