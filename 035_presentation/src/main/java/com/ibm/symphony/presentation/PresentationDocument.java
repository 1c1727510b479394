/*
 * Wraps a UNO object that supplies a presentation as a document: each constructor gets the
 * object's XComponent interface through UnoRuntime, hands it to the AbstractDocument base, then
 * keeps the supplier reference.
 */
package com.ibm.symphony.presentation;

import com.ibm.symphony.internal.document.AbstractDocument;
import com.sun.star.lang.XComponent;
import com.sun.star.presentation.XPresentationSupplier;
import com.sun.star.uno.UnoRuntime;

public class PresentationDocument extends AbstractDocument {

	private XPresentationSupplier xPresentationSupplier;

	public PresentationDocument(XPresentationSupplier component) throws ClassNotFoundException {
		super(toComponent(component));

		xPresentationSupplier = component;
	}

	public PresentationDocument(XPresentationSupplier component, String docType) throws ClassNotFoundException {
		super(toComponent(component), docType);

		xPresentationSupplier = component;
	}

	/**
	 * UNO's queryInterface returns null when the object lacks XComponent, so the base constructor
	 * may receive null.
	 */
	private static XComponent toComponent(XPresentationSupplier component) {
		return (XComponent) UnoRuntime.queryInterface(XComponent.class, component);
	}

}
