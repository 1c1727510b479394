/*
 * Handles the new-spreadsheet command. It builds a property map for the view service and defers
 * creating the spreadsheet view to the UI thread.
 */
package com.ibm.symphony.ui.spreadsheet;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class CreateSpreadsheetHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final Map properties = new HashMap(2, 1.0F);
		IWorkbenchWindow currWin = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Only a standalone leaf window in the Symphony product gets window mode 3. Other windows
		// leave the mode unset.
		if ( ProductHelper.isSymphonyProduct() && WindowHelper.getInstance().isStandAloneLeafWindow(currWin) )
		{
			properties.put("windowmode", String.valueOf(3)); //$NON-NLS-1$
		}
		properties.put("type", "spreadsheet"); //$NON-NLS-1$
		// asyncExec queues the creation to run after execute returns. The active window is looked
		// up again at that time, not taken from currWin.
		Display.getDefault().asyncExec(new Runnable(){
			public void run() {
				SEditorPlugin.getDefault().getViewService()
					.create(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), properties);
	    	}
		});
		return null;
	}
}
