/*
 * Puts a drop-down Send button into SActionContributionItem-based tool bars, cool bars and menus.
 * setInitializationData wraps the lazily built TempAction in a second SActionContributionItem.
 * Every fill, state and identity method then forwards to that inner item, so none of them may be
 * called before setInitializationData. Clicking the button or opening its arrow builds a fresh
 * SendDropDownAction bound to the active workbench window, and that delegate runs or lists the
 * send action cached by SendUIManager.
 */
package com.ibm.symphony.extension.send.notes.actions;

import com.ibm.rcp.jface.action.SActionContributionItem;
import com.ibm.rcp.swt.swidgets.SCoolBar;
import com.ibm.rcp.swt.swidgets.SMenu;
import com.ibm.rcp.swt.swidgets.SToolBar;
import com.ibm.symphony.extension.send.internal.Messages;
import com.ibm.symphony.extension.send.notes.ui.SendUIManager;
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

public class SendControl extends SActionContributionItem 
                  	implements IExecutableExtension
{
	/**
	 * Built on the first getAction call and reused afterwards, so the inner contribution item and
	 * any later caller share the same action.
	 */
	private IAction action = null;  
	protected SActionContributionItem actionContributionItem = null;
	

	public IAction getAction(){
		if(action == null) {
			action = new TempAction();
		}
		return action;
	}
	
	/**
	 * Keeps no delegate between calls; a new SendDropDownAction is created each time its menu is
	 * opened or it is run.
	 */
	class TempAction extends Action {
		
		IWorkbenchWindowActionDelegate wrapItem;
		/**
		 * Delegate whose menu is currently shown, shared by every IMenuCreator this action hands
		 * out, so opening a menu from any of them disposes the one opened before.
		 */
		private IWorkbenchWindowActionDelegate menuItem;

		public IWorkbenchWindowActionDelegate getWrapItem(){
			wrapItem = new SendDropDownAction();
			wrapItem.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			return wrapItem;
		}
		
		private static final String ACTION_ID = "com.ibm.symphony.extension.send.notes.sendto"; //$NON-NLS-1$
		
	    private static final String IMAGE_ENABLED = "send_to.png"; //$NON-NLS-1$
	    
	    private static final String IMAGE_DISABLED = "send_to_d.png"; //$NON-NLS-1$
	    
	    public TempAction() {
			setId( ACTION_ID );						  
			// SendUIManager.getActions builds a new SendAction on each call, so this check creates
			// one only to decide the starting enabled state.
			if( SendUIManager.getActions() == null ) {
				setEnabled( false );
			}else{
				setEnabled( true );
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
				// Disposing first releases the menu manager of the previous delegate before
				// getWrapItem creates the next one.
				public Menu getMenu(Control parent) {
					dispose();
					menuItem = getWrapItem();
					if(menuItem instanceof IWorkbenchWindowPulldownDelegate) {
						return ((IWorkbenchWindowPulldownDelegate)menuItem).getMenu(parent);
					}
					return null;
				}
	
				public Menu getMenu(Menu parent) {
					return null;
				}
				
			};
		}
		
	    public int getStyle() {
			// The constructor sets the id to ACTION_ID, so this normally yields the drop-down
			// style; the comparison ignores case.
			if( getId().equalsIgnoreCase( ACTION_ID ) ) {
				return AS_DROP_DOWN_MENU;
			}
			return super.getStyle();
		}
	    
	    
	    /**
	     * Runs through a fresh delegate, which ignores the click when no window was active and
	     * otherwise runs the cached send action.
	     */
	    public void run(){
	    	getWrapItem().run(this);
	    	return;
	    }

		public void setEnabled( boolean flag )
		{
			super.setEnabled( flag );
		}
	}
	
	public void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) throws CoreException {
		actionContributionItem = new SActionContributionItem(getAction());
	}

	public void fill(SCoolBar parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	public void fill(SToolBar parent, int index) {
		actionContributionItem.fill(parent, index);
	}
	
	/**
	 * Equality and hashing are decided by the inner item, which receives the argument unchanged.
	 */
	public boolean equals(Object obj) {
		return actionContributionItem.equals(obj);
	}

	public void fill(Menu parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	public void fill(SMenu parent, int index) {
		actionContributionItem.fill(parent, index);
	}

	public int getMode() {
		return actionContributionItem.getMode();
	}

	public IContributionManager getParent() {
		return actionContributionItem.getParent();
	}

	public int hashCode() {
		return actionContributionItem.hashCode();
	}

	public boolean isDirty() {
		return actionContributionItem.isDirty();
	}

	public boolean isDynamic() {
		return actionContributionItem.isDynamic();
	}

	public boolean isEnabled() {
		return actionContributionItem.isEnabled();
	}

	public boolean isGroupMarker() {
		return actionContributionItem.isGroupMarker();
	}

	public boolean isSeparator() {
		return actionContributionItem.isSeparator();
	}

	public boolean isVisible() {
		return actionContributionItem.isVisible();
	}

	public void saveWidgetState() {
		actionContributionItem.saveWidgetState();
	}

	public void setMode(int mode) {
		actionContributionItem.setMode(mode);
	}

	public void setParent(IContributionManager parent) {
		actionContributionItem.setParent(parent);
	}

	public String toString() {
		return actionContributionItem.toString();
	}

	public void setVisible(boolean visible) {
		actionContributionItem.setVisible(visible);
	}

}
