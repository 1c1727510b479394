/*
 * Adds the send-to toolbar and menu entries when a document view opens, and keeps the toolbar in
 * step with which part is active. Outside the Symphony product, postViewOpen prepares the menu
 * contribution through SendUIManager, registers a page listener once per instance and installs one
 * part listener on the view's page. That part listener shows the toolbar control set when a rich
 * document viewer is activated and hides it on deactivation. It records in needStateChange whether
 * the bar was visible, so a bar the user hid stays hidden. Closing a page clears the part
 * listener, so the next opened view installs a new one.
 */
package com.ibm.symphony.extension.internal;

import com.ibm.rcp.ui.controlset.ControlSetHelper;
import com.ibm.symphony.extension.send.ui.SendUIManager;
import com.ibm.symphony.ui.common.IViewLifeCycle;
import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.WorkbenchWindow;

public class SendExtend implements IViewLifeCycle {
	/**
	 * Shared by all instances: whether the toolbar was visible when a rich document viewer last
	 * lost focus, so the next activation restores it only in that case. It starts true, so the
	 * first open shows the bar.
	 */
	private static boolean needStateChange = true;

	private IPartListener2 listener = null;
	private IPageListener pageListener = null;
	
	public SendExtend() {
		super();
	}

	public void postViewClose(IViewPart viewPart) {
	
	}

	public void postViewOpen(IViewPart viewPart) {
		if(ProductHelper.isSymphonyProduct())
			return;

		
		IWorkbenchWindow window = viewPart.getViewSite().getWorkbenchWindow();

		WorkbenchWindow appWin = null;

		// Only a workbench window exposes the menu bar manager needed for the contribution.
		if(window instanceof WorkbenchWindow) {
			appWin = (WorkbenchWindow)window;
		}
		else
			return;
		
		IMenuManager manager = appWin.getMenuBarManager();
			
		SendUIManager.getInstance().prepareContributeToMenu(manager);

			
		if(pageListener == null) {
			pageListener = new IPageListener() {

				public void pageActivated(IWorkbenchPage page) {
				}

				public void pageClosed(IWorkbenchPage page) {
					// Clearing the field lets addViewPartListener register again for views opened
					// on a new page.
					listener = null;					
				}

				public void pageOpened(IWorkbenchPage page) {
				}
			};
			viewPart.getSite().getWorkbenchWindow().addPageListener(pageListener);
		}
		
		addViewPartListener(viewPart, window, needStateChange);
	}

	private void setIconVisible(IWorkbenchWindow window, boolean visible) {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		boolean isVisible = helper.isControlSetVisible(window, "com.ibm.symphony.extension.send.sendtobar"); //$NON-NLS-1$
		// Changes the control set only when its state differs from the requested one.
		if(isVisible != visible)
			helper.setControlSetVisible(window, "com.ibm.symphony.extension.send.sendtobar", visible, true); //$NON-NLS-1$
	}
	
	private boolean isIconVisible(IWorkbenchWindow window) {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		return helper.isControlSetVisible(window, "com.ibm.symphony.extension.send.sendtobar"); //$NON-NLS-1$
	}

	private void showInToolbarMenu(IWorkbenchWindow window, boolean isShow) {
		ControlSetHelper helper = ControlSetHelper.getInstance();
		helper.showInToolBarMenu( window, "com.ibm.symphony.extension.send.sendtobar" , isShow); //$NON-NLS-1$
		// The label is set while the control set is listed in the toolbar menu and cleared when it
		// is removed from that menu.
		if(isShow) {
			helper.setControlSetLabel(window, "com.ibm.symphony.extension.send.sendtobar", Messages.getString("SendControl.4")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else {
			helper.setControlSetLabel(window, "com.ibm.symphony.extension.send.sendtobar", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public void preViewClose(IViewPart viewPart) {
		
	}

	public void preViewOpen() {

	}
	
	public void addViewPartListener(IViewPart viewPart, IWorkbenchWindow window, boolean showOnOpen) {
		// One part listener per instance; later calls do nothing while it is set. showOnOpen
		// decides whether the control set is made visible at once.
		if (listener == null) {
			if (showOnOpen)
			    setIconVisible(window, true);
			showInToolbarMenu(window, true);
			listener = new IPartListener2() {

				public void partActivated(IWorkbenchPartReference partRef) {
					if(getViewer(partRef) != null) {
						IWorkbenchWindow window = partRef.getPart(false).getSite().getWorkbenchWindow();
						if(needStateChange)
							setIconVisible(window, true);
						showInToolbarMenu(window, true);
					}
				}

				public void partBroughtToTop(IWorkbenchPartReference partRef) {

				}

				public void partClosed(IWorkbenchPartReference partRef) {

				}

				public void partDeactivated(IWorkbenchPartReference partRef) {
					if(getViewer(partRef) != null) {
						IWorkbenchWindow window = partRef.getPart(false).getSite().getWorkbenchWindow();
						// Keeps the visibility at the moment of deactivation. If the user had
						// hidden the bar, needStateChange becomes false and partActivated will not
						// show it again.
						needStateChange = isIconVisible(window);
						if(needStateChange)
							setIconVisible(window, false);
						showInToolbarMenu(window, false);
					}
				}

				public void partHidden(IWorkbenchPartReference partRef) {

				}

				public void partInputChanged(IWorkbenchPartReference partRef) {

				}

				public void partOpened(IWorkbenchPartReference partRef) {

				}

				public void partVisible(IWorkbenchPartReference partRef) {

				}
				// Parts that do not adapt to RichDocumentViewer yield null and are ignored by both
				// listener methods.
				private RichDocumentViewer getViewer(IWorkbenchPartReference ref) {
					IWorkbenchPart part = ref.getPart(false);
					RichDocumentViewer viewer = (RichDocumentViewer)part.getAdapter(RichDocumentViewer.class);
					return viewer;
				}
			};
			viewPart.getSite().getPage().addPartListener(listener);
		}		
	}
}
