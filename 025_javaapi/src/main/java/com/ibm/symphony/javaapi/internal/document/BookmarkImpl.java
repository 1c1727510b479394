/*
 * Wraps a UNO XBookmark, reading and writing its Name and Range properties through an XPropertySet
 * queried on each call. Every failure is logged at WARNING and swallowed, so getters return null
 * and setters or removal give no sign of failure; callers must check for null.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.Bookmark;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.uno.document.XBookmark;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 *This class is the implementation of bookmark in a document.<br>
 *You can get a bookmark by <code>TextDocument#getBookmarks()->com.ibm.symphony.javaapi.document.Bookmarks#item(int)</code>
 */
public class BookmarkImpl implements Bookmark, UNOObject {

	private static Logger logger = Logger.getLogger(BookmarkImpl.class.getPackage().getName());

	private XBookmark xbookmark = null;

	public BookmarkImpl(XBookmark xBookmark) {
		this.xbookmark = xBookmark;
	}

	/**
	 * Returns null when the property is unknown or its read fails with a wrapped exception.
	 */
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, this.xbookmark);
		String ret = null;
		try {
			ret = xset.getPropertyValue("Name").toString(); 
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	/**
	 * A failed read returns null rather than throwing, unlike the field range getter, so the
	 * result must be null-checked.
	 */
	public TextRange getRange() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, this.xbookmark);
		TextRange ret = null;
		try {
			
			// The raw property value is narrowed to XTextRange before being wrapped.
			XTextRange range = (XTextRange) UnoRuntime.queryInterface(XTextRange.class, xset.getPropertyValue("Range"));
			ret = new TextRangeImpl(range);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		} 
		return ret;
	}
	
	/**
	 * Any exception from Remove is only logged; the caller cannot tell whether the bookmark is
	 * gone.
	 */
	public void remove() {
		try {
			this.xbookmark.Remove();
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Unknown property, veto, illegal argument and wrapped target failures are each logged and not
	 * rethrown.
	 */
	public void setName(String name) {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, this.xbookmark);
		
		try {
			xset.setPropertyValue("Name", name);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	/**
	 * Exposes the wrapped UNO bookmark for code needing the raw interface.
	 */
	public Object getUNOObject() {
		return this.xbookmark;
	}
}
