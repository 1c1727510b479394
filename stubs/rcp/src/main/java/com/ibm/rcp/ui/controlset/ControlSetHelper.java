/*
 * Stand-in for the vendor platform's control sets: the tool bars of a window's cool bar, which the
 * user shows or hides (View > Toolbars). The hidden ones are kept per personality in the instance
 * preferences of this bundle and hidden again when a window of that personality opens.
 */
package com.ibm.rcp.ui.controlset;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.service.prefs.BackingStoreException;

public class ControlSetHelper {

    private static final String PLUGIN_ID = "com.ibm.rcp.platform"; //$NON-NLS-1$

    private static final String KEY_PREFIX = "controlsets.hidden."; //$NON-NLS-1$

    // shell data keys of a control set's entry in the tool bars menu
    private static final String MENU_HIDDEN = "com.ibm.rcp.controlset.menuHidden."; //$NON-NLS-1$

    private static final String LABEL = "com.ibm.rcp.controlset.label."; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(ControlSetHelper.class.getPackage().getName());

    private static final ControlSetHelper instance = new ControlSetHelper();

    private ControlSetHelper() {
    }

    public static ControlSetHelper getInstance() {
        return instance;
    }

    /**
     * Hides the control sets saved as hidden for the personality. Called while the window is built,
     * before its cool bar is filled, so the state is applied once the window's creation is done.
     */
    public void restoreState(final IWorkbenchWindow window, String personalityId) {
        final Set<String> hidden = getHiddenIds(personalityId);
        if (hidden.isEmpty()) {
            return;
        }
        window.getWorkbench().getDisplay().asyncExec(new Runnable() {
            public void run() {
                if (window.getShell() == null || window.getShell().isDisposed()) {
                    return;
                }
                ICoolBarManager coolBar = getCoolBarManager(window);
                IContributionItem[] items = coolBar.getItems();
                for (int i = 0; i < items.length; i++) {
                    if (hidden.contains(items[i].getId())) {
                        items[i].setVisible(false);
                    }
                }
                coolBar.update(true);
            }
        });
    }

    /** Keeps which control sets of the window are hidden as the state of the personality. */
    public void saveState(IWorkbenchWindow window, String personalityId) {
        StringBuffer hidden = new StringBuffer();
        IContributionItem[] items = getCoolBarManager(window).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getId() != null && !items[i].isVisible()) {
                hidden.append(items[i].getId()).append(',');
            }
        }
        IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
        prefs.put(KEY_PREFIX + personalityId, hidden.toString());
        try {
            prefs.flush();
        } catch (BackingStoreException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }

    /**
     * Whether the window shows the control set; false when it has none of that id. A tool bar
     * contributed to the window is shown as the window's model says, the cool bar's items are
     * copies of it.
     */
    public boolean isControlSetVisible(IWorkbenchWindow window, String id) {
        MUIElement element = findElement(window, id);
        if (element != null) {
            return element.isVisible() && element.isToBeRendered();
        }
        IContributionItem item = getCoolBarManager(window).find(id);
        return item != null && item.isVisible();
    }

    /** Shows or hides the window's control set; with update the cool bar is laid out at once. */
    public void setControlSetVisible(IWorkbenchWindow window, String id, boolean visible, boolean update) {
        MUIElement element = findElement(window, id);
        if (element != null) {
            // the tool bar's items show or hide it again as the contexts change: it is left out
            element.setToBeRendered(visible);
            element.setVisible(visible);
            return;
        }
        ICoolBarManager coolBar = getCoolBarManager(window);
        IContributionItem item = coolBar.find(id);
        if (item == null) {
            return;
        }
        item.setVisible(visible);
        if (update) {
            coolBar.update(true);
        }
    }

    private static MUIElement findElement(IWorkbenchWindow window, String id) {
        return window.getService(EModelService.class).find(id, window.getService(MWindow.class));
    }

    /** Lists the control set in the window's tool bars menu (View > Toolbars), or leaves it out. */
    public void showInToolBarMenu(IWorkbenchWindow window, String id, boolean show) {
        window.getShell().setData(MENU_HIDDEN + id, show ? null : Boolean.TRUE);
    }

    public boolean isShownInToolBarMenu(IWorkbenchWindow window, String id) {
        return window.getShell().getData(MENU_HIDDEN + id) == null;
    }

    /** The control set's text in the window's tool bars menu; empty for its id. */
    public void setControlSetLabel(IWorkbenchWindow window, String id, String label) {
        window.getShell().setData(LABEL + id, label);
    }

    public String getControlSetLabel(IWorkbenchWindow window, String id) {
        Object label = window.getShell().getData(LABEL + id);
        return label == null || label.toString().length() == 0 ? id : label.toString();
    }

    /** The cool bar of a workbench window. */
    public static ICoolBarManager getCoolBarManager(IWorkbenchWindow window) {
        return ((WorkbenchWindow) window).getCoolBarManager2();
    }

    private Set<String> getHiddenIds(String personalityId) {
        Set<String> ids = new HashSet<String>();
        String value = InstanceScope.INSTANCE.getNode(PLUGIN_ID).get(KEY_PREFIX + personalityId, ""); //$NON-NLS-1$
        String[] parts = value.split(","); //$NON-NLS-1$
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() > 0) {
                ids.add(parts[i]);
            }
        }
        return ids;
    }
}
