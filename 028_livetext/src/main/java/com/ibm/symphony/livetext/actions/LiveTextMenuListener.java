package com.ibm.symphony.livetext.actions;

import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.actions.ContentActionsRegistry;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.livetext.LiveTextUtil;
import com.ibm.symphony.livetext.Messages;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class LiveTextMenuListener implements IViewLifeCycle {

	private static final String TOOLS_MENU = "com.ibm.rcp.ui.toolsmenu"; //$NON-NLS-1$
	private static final String AUTOFORMAT = "AutoFormatMenu"; //$NON-NLS-1$
	private static final String IGNORE_DOC_ID = "SmartTagDocOnline"; //$NON-NLS-1$

	private WorkbenchWindow window;
	
	/**
	 * True only for parts that adapt to a Document of type "writer"; a null part gives false.
	 */
	public static boolean checkType(IWorkbenchPart docViewPart) {

		if (docViewPart != null) {
			Object object = docViewPart.getAdapter(Document.class);
			if (object instanceof Document) {
				Document document = (Document) object;
				if (document != null && "writer".equals(document.getType())) //$NON-NLS-1$
				{
					return true;
				}
			}
		}
		return false;
	}
	
	// The menu handler
	private IMenuListener menuListener = new IMenuListener() {
		
		// Runs each time the Tools menu opens, so the LiveText item is re-evaluated on every
		// showing.
		public void menuAboutToShow(IMenuManager manager) {
			handleMenuAboutToShow(manager);
		}
	};
	
	/**
	 * Obtains the Tools menu
	 * 
	 * @return the Tools menu
	 */
	private IMenuManager getToolsMenuManager() {
		IMenuManager menuManager = null;
		IContributionItem[] items = this.window.getMenuManager().getItems();
		for (int i = 0; i < items.length; i++) {
			// Matches by id and also requires an IMenuManager. The result is null when no Tools
			// menu is found.
			if (items[i].getId().equals(TOOLS_MENU)
					&& items[i] instanceof IMenuManager) {
				menuManager = (IMenuManager) items[i];
				break;
			}
		}
		return menuManager;
	}
	
	/**
	 * Creates the menu item, associates an action to it and adds it to the
	 * menu, or removes it when LiveText does not apply.
	 * 
	 * @param manager
	 *            the menu manager
	 */
	private void handleMenuAboutToShow(IMenuManager manager) {
		// The window is re-read from the workbench before each use rather than kept from
		// postViewOpen.
		this.window = (WorkbenchWindow) PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow();
		IWorkbenchPart activePart = LiveTextUtil.getActivePart(null);
	
		// The item is shown only for writer documents with at least one enabled actionable content
		// type; otherwise it is removed.
		if(checkType(activePart) && hasContentTypeEnable())
			insertAfter(manager, AUTOFORMAT, IGNORE_DOC_ID, false);
		else {
			removeMailMenu(manager);
		}
	}
	
	private void removeMailMenu(IMenuManager manager) {
		manager.remove(IGNORE_DOC_ID);
	}
		
	/**
	 * Inserts either a menu item or a separator in the menu after an existing
	 * option and updates the menu item with the ID of the current active part
	 * 
	 * @param manager
	 *            the manager
	 * @param at
	 *            the existing option to insert after
	 * @param after
	 *            the new option ID
	 * @param isSeparator
	 *            is this a separator
	 */
	private void insertAfter(IMenuManager manager, String at, String after,
			boolean isSeparator) {
		// An existing item only has its action rebound to the current frame. A new item goes after
		// the AutoFormat entry, or at the end of the menu when that entry is absent.
		IContributionItem afterItem = manager.find(after);
		if (afterItem != null) {
			if (afterItem instanceof ActionContributionItem) {
				Frame frame = LiveTextUtil.getFrame(null);
				// Items with this id are assumed to hold an ILiveTextAction made by createAction.
				ILiveTextAction action = (ILiveTextAction) ((ActionContributionItem) afterItem)
						.getAction();
				action.selectionChanged(frame);
			}
		} else {
			IContributionItem atItem = manager.find(at);
			IContributionItem item = createItem(after, isSeparator);
			if (atItem != null) {
				if (afterItem == null) {
					manager.insertAfter(at, item);
				}
			} else {
				manager.add(item);
			}
		}
	}
	
	/**
	 * Creates the menu item or a separator
	 * 
	 * @param id
	 *            the new menu item id
	 * @param isSeparator
	 *            is this a separator?
	 * @return the new menu item or the new separator
	 */
	private IContributionItem createItem(String id, boolean isSeparator) {
		// Returns null for a non-separator id other than IGNORE_DOC_ID.
		Object o = null;
		if (isSeparator) {
			o = new Separator(id);
		} else if (id.equals(IGNORE_DOC_ID)) {
			o = new ActionContributionItem(createAction(id));
		}
		return (IContributionItem) o;
	}
	
	/**
	 * Creates an action for a menu item
	 * 
	 * @param id
	 *            the ID of the action
	 * @return the action for the menu item
	 */
	private ILiveTextAction createAction(String id) {
		// Create the action handler for the menu item
		ILiveTextAction action = new LiveTextHandler(Messages.getString("LiveTextMenuListener.LIVETEXT_MENUITEM")); //$NON-NLS-1$

		// The id must be set before selectionChanged, which builds the dispatch URL from getId().
		action.setId(id);
		Frame frame = LiveTextUtil.getFrame(null);
		action.init(frame);
		action.selectionChanged(frame);
		return action;		
	}
	
	/**
	 * @return true if LiveText should be enabled for at least one of the content types
	 */
	private boolean hasContentTypeEnable() {
		boolean hasContentTypeEnabled = false;
		IContentType[] conentTypes = ContentActionsRegistry.getDefault()
				.getActionableContentTypes();
		for (int i = 0; i < conentTypes.length; i++) {
			if (conentTypes[i].isEnabled()) {
				hasContentTypeEnabled = true;
				break;
			}
		}
		return hasContentTypeEnabled;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.ui.common.IViewLifeCycle#postViewClose(org.eclipse.ui.IViewPart)
	 */
	public void postViewClose(IViewPart viewPart) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.ui.common.IViewLifeCycle#postViewOpen(org.eclipse.ui.IViewPart)
	 */
	public void postViewOpen(IViewPart viewPart) {
		this.window = (WorkbenchWindow) PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow();
	
		// The menu listener is attached only when a writer view opens.
		if (!checkType(viewPart)) {
			return;
		}

		IMenuManager menuManager = getToolsMenuManager();
		
		if (null != menuManager) {
			menuManager.addMenuListener(menuListener);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.ui.common.IViewLifeCycle#preViewClose(org.eclipse.ui.IViewPart)
	 */
	public void preViewClose(IViewPart viewPart) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.ui.common.IViewLifeCycle#preViewOpen()
	 */
	public void preViewOpen() {
	}

}
