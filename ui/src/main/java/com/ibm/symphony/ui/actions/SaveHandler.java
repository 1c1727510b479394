package com.ibm.symphony.ui.actions;

import com.ibm.symphony.ui.common.IDocumentable;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * File > Save: saves the document of the active editor view; a new document is saved as.
 */
public class SaveHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IDocumentable documentable = getDocumentable(event);
		if (documentable != null)
			documentable.save(true);
		return null;
	}

	static IDocumentable getDocumentable(ExecutionEvent event) {
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		return part == null ? null : (IDocumentable) part.getAdapter(IDocumentable.class);
	}
}
