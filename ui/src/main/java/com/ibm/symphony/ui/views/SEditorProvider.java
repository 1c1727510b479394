package com.ibm.symphony.ui.views;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.internal.EditorProvider;

import java.net.URI;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The common part of the providers of the embedded editors.
 */
public abstract class SEditorProvider implements EditorProvider {

	private static final String PERSONALITY = "com.ibm.productivity.tools.standalone.personality"; //$NON-NLS-1$

	/**
	 * The open view of this editor that shows the location of the document; null for a new
	 * document or when none does.
	 */
	public IViewPart getViewPart(Document document) {
		if (document.getURI() == null || document.isNew())
			return null;
		IViewPart[] views = SEditorPlugin.getDefault().getViewService().getViews();
		for (int i = 0; i < views.length; i++) {
			if (!getViewID().equals(views[i].getViewSite().getId()))
				continue;
			Document shown = (Document) views[i].getAdapter(Document.class);
			if (shown != null && !shown.isNew() && document.getURI().equals(shown.getURI()))
				return views[i];
		}
		return null;
	}

	/**
	 * A location already open is not opened again: its view comes to the front instead.
	 */
	public boolean prepareOpen(Document doc) {
		IViewPart part = getViewPart(doc);
		if (part != null) {
			part.getViewSite().getPage().activate(part);
			return false;
		}
		return true;
	}

	/**
	 * No file is supported by location alone; the editors check the extension.
	 */
	public boolean checkSupported(URI uri) {
		return false;
	}

	public boolean isTabMode(IWorkbenchWindow window) {
		return false;
	}

	public IWorkbenchWindow getValidWindow(IWorkbenchWindow window) {
		return window;
	}

	public String getPersonality() {
		return PERSONALITY;
	}
}
