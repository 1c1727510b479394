/*
 * Adapts a UNO selection to the Selection API. Clipboard actions and hyperlink insertion go
 * straight to XSelection. The selected range is read through the Range property and set from two
 * TextRange objects unwrapped with UNOObjectUtil. As a UNOObject, it also hands its raw XSelection
 * to code that unwraps wrappers.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.document.Selection;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.UNOObjectUtil;
import com.ibm.symphony.uno.document.XSelection;
import com.ibm.symphony.uno.document.XTextRange;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SelectionImpl implements Selection, UNOObject {

	private static Logger logger = Logger.getLogger(SelectionImpl.class
			.getPackage().getName());

	private XSelection selection = null;

	/**
	 * Package-private, so only code in this package can build a selection around an XSelection.
	 */
	SelectionImpl(XSelection sel) {
		selection = sel;
	}

	@Override
	public void copy() {
		selection.Copy();

	}

	@Override
	public void cut() {
		selection.Cut();

	}

	@Override
	public TextRange getRange() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, selection);
		TextRange ret = null;
		try {

			// The Range property value is queried for XTextRange and wrapped in a new
			// TextRangeImpl on each call. Read failures are logged and then rethrown as
			// SymphonyException.
			XTextRange range = (XTextRange) UnoRuntime.queryInterface(
					XTextRange.class, xset.getPropertyValue("Range"));
			ret = new TextRangeImpl(range);
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
			throw ExceptionUtil.creatSymphonyException(e);
		}

		return ret;
	}

	@Override
	public void paste() {
		selection.Paste();

	}

	@Override
	public void setRange(TextRange start, TextRange end) {
		// Both ends are unwrapped to their UNO XTextRange first. Any exception from SetRange is
		// only logged, so the method returns normally even when the range cannot be set.
		XTextRange startRange = (XTextRange) UNOObjectUtil.getInternal(XTextRange.class, start);
		XTextRange endRange = (XTextRange) UNOObjectUtil.getInternal(XTextRange.class, end);
		try {
			selection.SetRange(startRange, endRange);
		} catch (com.sun.star.lang.IllegalArgumentException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getMessage());
		}
	}

	public void insertHyperLink(String displayText, String URL) {
		selection.InsertHyperLink(displayText, URL);
	}

	@Override
	public Object getUNOObject() {
		// This is the object other wrappers receive when they unwrap this selection as a
		// UNOObject.
		return selection;
	}

}
