/*
 * Wraps a UNO spreadsheet document as an AbstractDocument: each constructor asks the spreadsheet
 * for its XComponent interface, passes that to the superclass and keeps the spreadsheet reference
 * in a field.
 */
package com.ibm.symphony.spreadsheet;

import com.ibm.symphony.internal.document.AbstractDocument;
import com.sun.star.lang.XComponent;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.uno.UnoRuntime;

public class SpreadsheetDocument extends AbstractDocument {

	private XSpreadsheetDocument xSpreadsheet;
	/**
	 * Null until the first call of loadXComponentClass, which stores the loaded class here so
	 * later calls reuse it.
	 */
	static Class xComponentClass;
	
	
	public SpreadsheetDocument(XSpreadsheetDocument xSpreadsheet) throws ClassNotFoundException {
		super((XComponent) UnoRuntime.queryInterface(loadXComponentClass(), xSpreadsheet));
		this.xSpreadsheet = xSpreadsheet;
	}

	public SpreadsheetDocument(XSpreadsheetDocument xSpreadsheet, String docType) throws ClassNotFoundException {
		super((XComponent) UnoRuntime.queryInterface(loadXComponentClass(), xSpreadsheet), docType);
		this.xSpreadsheet = xSpreadsheet;
	}

    private static Class loadXComponentClass()
			throws ClassNotFoundException {
		Class componentClass = xComponentClass;
		if (componentClass == null) {
			try {
				componentClass = Class.forName("com.sun.star.lang.XComponent");
			} catch (ClassNotFoundException e) {
				// A failed lookup leaves this method as a NoClassDefFoundError, an Error, rather
				// than as the declared ClassNotFoundException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			xComponentClass = componentClass;
		}
		return componentClass;
	}
}
