package com.ibm.symphony.extension.send.notes.actions;

import com.ibm.symphony.extension.send.api.IFileAction;
import com.ibm.symphony.extension.send.internal.DocumentActionDialog;
import com.ibm.symphony.extension.send.internal.DocumentActionHandler;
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

public class SendAction extends Action 
{

	 // the logger
	 private static Logger logger = Logger.getLogger(
			 SendAction.class.getPackage().getName());
	 
	 // the workbench window
	 private IWorkbenchWindow window;

	 // the file transfer handle
	 private DocumentActionHandler handler;

	 // the active sedit view
	 private IViewPart seview;

	 private IFileAction fileAction;
	 
	/**
	 * The constructor.
	 */
	public SendAction(IFileAction fileAction) {
		this.fileAction = fileAction;
	}

	/**
	 * Sends the document of the active view. A new or modified
	 * document is saved first, after asking the user how.
	 */
	public void run() {
		// The window is looked up again on every run, so whatever init stored is replaced by the
		// currently active window.
		window=PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		initializeView();	          
		if (seview == null)
			return;

		// A new handler is built on every run, bound to the view found just above.
		handler = new DocumentActionHandler(seview, fileAction);
		// The document comes from the view's adapter. A view that gives no Document leads to no
		// send and no dialog.
		Document document = (Document) seview.getAdapter(Document.class);
		if (document == null)
			return; // file is not opened yet

		// SEditorAbstractView is tested first, so its content-dirty state wins over isDirty when a
		// view is both kinds.
		boolean isContentDirty = false;
		if (seview instanceof SEditorAbstractView) {
			isContentDirty = ((SEditorAbstractView) seview).isContentDirty();
		} else if (seview instanceof ISaveablePart) {
			isContentDirty = ((ISaveablePart) seview).isDirty();
		}

		// Only a document that is neither new nor modified is sent straight from its URI. Anything
		// else goes through the dialog so it is saved first.
		if (!isContentDirty && !document.isNew()) {
			try{
			 handler.getFileAction().sendFileAction(document.getURI());
			}catch (Exception e) {
			 // Send failures are only logged, and the user is not told here.
			 logger.log(Level.WARNING, e.getMessage());
			}
		} else {
			DocumentActionDialog dialog = new DocumentActionDialog(PlatformUI
					.getWorkbench().getActiveWorkbenchWindow().getShell());
			int result = dialog.open();
			// Result 0 saves and sends with true, result 1 with false. Any other result, such as
			// closing the dialog, sends nothing.
			if (result == 0) {
				handler.saveAndSend(true);
			} else if (result == 1) {
				handler.saveAndSend(false);
			}
		}
	}

	/**
	 * Selection changes are ignored.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * Releases the cached workbench window.
	 */
	public void dispose() {
		window=null;
	}

	/**
	 * Caches the workbench window.
	 */
	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

    /**
     * Looks up the active view part and stores it as the current edit view.
     * 
     * @return null; the found view is kept in the seview field
     */
    protected IViewPart initializeView() {
        IWorkbenchPage page = null;
        IWorkbenchPart activePart = null;
        IViewPart seview = null;
        
        // set the workbench
        if (window != null) {
            page = window.getActivePage();
        }
        // get the active part
        if (page != null) {
            activePart = page.getActivePart();
        }
        // set active/saveable part
        this.seview = null;
        if (activePart != null && activePart instanceof IViewPart) {
            this.seview = (IViewPart) activePart;
        }
        
        return seview;
    }
}
