package com.ibm.symphony.ui.views;

import com.ibm.symphony.ui.internal.EditorViewAdvisor;
import com.ibm.symphony.ui.internal.IEditorViewConfigurer;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

/**
 * Advisor of an editor view: activates the editor's key binding context on the view's site, so
 * it is active while the view is, and tells the view life-cycle hooks of the view and document
 * opening.
 */
public class SEditorSwitcherViewAdvisor extends EditorViewAdvisor {

	public SEditorSwitcherViewAdvisor(IEditorViewConfigurer configurer) {
		super(configurer);
	}

	public void preViewOpen() {
		super.preViewOpen();
		ViewLifeCycles.fire(ViewLifeCycles.PRE_VIEW_OPEN, null, null);
	}

	public void postViewOpen() {
		super.postViewOpen();
		fire(ViewLifeCycles.POST_VIEW_OPEN);
	}

	public void preDocumentOpen() {
		super.preDocumentOpen();
		fire(ViewLifeCycles.PRE_DOCUMENT_OPEN);
	}

	public void postDocumentOpen() {
		super.postDocumentOpen();
		fire(ViewLifeCycles.POST_DOCUMENT_OPEN);
	}

	private void fire(int event) {
		ViewLifeCycles.fire(event, getEditorViewConfigurer().getViewPart(), getEditorViewConfigurer().getDocument());
	}

	/**
	 * @return the context of the editor, null for the editor's default
	 */
	public String getContextID() {
		return null;
	}

	/**
	 * @return the activation, null without a view
	 */
	public IContextActivation enableContext(String contextId) {
		IViewPart part = getEditorViewConfigurer().getViewPart();
		if (part == null)
			return null;
		IContextService service = (IContextService) part.getSite().getService(IContextService.class);
		return service.activateContext(contextId);
	}

	public void disableContext(IContextActivation activation) {
		if (activation != null)
			activation.getContextService().deactivateContext(activation);
	}
}
