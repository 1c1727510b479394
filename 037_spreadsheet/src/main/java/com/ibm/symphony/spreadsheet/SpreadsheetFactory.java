/*
 * Builds spreadsheet Documents from generic UNO components. Each createDocument asks the component
 * for its XSpreadsheetDocument interface and wraps the result in a SpreadsheetDocument, or returns
 * null when the query gives null. The interface class is loaded once and kept in a static field,
 * and any Throwable raised on the way is rethrown unchanged.
 */
package com.ibm.symphony.spreadsheet;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentFactory;
import com.sun.star.lang.XComponent;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.uno.UnoRuntime;

public class SpreadsheetFactory implements DocumentFactory {

	static Class spreadsheetDocumentClass;
	
	public Document createDocument(XComponent xcomponent) {
		try {
			XSpreadsheetDocument xSpreadsheetDocument = (XSpreadsheetDocument)UnoRuntime.queryInterface(loadSpreadsheetDocumentClass(), xcomponent);
			// A null query result means the component does not offer the spreadsheet interface,
			// which gives null here instead of an exception.
			if (xSpreadsheetDocument != null)
				return new SpreadsheetDocument(xSpreadsheetDocument);
			return null;
		} catch (Throwable thrown) {
			// Catching Throwable lets the constructor's checked ClassNotFoundException leave
			// without a throws clause; sneakyThrow always throws, so its return value is never
			// used.
			throw sneakyThrow(thrown);
		}
	}

	public Document createDocument(XComponent xcomponent, String docType) {
		try {
			XSpreadsheetDocument xSpreadsheetDocument = (XSpreadsheetDocument)UnoRuntime.queryInterface(loadSpreadsheetDocumentClass(), xcomponent);
			if (xSpreadsheetDocument != null)
				return new SpreadsheetDocument(xSpreadsheetDocument, docType);
			return null;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

    private static Class loadSpreadsheetDocumentClass()
			throws ClassNotFoundException {
		Class class1 = spreadsheetDocumentClass;
		if (class1 == null) {
			try {
				class1 = Class.forName("com.sun.star.sheet.XSpreadsheetDocument");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			spreadsheetDocumentClass = class1;
		}
		return class1;
	}

	// Rethrows a checked exception unchanged without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable propagates as its own type without
		// a wrapper.
		throw (T) thrown;
	}
}
