/*
 * Pulldown delegate behind the send-to button: a click runs the first send action from
 * SendUIManager, and the drop-down lists every send action. init must supply the window before run
 * does anything. The menu manager is built on the first getMenu and kept until dispose.
 */
package com.ibm.symphony.extension.send.actions;

import com.ibm.symphony.extension.send.ui.SendUIManager;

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

	public void run(IAction action) {
		if(window == null)
			return ;
		// The order of getSendActions matters, because index 0 is the action a plain click runs.
		IAction[] actions = SendUIManager.getSendActions();
		if (actions != null && actions.length > 0) {
			actions[0].run();			
		}
		
	}	

	private void createDropDownMenuMgr()
	{
		// The action list is captured on the first build; later changes appear only after dispose
		// clears the manager.
		if (dropDownMenuMgr == null)
		{
			dropDownMenuMgr = new MenuManager();
			IAction[] actions= SendUIManager.getSendActions();
			int nLength = actions.length;
			for (int i=0;i<nLength;i++)
			{
				dropDownMenuMgr.add(actions[i]);
			}
		}
		return;
	}
	
	
	/*
	 (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowPulldownDelegate#getMenu(org.eclipse.swt.widgets.Control)
	 */
	public Menu getMenu(Control parent) {
		createDropDownMenuMgr();
		return dropDownMenuMgr.createContextMenu(parent);
	}


	private MenuManager dropDownMenuMgr;
	
	public void dispose() {
		
		if(dropDownMenuMgr != null) {
			dropDownMenuMgr.dispose();
			// Clearing the field makes the next getMenu build a new manager.
			dropDownMenuMgr = null;
		}
		
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void selectionChanged(IAction action, ISelection selection) {	

	}

	/**
	 * Retrieve seview
	 * 
	 * @return IViewPart
	 */
	protected IViewPart initializeView() {	   
		// Returns the active part of the window's active page when it is a view part, and null
		// when the window, page or part is missing.
		IWorkbenchPage page = null;
		IWorkbenchPart activePart = null;
        IViewPart seview = null;
        if ( window !=null ) {
            page = window.getActivePage();
        }
        if (page != null) {
            activePart = page.getActivePart();
        }
		if (activePart != null && activePart instanceof IViewPart) {
			seview = (IViewPart) activePart;
		}
		return seview;
	}

}
