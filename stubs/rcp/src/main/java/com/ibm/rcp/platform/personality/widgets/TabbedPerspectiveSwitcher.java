/*
 * Stand-in for the vendor platform's tabbed perspective switcher, its switcher service: each view
 * it shows gets a tab of its own in the window: a perspective laid out as the one asked for, saved
 * as a perspective of its own whose id is the one asked for, a dot and the view's secondary id.
 * The tab's perspective stays in the perspective registry, and in the workbench's saved state,
 * until the tab closes. The tabs are the window's perspective bar.
 */
package com.ibm.rcp.platform.personality.widgets;

import com.ibm.rcp.personality.framework.internal.RCPWorkbenchAdvisor;
import com.ibm.rcp.ui.launcher.SwitcherParam;
import com.ibm.rcp.ui.launcher.SwitcherResult;
import com.ibm.rcp.ui.launcher.SwitcherService;

import java.util.Arrays;

import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.registry.PerspectiveDescriptor;
import org.eclipse.ui.internal.registry.PerspectiveRegistry;

public class TabbedPerspectiveSwitcher implements SwitcherService {

    /** The mode of SwitcherParam that opens a new window. */
    private static final int NEW_WINDOW = 3;

    /** Id of the perspective bar in the window's model. */
    private static final String PERSPECTIVE_BAR = "PerspectiveSwitcher"; //$NON-NLS-1$

    public SwitcherResult show(SwitcherParam param) throws PartInitException {
        IWorkbenchWindow window = param.getWindow();
        if (param.getMode() == NEW_WINDOW) {
            window = RCPWorkbenchAdvisor.getInstance().openPersonality(param.getPersonalityId(), null, null);
        }
        if (window == null) {
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }
        if (window == null || window.getActivePage() == null) {
            throw new PartInitException("No window to show " + param.getViewId()); //$NON-NLS-1$
        }
        IWorkbenchPage page = window.getActivePage();
        IPerspectiveDescriptor tab = openTab(window, param);
        page.showView(param.getViewId(), param.getSecondaryId(), IWorkbenchPage.VIEW_ACTIVATE);
        return new SwitcherResult(page.findViewReference(param.getViewId(), param.getSecondaryId()), tab);
    }

    /**
     * Opens the perspective asked for, a fresh layout of it, and saves it as the view's tab: a
     * perspective of its own, with the view's title.
     */
    private IPerspectiveDescriptor openTab(IWorkbenchWindow window, SwitcherParam param) throws PartInitException {
        PerspectiveRegistry registry = (PerspectiveRegistry) PlatformUI.getWorkbench().getPerspectiveRegistry();
        IPerspectiveDescriptor layout = registry.findPerspectiveWithId(param.getPerspectiveId());
        if (layout == null) {
            throw new PartInitException("No perspective " + param.getPerspectiveId()); //$NON-NLS-1$
        }
        window.getActivePage().setPerspective(layout);
        IPerspectiveDescriptor tab = registry.createPerspective(param.getSecondaryId(), (PerspectiveDescriptor) layout);
        window.getActivePage().savePerspectiveAs(tab);
        setText(window, tab, param.getTitle() != null ? param.getTitle() : layout.getLabel());
        return tab;
    }

    /**
     * @return the perspective of an open tab of this id, null when there is none
     */
    public IPerspectiveDescriptor find(String perspectiveId) {
        return PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(perspectiveId);
    }

    /**
     * Closes the tab of this id (the page's shown one for null) with its views, and forgets it; a
     * tab whose close the user cancels in the save prompt stays open, and known.
     */
    public void closePerspective(IWorkbenchPage page, String perspectiveId) {
        IPerspectiveDescriptor tab = perspectiveId != null ? find(perspectiveId) : page.getPerspective();
        if (tab == null) {
            return;
        }
        page.closePerspective(tab, true, false);
        if (!Arrays.asList(page.getOpenPerspectives()).contains(tab)) {
            PlatformUI.getWorkbench().getPerspectiveRegistry().deletePerspective(tab);
        }
    }

    public void setText(IWorkbenchWindow window, IPerspectiveDescriptor perspective, String text) {
        MPerspective tab = findTab(window, perspective);
        if (tab != null) {
            tab.setLabel(text);
            tab.setTooltip(text);
        }
    }

    /**
     * The image of the tab's item in the perspective bar.
     */
    public void setIcon(IWorkbenchWindow window, IPerspectiveDescriptor perspective, Image image) {
        MPerspective tab = findTab(window, perspective);
        EModelService models = PlatformUI.getWorkbench().getService(EModelService.class);
        MUIElement bar = tab != null ? models.find(PERSPECTIVE_BAR, models.getTopLevelWindowFor(tab)) : null;
        if (bar == null || !(bar.getWidget() instanceof Composite)) {
            return;
        }
        Control[] children = ((Composite) bar.getWidget()).getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof ToolBar) {
                ToolItem[] items = ((ToolBar) children[i]).getItems();
                for (int j = 0; j < items.length; j++) {
                    if (items[j].getData() == tab) {
                        items[j].setImage(image);
                    }
                }
            }
        }
    }

    /**
     * The tab's view is the one whose secondary id ends the tab's id; in a tab not
     * made for one view, its active view.
     */
    public IActionBars getActionBars(IWorkbenchWindow window, String perspectiveId) {
        IWorkbenchPage page = window.getActivePage();
        if (page == null || page.getPerspective() == null || !page.getPerspective().getId().equals(perspectiveId)) {
            return null;
        }
        IViewReference[] views = page.getViewReferences();
        for (int i = 0; i < views.length; i++) {
            IViewPart view = views[i].getView(false);
            if (view != null && views[i].getSecondaryId() != null && perspectiveId.endsWith("." + views[i].getSecondaryId())) { //$NON-NLS-1$
                return view.getViewSite().getActionBars();
            }
        }
        IWorkbenchPart active = page.getActivePart();
        return active instanceof IViewPart ? ((IViewPart) active).getViewSite().getActionBars() : null;
    }

    /**
     * The tab of this perspective in the window, in any window for a null one.
     */
    private static MPerspective findTab(IWorkbenchWindow window, IPerspectiveDescriptor perspective) {
        if (perspective == null) {
            return null;
        }
        IWorkbenchWindow[] windows = window != null ? new IWorkbenchWindow[] { window } : PlatformUI.getWorkbench().getWorkbenchWindows();
        for (int i = 0; i < windows.length; i++) {
            MUIElement tab = windows[i].getService(EModelService.class).find(perspective.getId(), ((WorkbenchWindow) windows[i]).getModel());
            if (tab instanceof MPerspective) {
                return (MPerspective) tab;
            }
        }
        return null;
    }
}
