/*
 * Wraps one JFace contribution item (a plain item or a submenu manager) with an API Action and its
 * display text, and lets callers change its visibility, label, enabled state and bound macro.
 * Enablement and macro binding swap the handler on the Action's Command for a wrapping handler
 * that keeps the previous one, then have the command service refresh the UI elements. Relabelling
 * a submenu builds a new MenuManager with the same id and children and puts it in its parent in
 * place of the old one. When scope is 1, each of these changes is also recorded in the shared
 * ViewTypeMonitor, keyed by the item and type.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.internal.handlers.ChangeTextHandler;
import com.ibm.symphony.javaapi.ui.internal.handlers.MacroExecutionHandler;
import com.ibm.symphony.javaapi.ui.internal.handlers.MenuItemDisableHandler;

import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Implements API <code> MenuItem </code> interface
 */
public class MenuItemImpl extends PropertyChangeRecorder implements MenuItem {

	protected IContributionItem item;
	private Action action;
	protected MenuItems subItems; 
	private String text;
	/**
	 * Defaults to 2; only scope 1 makes the setters record changes in ViewTypeMonitor, and setType
	 * only takes effect in that scope.
	 */
	private short scope = 2;
	/**
	 * Stays -1 until setType is called while scope is 1; it is passed to the monitor to key
	 * recorded changes.
	 */
	private int type = -1;
	
	public MenuItemImpl(IContributionItem item, Action action, String text) {
		super();
		this.item = item;
		this.action = action;
		this.text = text;
	}

	public String getId() {
		return item.getId();
	}
	
	/**
	 * @return	the text of this menu item
	 */
	public String getText() {
		return text;
	}

	public boolean isSeparator() {
		return item.isSeparator();
	}
	
	/**
	 * @return	the associated Action 
	 */
	public Action getAction() {
		return action;
	}
	
	/**
	 * A separator reports false here, whatever the underlying item would say about being a group
	 * marker.
	 */
	public boolean isGroupMarker() {
		if(!isSeparator()) { 
			return item.isGroupMarker(); 
		}
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.MenuItem#getSubItems()
	 */
	public MenuItems getSubItems() {
		// Built once on first call and cached; for a plain item it stays null. The cast assumes
		// each IMenuManager seen here is a MenuManager.
		if (item instanceof IMenuManager && subItems==null) {
			MenuManager manager = (MenuManager)item;
			subItems = new MenuItemsImpl(manager);
		}
		
		return subItems;
	}
	
	public boolean isSubMenu() {
		return item instanceof IMenuManager;
	}
	
	/**
	 * Get the visibility of this menu item
	 */
	public boolean isVisible() {
		return item.isVisible();
	}
	
	/**
	 * Could set menu item invisible or visible if necessary
	 * @param	visible	true, set visible
	 */
	public void setVisible(boolean visible) {
		item.setVisible(visible);
		// The parent is updated so the menu shows the new visibility; the casts assume the item is
		// either a MenuManager or a ContributionItem.
		if (item instanceof MenuManager){
			((MenuManager)item).getParent().update(true);
		}else{
			((ContributionItem)item).getParent().update(true);
		}
		// In scope 1, hiding records an IS_VISIBLE change only if none exists for this item and
		// type, and showing again removes that record. A hide then show therefore leaves nothing
		// recorded, and a second hide adds nothing.
		if (scope == 1) {
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			//find if there is already a visibility PropertyChange
			TypePropertyChange change = monitor.getPropertyChange
				(PropertyChange.IS_VISIBLE, this.item, type);
			if (visible == false) {
				if (change == null) {
					//record this change
					monitor.addPropertyChange
						(this.item, PropertyChange.IS_VISIBLE, 
						new Boolean(visible), 0, type, false);
				
					// After the record changes, a submenu refreshes itself and its parent if it
					// has one; a plain item refreshes only its parent.
					if (item instanceof MenuManager){
						MenuManager source = (MenuManager)item;
						source.update(true);
						if (source.getParent() != null)
							source.getParent().update(true);
					}else{
						ContributionItem source = (ContributionItem)item;
						source.getParent().update(true);
					}
				}
			}
			else {
				if (change != null) {
					monitor.removeChange(change, type);
				
					if (item instanceof MenuManager){
						MenuManager source = (MenuManager)item;
						source.update(true);
						if (source.getParent() != null)
							source.getParent().update(true);
					}else{
						ContributionItem source = (ContributionItem)item;
						source.getParent().update(true);
					}
				}
			}
		}
	}
	
	/**
	 * @return	the native control that represents this menu item
	 */
	public IContributionItem getContributionItem() {
		
		return this.item;
	}

	/**
	 * reDo and reStore do nothing in this class.
	 */
	protected void reDo() {
	}
	
	protected void reStore(boolean closed) {
		
	}
	
	/**
	 * Change the text on a menu item dynamically
	 * @param	text	the new text that will be displayed
	 */
	public void setText(String text) {
		// Read before any change so the recorded TEXT change keeps the label from before this
		// call.
		String oldText = this.getText();
		
		//submenu
		if (item instanceof MenuManager) {
			MenuItems menuItems = getSubItems();
			// The submenu path needs a MenuItemsImpl so it can point it at the replacement
			// manager; otherwise the method returns without changing or recording anything.
			if (!(menuItems instanceof MenuItemsImpl))
			    return;
			
			MenuManager manager = (MenuManager) item;
			String id = manager.getId();
			IContributionManager pManager = manager.getParent(); 
			
			if (pManager instanceof ContributionManager) {
				ContributionManager parent = (ContributionManager) pManager;
			    // Children are read before removeAll so they can be re-added to the replacement
			    // manager, which has the new label but the same id.
			    IContributionItem[] items = manager.getItems();
			    
			    //create a new menu manager with the new text
			    manager.removeAll();
			    item = new MenuManager(text, id);
			    MenuManager newManager = (MenuManager) item;
			    
			    //add items
			    for (int i=0;i<items.length;i++) {
					newManager.add(items[i]);
				}
			    
			    // replaceItem finds the old entry in the parent by id. Recorded changes are moved
			    // to the new manager, the old one is disposed and the parent updated only if that
			    // succeeded; MenuItemsImpl is pointed at the new manager either way.
			    boolean replaced = parent.replaceItem(id, newManager);
			    
			    MenuItemsImpl itemsImpl = (MenuItemsImpl) menuItems;
				itemsImpl.setMenuManager(newManager);
				
			    if (replaced) {
				    //change the source in the recorded propertyChanges
				    List changeList = itemsImpl.getPropertyChangeList();
				    changePropertySource(changeList, newManager, manager);
				    
				    manager.dispose();
				    
				    pManager.update(true);
			    }
			    
			    this.text = text;
			}
		    
		}else{
			//menuitem
			if (this.action == null) {
				return;
			}
				
			if (this.action instanceof ActionImpl) { 
				
				// Setting the same text returns at once, so nothing is refreshed or recorded.
				if (this.text != null && this.text.equals(text))
					return;
				
				this.text = text;
				
				// The label goes through the command: ChangeTextHandler is installed,
				// refreshElements makes UI elements for the action id query it again, and then the
				// original handler is put back. The refresh has to run while the temporary handler
				// is in place.
				Command command = ((ActionImpl) this.action).getCommand();
				
				IHandler handler = command.getHandler();
				
				command.setHandler(new ChangeTextHandler(text));
				
				IWorkbench workbench = PlatformUI.getWorkbench();
				ICommandService commandService = (ICommandService) workbench
						.getService(ICommandService.class);
				commandService.refreshElements(action.getId(), null);
				
				//reset
				command.setHandler(handler);
			}
		}
		
		//record this change
		if (scope == 1) {
			String newText = this.getText();
			
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			//find if there is already a text change
			PropertyChange change = monitor.
				getPropertyChange(PropertyChange.TEXT, this.item, type);
			// An existing record only gets its newValue replaced, so the first old value is kept:
			// changing "A" to "B" and then to "C" leaves old "A" and new "C".
			if (change != null) {
				//keep the original old value, change the new
				change.newValue = text;
			}
			else
				//record the old and new value
				monitor.addPropertyChange(this.item, 
				    PropertyChange.TEXT, oldText, newText,
				    0, type, this.getAction());
		}
	}
	
	/**
	 * Could enable(true) or disable(false) the menu item
	 * @param 	enable	true, enable the menu item
	 */
	public void setEnable(boolean enable) {
		// Items with no action, or with one that is not an ActionImpl, cannot be enabled or
		// disabled, and nothing is recorded for them.
		if (this.action == null) {
			return;
		}
		
		if (this.action instanceof ActionImpl) { 
			Command command = ((ActionImpl) this.action).getCommand();
			if (!enable) {
				//get current handler
				IHandler handler = command.getHandler();
				//only if not a disabled handler
				if (!(handler instanceof MenuItemDisableHandler)) {
					// Disabling wraps the current handler and keeps it inside the wrapper. The
					// instanceof check stops repeated disables from nesting wrappers, so a single
					// enable brings back the original handler.
					MenuItemDisableHandler mieHandler = 
						new MenuItemDisableHandler(handler);
					
					//set disabled
					command.setHandler(mieHandler);
					
					IWorkbench workbench = PlatformUI.getWorkbench();
					ICommandService commandService = (ICommandService) workbench
							.getService(ICommandService.class);
					commandService.refreshElements(action.getId(), null);
				}
					
			}
			else {
				IHandler handler = command.getHandler();
				// Enabling unwraps only when the disable wrapper is the current handler; otherwise
				// the handler is not changed and no refresh runs.
				if (handler instanceof MenuItemDisableHandler) {
					MenuItemDisableHandler mieHandler = (MenuItemDisableHandler) handler;
					
					//restore the previous handler
					command.setHandler(mieHandler.getPreHandler());
					
					IWorkbench workbench = PlatformUI.getWorkbench();
					ICommandService commandService = (ICommandService) workbench
							.getService(ICommandService.class);
					commandService.refreshElements(action.getId(), null);
				}
			}
			// Recording works as in setVisible: a disable adds one ENABLE record, and an enable
			// removes it.
			if (scope == 1) {
				ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
				//find if there is already a enable PropertyChange
				TypePropertyChange change = monitor.getPropertyChange
					(PropertyChange.ENABLE, this.item, type);
				if (enable == false) {
					if (change == null) {
						monitor.addPropertyChange(this.item, 
						    PropertyChange.ENABLE,
						    null, new Boolean(enable), 0, type, this.getAction());
					}
				}
				else {
					if (change != null) {
						monitor.removeChange(change, type);
					}
				}
			}
		}
	}
	
	/**
	 * @return	true, the menu item is enabled
	 */
	public boolean isEnabled() {
		// Enabled state comes only from whether the current handler is the disable wrapper; items
		// without an ActionImpl always report true.
		if (this.action instanceof ActionImpl) { 
			Command command = ((ActionImpl) this.action).getCommand();
			
			//get current handler
			IHandler handler = command.getHandler();
			
			if (handler instanceof MenuItemDisableHandler) {
				return false;
			}
		}

		return true;
	}
	
	public void setMacro(String macroId) {
		
		Action action = this.getAction();
		// Disabled items are skipped as well, so a macro handler is never placed over the disable
		// wrapper.
		if (action == null || !(action instanceof ActionImpl) || 
				!this.isEnabled()) {
			return;
		}
		
		ActionImpl actionImpl = (ActionImpl) action;
		
		Command command = actionImpl.getCommand();
		
		//get current handler
		IHandler handler = actionImpl.getCommand().getHandler();
		
		// An existing macro handler is reused with the new id, so binding again does not nest
		// handlers and no refresh is needed; otherwise a new one wraps the current handler so
		// removeMacro can restore it.
		if (handler instanceof MacroExecutionHandler) {
			MacroExecutionHandler macroHandler = (MacroExecutionHandler) handler;
			macroHandler.setMacroId(macroId);
		}
		else {
			MacroExecutionHandler mHandler = new MacroExecutionHandler(macroId, handler);
			command.setHandler(mHandler);
			
			IWorkbench workbench = PlatformUI.getWorkbench();
			ICommandService commandService = (ICommandService) workbench
					.getService(ICommandService.class);
			commandService.refreshElements(command.getId(), null);
		}
		
		if (scope == 1) {
			//record this change
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			//find if there is already a macro bind PropertyChange
			PropertyChange change = monitor.
				getPropertyChange(PropertyChange.MACRO, this.item, type);
			// As with text, binding again replaces the recorded new value in place.
			if (change != null) {
				
				change.newValue = macroId;
			}
			else
				monitor.addPropertyChange(this.item, 
						    PropertyChange.MACRO, null,
						    macroId, 0, type, this.getAction());
		}
	}
	
	public void removeMacro() {
		Action action = this.getAction();
		if (action == null || !(action instanceof ActionImpl) || 
				!this.isEnabled()) {
			return;
		}
		
		ActionImpl actionImpl = (ActionImpl) action;
		
		Command command = actionImpl.getCommand();
		
		//restore the handler that was active before the macro was bound
		IHandler handler = command.getHandler();
		// If the current handler is not a macro handler, the command is left as it is, but any
		// MACRO record is still removed in scope 1.
		if (handler instanceof MacroExecutionHandler) {
			MacroExecutionHandler mHandler = (MacroExecutionHandler) handler;
			command.setHandler(mHandler.getPreHandler());

			IWorkbench workbench = PlatformUI.getWorkbench();
			ICommandService commandService = (ICommandService) workbench
					.getService(ICommandService.class);
			commandService.refreshElements(command.getId(), null);
		}
		
		if (scope == 1) {
			//record this change
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			//find if there is already a macro bind PropertyChange
			PropertyChange change = monitor.
				getPropertyChange(PropertyChange.MACRO, this.item, type);
			if (change != null) {
				monitor.removeChange(change, type);
			}
		}
	}
	
	/**
	 * Points each recorded TypePropertyChange whose source equals the old manager at the new one;
	 * a null list, null entries and other change types are passed over.
	 */
	protected void changePropertySource(List changeList, 
			IMenuManager item, IMenuManager oldItem) {
		if (changeList != null) {
			for (int i=0; i<changeList.size(); i++) {
				Object change = changeList.get(i);
				if (change != null) {
					if (change instanceof TypePropertyChange) {
						TypePropertyChange pChange = (TypePropertyChange) change;
						if (pChange.getSource().equals(oldItem)) {
							pChange.setSource(item);
						}
					}
				}
			}
		}
	}
	
	/**
	 * setType checks the scope when it is called, so the scope should be set to 1 before setType.
	 */
	public void setScope(short scope) {
		this.scope = scope;
	}
	
	public short getScope() {
		return this.scope;
	}
	
	public void setType(int type) {
		// Outside scope 1 the call is ignored and type keeps its previous value.
		if (this.getScope() == 1) {
			this.type = type;
		}
	}
	
	public int getType() {
		return this.type;
	}
}
