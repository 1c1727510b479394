/*
 * Contribution item for the send-to button that forwards all of its contribution behaviour to an
 * inner SActionContributionItem built around a lazily created TempAction. setInitializationData,
 * the IExecutableExtension hook, builds that inner item, and the fill, state and identity methods
 * all delegate to it. TempAction is a drop-down action. Its menu creator builds a fresh
 * SendDropDownAction each time the drop-down opens and shows that delegate's menu. A plain click
 * creates another delegate and runs it.
 */
package com.ibm.symphony.extension.send.actions;

import com.ibm.rcp.jface.action.SActionContributionItem;
import com.ibm.rcp.swt.swidgets.SCoolBar;
import com.ibm.rcp.swt.swidgets.SMenu;
import com.ibm.rcp.swt.swidgets.SToolBar;
import com.ibm.symphony.extension.internal.Messages;
import com.ibm.symphony.extension.send.ui.SendUIManager;
import com.ibm.symphony.ui.SEditorPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate;
import org.eclipse.ui.PlatformUI;

public class SendControl extends SActionContributionItem implements IExecutableExtension   {
	
	
	
	/**
	 * Created on the first getAction call and reused afterwards.
	 */
	private IAction action = null;
	
	/**
	 * Null until setInitializationData runs; every delegating method below needs it set.
	 */
	protected SActionContributionItem actionContributionItem = null;
	
	
	public SendControl() {
	}

	public IAction getAction() {
		if(action == null) {
			action = new TempAction();
		}
		return action;
	}
	
	class TempAction extends Action {
		IWorkbenchWindowActionDelegate wrapItem;
		private IWorkbenchWindowActionDelegate menuItem;
		private static final String ACTION_ID = "com.ibm.symphony.extension.send.sendto";   //$NON-NLS-1$
		private static final String IMAGE_ENABLED = "send_to.png";   //$NON-NLS-1$
		private static final String IMAGE_DISABLED = "send_to_d.png"; //$NON-NLS-1$
		
		/**
		 * Builds a new delegate on every call, bound to the active workbench window. The menu
		 * creator keeps the last one in menuItem and disposes it before building the next.
		 */
		public IWorkbenchWindowActionDelegate getWrapItem() {
			wrapItem = new SendDropDownAction();
			wrapItem.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			return wrapItem;
		}
		
		public TempAction() {
			setId(ACTION_ID);
			
			// The enabled state is decided once, at construction, from the number of registered
			// actions at that moment.
			if (SendUIManager.getActions().length > 0) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
			
			setImageDescriptor(SEditorPlugin.getImageDescriptor(IMAGE_ENABLED));
			setDisabledImageDescriptor(SEditorPlugin.getImageDescriptor(IMAGE_DISABLED));
			setText(Messages.getString("SendControl.5")); //$NON-NLS-1$
			setToolTipText(Messages.getString("SendControl.4")); //$NON-NLS-1$

		}		
		public IMenuCreator getMenuCreator() {
			return new IMenuCreator() {

				public void dispose() {
					if (menuItem != null) {
						menuItem.dispose();
						menuItem = null;
					}
				}

				public Menu getMenu(Control parent) {
					// Disposing first releases the delegate and its menu manager from the previous
					// drop-down, so each opening rebuilds the list of send actions.
					dispose();
					menuItem = getWrapItem();
					if(menuItem instanceof IWorkbenchWindowPulldownDelegate)
						return ((IWorkbenchWindowPulldownDelegate)menuItem).getMenu(parent);					
					return null;
				}

				// No cascading submenu is offered when the action sits inside a menu.
				public Menu getMenu(Menu parent) {
					return null;
				}
				
			};
		}
		
		public int getStyle() {
			// The constructor sets the id to ACTION_ID, so this returns the drop-down style unless
			// the id is changed later.
			if(getId().equalsIgnoreCase(ACTION_ID)) 
				return  IAction.AS_DROP_DOWN_MENU;
			return super.getStyle();
		}
		public void run() {
			// A click that does not open the drop-down runs a fresh delegate. That delegate runs
			// the first send action if its window is known and any action exists.
			getWrapItem().run(this); 
		}

		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
		}
		
	}

	public void setInitializationData(IConfigurationElement config, String propertyName,
			Object data) throws CoreException {
		
		actionContributionItem = new SActionContributionItem(getAction());			
	}

	@Override
	public void fill(SCoolBar parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	@Override
	public void fill(SToolBar parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	/**
	 * Equality and hash code are those of the inner item, so comparisons treat this control like
	 * the item it wraps.
	 */
	public boolean equals(Object o) {
		return actionContributionItem.equals(o);
	}

	@Override
	public void fill(Menu parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	@Override
	public void fill(SMenu parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	@Override
	public int getMode() {
		return actionContributionItem.getMode();
	}

	@Override
	public IContributionManager getParent() {
		return actionContributionItem.getParent();
	}

	public int hashCode() {
		return actionContributionItem.hashCode();
	}

	public boolean isDirty() {
		return actionContributionItem.isDirty();
	}

	@Override
	public boolean isDynamic() {
		return actionContributionItem.isDynamic();
	}

	@Override
	public boolean isEnabled() {
		return actionContributionItem.isEnabled();
	}

	@Override
	public boolean isGroupMarker() {
		return actionContributionItem.isGroupMarker();
	}

	@Override
	public boolean isSeparator() {
		return actionContributionItem.isSeparator();
	}

	@Override
	public boolean isVisible() {
		return actionContributionItem.isVisible();
	}

	@Override
	public void saveWidgetState() {
		actionContributionItem.saveWidgetState();
	}

	@Override
	public void setMode(int mode) {
		actionContributionItem.setMode(mode);
	}

	@Override
	public void setParent(IContributionManager parent) {
		actionContributionItem.setParent(parent);
	}

	public String toString() {
		return actionContributionItem.toString();
	}

	@Override
	public void setVisible(boolean visible) {
		actionContributionItem.setVisible(visible);
	}
}
