/*
 * Builds presentation documents from UNO components: each createDocument asks UnoRuntime for the
 * component's XPresentationSupplier interface and, only when one is found, wraps it in a
 * PresentationDocument, with or without a document type; otherwise it returns null.
 */
package com.ibm.symphony.presentation;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentFactory;
import com.sun.star.lang.XComponent;
import com.sun.star.presentation.XPresentationSupplier;
import com.sun.star.uno.UnoRuntime;

public class PresentationFactory implements DocumentFactory {

	public Document createDocument(XComponent component) {
		XPresentationSupplier xPresentationSupplier = (XPresentationSupplier) UnoRuntime.queryInterface(XPresentationSupplier.class, component);
		if (xPresentationSupplier != null) {
			try {
				return new PresentationDocument(xPresentationSupplier);
			} catch (ClassNotFoundException ex) {
				// The ClassNotFoundException escapes as is, neither wrapped nor declared; writing
				// throw lets the compiler see this branch ends.
				throw PresentationFactory.<RuntimeException>rethrow(ex);
			}
		}
		return null;
	}

	public Document createDocument(XComponent component, String docType) {
		XPresentationSupplier xPresentationSupplier = (XPresentationSupplier) UnoRuntime.queryInterface(XPresentationSupplier.class, component);
		if (xPresentationSupplier != null) {
			try {
				return new PresentationDocument(xPresentationSupplier, docType);
			} catch (ClassNotFoundException ex) {
				// Same as the single-argument factory: the original exception escapes unwrapped.
				throw PresentationFactory.<RuntimeException>rethrow(ex);
			}
		}
		return null;
	}

	// Passes the checked exception on unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so it never fails, and the caller's choice of
		// RuntimeException for T removes the need for a throws clause.
		throw (T) thrown;
	}

}
