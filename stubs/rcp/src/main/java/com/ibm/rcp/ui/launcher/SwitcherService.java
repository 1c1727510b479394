/*
 * Stand-in for the vendor platform's switcher service: it shows a view in a window, each in a
 * perspective (a tab of the window) of its own, and sets the tab's icon and text. The platform
 * registers it as an OSGi service (TabbedPerspectiveSwitcher).
 */
package com.ibm.rcp.ui.launcher;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public interface SwitcherService {

    /**
     * Shows the view the parameters name.
     * @return the view and the perspective it is shown in
     */
    SwitcherResult show(SwitcherParam param) throws PartInitException;

    void setIcon(IWorkbenchWindow window, IPerspectiveDescriptor perspective, Image image);

    void setText(IWorkbenchWindow window, IPerspectiveDescriptor perspective, String text);

    /**
     * @return the action bars of the view the window's tab of this perspective id shows; null
     *         when the tab is not shown or shows no view of its own
     */
    IActionBars getActionBars(IWorkbenchWindow window, String perspectiveId);
}
