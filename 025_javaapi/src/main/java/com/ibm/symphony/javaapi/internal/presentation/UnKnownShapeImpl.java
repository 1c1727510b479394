/*
 * Wraps a shape of no more specific kind, adding nothing beyond what AbstractShape provides.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.presentation.UnKnownShape;

public class UnKnownShapeImpl extends AbstractShape implements UnKnownShape {

	public UnKnownShapeImpl(
			com.ibm.symphony.uno.presentation.XShape shape) {
		super(shape);
	}

}
