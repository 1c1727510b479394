package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.autosave.IAutoSaveManager;
import com.ibm.symphony.ui.common.IViewLifeCycle;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.part.ViewPart;

/**
 * Hooks auto save into the view life cycle.
 *
 */
public class AutosaveExtend implements IViewLifeCycle {
	
	/**
	 * Static, so recover runs only once per process, on the first view opened or closed.
	 */
	private static boolean recoverHappened = false;

	/**
	 * Asks the auto save manager to be aware of document lifecycle change of a
	 * given view
	 * 
	 * @param viewPart
	 *            the view being opened or closed
	 * @param quit
	 *            true when the view is closing
	 */
	private void fireRecover(IViewPart viewPart, boolean quit) {
		if (viewPart == null) {
			return;
		}
		IAutoSaveManager manager = AutoSaveProvider.getAutoSaveManager();
		if (manager != null) {
			
			// Set first: a document opened from the recovery dialog does not recover again.
			if (!recoverHappened) {
				recoverHappened = true;
				manager.recover();
			}
				
			// Opening registers the view with the manager. Closing unregisters it before the view
			// goes away.
			if (!quit) {
				manager.registerDocument((ViewPart) viewPart);
			} else {
				manager.unregisterDocument((ViewPart) viewPart);
			}
		}
	}
	public void postViewClose(IViewPart viewPart) {
		
	}

	public void postViewOpen(IViewPart viewPart) {
		fireRecover(viewPart, false);
	}

	public void preViewClose(IViewPart viewPart) {
		fireRecover(viewPart, true);
	}

	public void preViewOpen(IViewPart viewPart) {
		
	}

	public void preViewOpen()
	{
		
	}


}
