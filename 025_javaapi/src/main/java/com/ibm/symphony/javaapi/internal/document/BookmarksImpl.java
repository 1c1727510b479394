package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.Bookmark;
import com.ibm.symphony.javaapi.document.Bookmarks;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.uno.document.XBookmark;
import com.ibm.symphony.uno.document.XBookmarks;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This class is the implementation of the bookmarks in a document. <br>
 * You can get a Bookmarks object by <code>TextDocument#getBookmarks()</code>
 */
public class BookmarksImpl implements Bookmarks, UNOObject {

	private static Logger logger = Logger.getLogger(BookmarksImpl.class.getPackage().getName());
	
	private XBookmarks bookmarks = null;
	
	public BookmarksImpl(XBookmarks xBookmarks) {
		this.bookmarks = xBookmarks;
	}

	/**
	 * Add a bookmark on the special textrange.
	 * 
	 * @param name the name of bookmark.
	 * @param range the range on which you want to add a bookmark.
	 * 
	 * @return a bookmark object you get.
	 */
	public Bookmark add(String name, TextRange range) {
		// If Add fails, the failure is logged and rethrown as a SymphonyException, so no
		// bookmark around null is returned.
		XBookmark xBookmark = null;
		try {
			// The range must be backed by an XTextRange, which UNOObjectUtil unwraps from the
			// wrapper.
			XTextRange range1 = (XTextRange) UNOObjectUtil.getInternal(XTextRange.class, range);
			xBookmark = this.bookmarks.Add(name, range1);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new BookmarkImpl(xBookmark);
	}

	/**
	 * Check if the special bookmark exists in on this document.
	 * 
	 * @param name is the name of the bookmark
	 * @return <code>true</code> if bookmark with the special name exists, otherwise <code>false</code>
	 */
	public boolean exists(String name) {
		// Delegates directly to the UNO collection; its exceptions are not converted.
		return this.bookmarks.Exists(name);
	}

	/**
	 * Get the count of bookmarks on this document.
	 * 
	 * @return A integer representing the count of bookmarks. '0' if there are no bookmarks on this document.
	 */
	public int getCount() {
		// The count is read as a property. 0 is returned both for an empty collection and when the
		// property cannot be read.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, this.bookmarks);

		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * Get the bookmark with special index of bookmark.
	 * @param index is the index of the bookmark.
	 * @return the bookmark item you want
	 * @throws com.ibm.symphony.javaapi.exception.SymphonyException when the index is not valid. 
	 */
	public Bookmark item(int index) throws SymphonyException {
		// Unlike add, a failure here is converted to a SymphonyException and thrown.
		XBookmark xBookmark = null;
		try {
			xBookmark = this.bookmarks.Item(index);
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return new BookmarkImpl(xBookmark);
	}

	public Object getUNOObject() {
		return this.bookmarks;
	}
	
}
