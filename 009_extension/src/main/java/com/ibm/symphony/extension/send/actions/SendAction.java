/*
 * Action that sends the document of the active view through an IFileAction. run finds the active
 * view part and wraps it in a DocumentActionHandler. It sends the document's URI directly when the
 * document is saved and unchanged. Otherwise it uses DocumentActionDialog to ask whether to save
 * first or to send a temporary copy.
 */
package com.ibm.symphony.extension.send.actions;

import com.ibm.symphony.extension.api.IFileAction;
import com.ibm.symphony.extension.internal.DocumentActionDialog;
import com.ibm.symphony.extension.internal.DocumentActionHandler;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.views.SEditorAbstractView;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SendAction extends Action {
    private static Logger logger = Logger.getLogger(SendAction.class.getPackage().getName());
	private IWorkbenchWindow window;
	private DocumentActionHandler handler;
	private IViewPart seview;
	
	private IFileAction fileAction;	
	
	public SendAction (IFileAction fileAction) {
		this.fileAction = fileAction;
	}
    
	
	public void run() {
		// On every run this replaces the window passed to init with the current active workbench
		// window.
		window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		initializeView();
		if (seview == null) {
            return;
        }
		handler = new DocumentActionHandler(seview, fileAction);
		Document document = (Document)seview.getAdapter(Document.class);
		if (document==null) {
			return;
		}
 
		// Views that are neither SEditorAbstractView nor ISaveablePart count as clean.
		boolean isContentDirty = false;
		if (seview instanceof SEditorAbstractView) {
			isContentDirty = ((SEditorAbstractView) seview).isContentDirty();

		} else if (seview instanceof ISaveablePart) {
			//other viewers
			isContentDirty = ((ISaveablePart)seview).isDirty();
		}
		
		if (!isContentDirty && !document.isNew()) {			
			try {
			    // Errors from the file action are only logged as warnings.
			    handler.getFileAction().sendFileAction(document.getURI());			
			} catch (Exception e) {  
				logger.log(Level.WARNING, e.getMessage());
			}
		} else {
			//dirty or new document case, popup dialog: save and send, or send a temp copy.
			DocumentActionDialog dialog = new DocumentActionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() );
			int i = dialog.open();

			// 0 is Yes (save, then send the saved file) and 1 is No (send a temporary copy);
			// Cancel or any other return value does nothing.
			if(i == 0) {
				handler.saveAndSend(true);
			}
			else if(i == 1) {
				handler.saveAndSend(false);
			}else {
				//cancel , do nothing
			}

		}
	} 


	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
		window = null;
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}
	
	/**
	 * Retrieve seview
	 * 
	 * @return IViewPart
	 */
	protected IViewPart initializeView() {	   
		IWorkbenchPage page = null;
		IWorkbenchPart activePart = null;
        IViewPart seview = null;
        if ( window !=null ) {
            page = window.getActivePage();
        }
        if (page != null) {
            activePart = page.getActivePart();
        }
		// Only view parts are accepted. When none is active, seview is null.
		this.seview = null;
		if (activePart != null && activePart instanceof IViewPart) {
			this.seview = (IViewPart) activePart;
		}
		return this.seview;
	}
}
