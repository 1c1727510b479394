/*
 * Opens the preferences dialog on the toolbox catalog page from a view action; the delegate
 * `run(IAction)`, `runWithEvent` and `Action.run()` all lead to `run()`, which creates a
 * `PreferenceHelper` and opens the dialog at the page ID below.
 */
package com.ibm.symphony.toolbox.enabler;

import com.ibm.symphony.baseshell.PreferenceHelper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class OpenPreferencesAction extends Action implements
IViewActionDelegate {

/**
 * Passed to `openPreferenceDialog` to choose the page shown when the dialog opens.
 */
public static final String TOOLBOX_CATALOG_PREF_PAGE_ID = "com.ibm.rcp.toolbox.admin.preferences.toolboxpreferencepage"; //$NON-NLS-1$

public void init(IViewPart view) {

}

public void run(IAction action) {
    run();
}

public void selectionChanged(IAction action, ISelection selection) {
}

public void run() {
    PreferenceHelper prefHelper = new PreferenceHelper();
    prefHelper.openPreferenceDialog(TOOLBOX_CATALOG_PREF_PAGE_ID);
}

public void runWithEvent(Event event) {
    run();
}

}
