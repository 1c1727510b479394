package com.ibm.symphony.ui.selection.internal;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewPart;

/**
 * Gives the selection of an office document view: a SymphonyStructuredSelection of the view.
 */
public class SelectionAdapterFactory implements IAdapterFactory {

	private static final Class[] ADAPTERS = new Class[] { ISelection.class };

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == ISelection.class && adaptableObject instanceof IViewPart)
			return new SymphonyStructuredSelection((IViewPart) adaptableObject);
		return null;
	}

	public Class[] getAdapterList() {
		return ADAPTERS;
	}
}
