package com.ibm.symphony.ui.actions;

import com.ibm.symphony.ui.common.IDocumentable;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * File > Save As: saves the document of the active editor view to a file the user chooses.
 */
public class SaveAsHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IDocumentable documentable = SaveHandler.getDocumentable(event);
		if (documentable != null)
			documentable.saveAs(null, null, false);
		return null;
	}
}
