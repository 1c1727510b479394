/*
 * Supplies the drop-down menu and the click behaviour of the Send button as a workbench pulldown
 * delegate. getMenu builds a MenuManager holding the one send action cached by SendUIManager, and
 * dispose releases it so the next getMenu builds it again. run executes that same cached action,
 * but only once init has supplied a window.
 */
package com.ibm.symphony.extension.send.notes.actions;

import com.ibm.symphony.extension.send.notes.ui.SendUIManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate;

public class SendDropDownAction implements IWorkbenchWindowPulldownDelegate {
	
	private IWorkbenchWindow window;
	private MenuManager dropDownMenuMgr;

	/**
	 * Only the first call after construction or dispose creates the manager; later calls reuse it.
	 */
	private void createDropDownMenuMgr() {
		if( dropDownMenuMgr == null ) {
			dropDownMenuMgr = new MenuManager();
			IAction actions = SendUIManager.getSendActions();
			dropDownMenuMgr.add( actions );
		}
	}
	
	public Menu getMenu(Control parent) {
		createDropDownMenuMgr();	
		return dropDownMenuMgr.createContextMenu(parent);
	}

	public void dispose() {
		if( dropDownMenuMgr != null ) {
			dropDownMenuMgr.dispose();
			dropDownMenuMgr = null;
		}
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void run(IAction action) {
		// A null window means init was not called or was given null, and the click is then
		// ignored.
		if( window == null )return;

		IAction actions = SendUIManager.getSendActions();
		if ( actions != null ) {
			actions.run();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
	
    /**
     * Gets the current edit view since the command is always execute from the current view.
     * 
     * @return the edit view
     */
    protected IViewPart initializeView() {
        // Yields null when there is no window, no active page or no active part, or when the
        // active part is not a view.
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
        if (activePart != null && activePart instanceof IViewPart) {
            seview = (IViewPart) activePart;
        }
        
        return seview;
    }

}
