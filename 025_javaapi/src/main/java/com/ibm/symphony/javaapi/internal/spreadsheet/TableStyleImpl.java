/*
 * Wraps a single UNO XTableStyle, reading its Name through the XPropertySet interface and exposing
 * the raw handle through UNOObject for code that casts to that interface.
 */
package com.ibm.symphony.javaapi.internal.spreadsheet;

import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.spreadsheet.TableStyle;
import com.ibm.symphony.uno.spreadsheet.XTableStyle;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TableStyleImpl implements TableStyle, UNOObject {

	private static Logger logger = Logger.getLogger(TableStyleImpl.class
			.getPackage().getName());

	private XTableStyle tablestyle;

	public TableStyleImpl(XTableStyle item) {
		this.tablestyle = item;
	}

	@Override
	public String getName() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
				XPropertySet.class, tablestyle);
		// Stays null if the Name property cannot be read; the warning is logged and not rethrown.
		String name = null;
		try {
			name = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		return name;
	}

	@Override
	public Object getUNOObject() {
		return tablestyle;
	}

}
