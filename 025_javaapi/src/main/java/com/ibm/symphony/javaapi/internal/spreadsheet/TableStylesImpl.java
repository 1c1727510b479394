/*
 * Wraps the UNO XTableStyles collection: getCount reads its Count property, and item builds a new
 * TableStyleImpl around the element fetched by index. Repeated item calls for the same index
 * therefore return distinct wrappers over the handle's elements. The collection handle itself is
 * also exposed through UNOObject.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.TableStyle;
import com.ibm.symphony.javaapi.spreadsheet.TableStyles;
import com.ibm.symphony.uno.spreadsheet.XTableStyles;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TableStylesImpl implements TableStyles, UNOObject {

	private static Logger logger = Logger.getLogger(TableStylesImpl.class
			.getPackage().getName());

	private XTableStyles xtablestyles = null;

	public TableStylesImpl(XTableStyles xtablestyles) {
		this.xtablestyles = xtablestyles;
	}

	@Override
	public int getCount() {
		XPropertySet propset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, xtablestyles);
		// Returns 0 when the Count property cannot be read, which callers cannot tell apart from
		// an empty collection.
		int ret = 0;
		try {
			ret = (Integer) propset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return ret;
	}

	@Override
	public TableStyle item(int index) throws SymphonyException {
		TableStyle ret = null;
		try {
			// A new wrapper is made on every call; any exception from Item is rethrown as a
			// SymphonyException built by ExceptionUtil.
			ret = new TableStyleImpl(xtablestyles.Item(index));
		} catch (Exception e) {
			throw ExceptionUtil.creatSymphonyException(e);
		}
		return ret;
	}

	@Override
	public Object getUNOObject() {
		return xtablestyles;
	}

}
