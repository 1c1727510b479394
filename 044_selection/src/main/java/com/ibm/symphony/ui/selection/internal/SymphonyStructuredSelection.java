/*
 * Structured selection for one view part that hands out four kinds of selection through
 * IAdaptable. Each one is created on its first request and kept in a field, so later getAdapter
 * calls for the same class return the same object. The two rich-document wrappers are built on top
 * of the cached Symphony selections, so a wrapper and its underlying Symphony selection share one
 * instance.
 */
package com.ibm.symphony.ui.selection.internal;

import com.ibm.productivity.tools.ui.views.RichDocumentContentSelection;
import com.ibm.productivity.tools.ui.views.RichDocumentViewSelection;
import com.ibm.symphony.ui.selection.SymphonyContentSelection;
import com.ibm.symphony.ui.selection.SymphonyViewSelection;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IViewPart;

public class SymphonyStructuredSelection extends StructuredSelection implements IAdaptable {

	private IViewPart viewPart;
	private SymphonyContentSelection contentSelection;
	private SymphonyViewSelection viewSelection;
	private RichDocumentViewSelection richDocumentViewSelection;
	private RichDocumentContentSelection richDocumentContentSelection;

	public SymphonyStructuredSelection(IViewPart worldViewPart) {
		viewPart = worldViewPart;
	}

	/**
	 * The requested class is matched by identity, so a subinterface or an implementation class is
	 * not recognised, and any other class yields null.
	 */
	public Object getAdapter(Class adapter) {
		// get SymphonyContentSelection
		if (SymphonyContentSelection.class == adapter) {
			return getSymphonyContentSelection();
		} 
		// get SymphonyViewSelection
		else if (SymphonyViewSelection.class == adapter) {
			return getSymphonyViewSelection();
		} 
		// get RichDocumentViewSelection
		else if (RichDocumentViewSelection.class == adapter) {
			return getRichDocumentViewSelection();
		}
		// get RichDocumentContentSelection 
		else if (RichDocumentContentSelection.class == adapter) {
			return getRichDocumentContentSelection();			
		}
		return null;
	}

	private SymphonyContentSelection getSymphonyContentSelection() {
		if (contentSelection == null) {
			// The viewer is looked up from the part only on the first call. The content selection
			// then keeps that viewer for as long as this object lives.
			RichDocumentViewer viewer = (RichDocumentViewer)viewPart.getAdapter(RichDocumentViewer.class);

			contentSelection = new SymphonyContentSelectionImpl(viewer);
		}
		return contentSelection;
	}

	private SymphonyViewSelection getSymphonyViewSelection() {
		if (viewSelection == null) {
			viewSelection = new SymphonyVeiwSelectionImpl(viewPart);
		}
		return viewSelection;
	}

	private RichDocumentViewSelection getRichDocumentViewSelection() {
		if(richDocumentViewSelection == null) {
			// Going through the getter rather than the field makes sure the view selection exists,
			// and that this wrapper and the SymphonyViewSelection adapter share it.
			SymphonyViewSelection selection = getSymphonyViewSelection();			
			richDocumentViewSelection = new RichDocumentViewSelectionImpl(selection);
		}
		return richDocumentViewSelection;
	}
	
	private RichDocumentContentSelection getRichDocumentContentSelection() {
		if(richDocumentContentSelection == null) {
			// The same sharing holds here: the wrapper wraps the cached content selection,
			// creating it first if needed.
			SymphonyContentSelection selection = getSymphonyContentSelection();			
			richDocumentContentSelection = new RichDocumentContentSelectionImpl(selection);
		}
		return richDocumentContentSelection;
	}
}
