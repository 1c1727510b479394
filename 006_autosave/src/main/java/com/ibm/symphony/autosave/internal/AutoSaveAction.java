/*
 * Window action that opens the recovery dialog for auto-saved documents. On init it hooks the
 * window's File menu so that, each time that menu is about to show, the action's enabled state is
 * refreshed from AutoSaveManager.roughDetect; dispose removes that hook.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.ui.RecoveryDialog;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.common.MenuHelper;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class AutoSaveAction implements IWorkbenchWindowActionDelegate
{
    private IWorkbenchWindow window;
    private IMenuListener listener;
    private IMenuManager file;
    
    public void dispose() {
        // The "file" menu of init, so the listener added there is the one removed here; the
        // window's menu bar may no longer hold it.
        file.removeMenuListener (listener);
    }

    public void init( final IWorkbenchWindow window_ ) {
        window = window_;
        IMenuManager mgr = (IMenuManager) ((WorkbenchWindow)window).getMenuManager();
        file = MenuHelper.findChildMenu(mgr, "file");
        
        listener = new IMenuListener()
        {
        	public void menuAboutToShow(IMenuManager manager)
            {
                IWorkbenchPage wp = window.getActivePage();
                if (wp != null)
                {
                    IWorkbenchPart activePart = wp.getActivePart();
                    // The state is updated only when the active part adapts to IDocumentable;
                    // otherwise the action keeps whatever enablement it had the last time the menu
                    // opened.
                    if (activePart != null && activePart.getAdapter(IDocumentable.class) != null)
                    {
                    	// The action is found in the File menu by an id equal to this class's full
                    	// name; if none matches, nothing changes.
                    	IAction action = MenuHelper.findChildAction(file, "com.ibm.symphony.autosave.internal.AutoSaveAction");
                        if (action != null)
                        {
                        	action.setEnabled(AutoSaveManager.roughDetect());
                        }
                    }
                }
            }
		};
        
        file.addMenuListener(listener);
        
    }
    
    public void run(IAction action) {
        // Opens the dialog unconditionally, unlike AutoSaveManager.recover, which first checks
        // roughDetect.
        RecoveryDialog rd = new RecoveryDialog ( 
        		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        rd.open();
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }
}
