/*
 * Creates a view part, or a wrapper object built from a configuration, under a parent view.
 */
package com.ibm.symphony.ui.internal;

import org.eclipse.ui.IViewPart;

public interface EditorDelegate {

	IViewPart create(IViewPart parent);

	Object createWrap(IViewPart parent, Object config);

}
