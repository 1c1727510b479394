/*
 * Keeps a list of MenuItem wrappers in step with the contribution items of one JFace MenuManager.
 * Each add method builds a contribution item (separator, group marker, command item or submenu),
 * places it at the end of the manager or before an existing id, then inserts its wrapper into the
 * list at the position that mirrors the manager's order. After each change the manager, and its
 * parent when it has one, is refreshed. When scope is 1 the change is also reported to the
 * ViewTypeMonitor with the current type. Lookups by id, by prefix and by 1-based index read only
 * the wrapper list.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.internal.handlers.DummyHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * MenuItems implementation.
 */
@SuppressWarnings("unchecked")
public class MenuItemsImpl extends PropertyChangeRecorder implements MenuItems {

	/**
	 * Used only by indexOf, to log exceptions thrown while comparing contribution items.
	 */
	private static Logger logger = Logger.getLogger(MenuItemsImpl.class.getPackage().getName());
	/**
	 * The menu that every add and remove edits; setMenuManager can swap it while the wrapper list
	 * stays as it is.
	 */
	protected MenuManager menuManager;
	// a list of the MenuItem objects
	protected List items = new ArrayList();
	
	//record the scope, which can be 1 or 2. 1 is ces scope. 2 is all scope(all view type)
	private short scope = 2;
	//record view type, -1 until set
	private int type = -1;
	
	/**
	 * Only stores the manager; the list starts empty, so items already in the manager get no
	 * wrappers and cannot be found by id or used as a before target.
	 */
	public MenuItemsImpl(MenuManager item) {
		this.menuManager = item;
	}

	/**
	 * Dispatches on the Constant.MENU_* type. Any other type
	 * adds nothing and returns null. The duplicate id check runs before dispatch, so an existing
	 * id fails before any menu change.
	 */
	public MenuItem add(String id, int type, String text, String commandId, int style, String beforeitem) {
		// If another item with the same id already exists, throw symphonyexception
		MenuItem menuItem = getMenuItem(id);
		// getMenuItem throws on a null id, so a null id also fails here, before any type dispatch.
		if (menuItem != null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
		}
		switch (type) {
		case Constant.MENU_SEPARATOR:
			menuItem = addSeparator(id, beforeitem);
			break;
		case Constant.MENU_GROUP_MARKER:
			menuItem = addGroupMarker(id, beforeitem);
			break;
		case Constant.MENU_ITEM:
			menuItem = addMenuItem(id, text, commandId, style, beforeitem);
			break;
		case Constant.MENU_SUB_MENU:
			menuItem = addSubMenu(id, text, beforeitem);
			break;
		default:
			break;
		}
		// Runs for every type, including an unknown type that added nothing.
		if (menuManager.getParent() != null) {
			menuManager.getParent().update(true);
		}

		return menuItem;
	}

	public int getCount() {
		return this.items.size();
	}

	public MenuItem item(int index) {
		// Indexes are 1-based: with 3 items, 1 to 3 are valid, and 0 or 4 throw an out-of-bound
		// error.
		if ((index - 1) < 0 || index > this.items.size()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound + ":" + ExceptionUtil.OUT_OF_BOUND);
		}

		return (MenuItem) this.items.get(index - 1);
	}

	public void remove(String id) {
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}

		MenuItem item = getMenuItem(id);
		if (item == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist + ":" + ExceptionUtil.OBJECT_NOTEXIST + "id = '"
					+ id + "'");
		}
		
		// The manager position is read before removal, because afterwards the item can no longer
		// be found; the monitor records the removal with this position.
		int index = indexOf(((MenuItemImpl)item).getContributionItem());

		this.items.remove(item);
		IContributionItem i = ((MenuItemImpl)item).getContributionItem();
		// The same contribution item held by the wrapper is removed from the manager, so the list
		// and the menu stay in step.
		menuManager.remove(i);
		menuManager.update(true);

		if (menuManager.getParent() != null) {
			menuManager.getParent().update(true);
		}
		
		//record the information
		if(this.scope == 1){
			// Only scope 1 records the change, tagged with the current type.
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			monitor.addPropertyChange(menuManager, PropertyChange.REMOVE, i, index, type, false);
		}
	}
	
	//add a menuItem to the list at the position matching its place in the menuManager
	public void add(MenuItem menuItem){
		// The position is computed from the manager, so the contribution item must already be in
		// the manager when this is called.
		int insertIndex = this.getInsertIndex(menuItem);
		if(insertIndex == -1){
			items.add(menuItem);
		}else{
			items.add(insertIndex, menuItem);
		}
	}
	
	//remove the given menuItem from the list
	public void remove(MenuItem menuItem){
		this.items.remove(menuItem);
	}
	
	//calculate the inserting index given menuItem 
	private int getInsertIndex(MenuItem menuItem){
		// Example: the list holds items at manager positions 1 and 4, and the new item sits at 3;
		// the array is {1,4,3}, sorted {1,3,4}, 3 is found at index 1, so the new wrapper goes
		// between the other two.
		int insertIndex = -1;
		int itemIndex = this.indexOf(((MenuItemImpl)menuItem).getContributionItem());
		int[] indexes = new int[this.items.size()+1];
		int i = 0;
		for (; i < this.items.size(); i++) {
			MenuItem item = (MenuItem)items.get(i);
			indexes[i] = this.indexOf(((MenuItemImpl)item).getContributionItem());
		}
		// The new item's manager position fills the extra last slot before sorting.
		indexes[i] = itemIndex;
		Arrays.sort(indexes);
		for(i = 0; i < indexes.length; i++){
			// The first equal value wins; if several items are missing from the manager (all -1),
			// the new one is placed before the others that share that value.
			if(indexes[i] == itemIndex){
				insertIndex = i;
				break;
			}
		}
		return insertIndex;
	}
	
	//calculate the index of an item in the menuManager
	protected int indexOf(IContributionItem item) {
		// Returns -1 when the item is not in the manager.
		int index = -1;
		IContributionItem[] items = this.menuManager.getItems();
		for (int i = 0; i < items.length; i++) {
			IContributionItem ctItem = items[i];
			try {
				// An exception thrown by equals is logged and the scan goes on to the next item.
				if(ctItem != null && ctItem.equals(item)){
					index = i;
					break;
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}	
		}

		return index;
	}

	/**
	 * Linear search of the wrapper list, returning the first id match or null; a null id throws
	 * instead.
	 */
	public MenuItem getMenuItem(String id) {
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}

		MenuItem item;
		Iterator iter = this.items.iterator();
		while (iter.hasNext()) {
			item = (MenuItem) iter.next();
			if (item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}

	public MenuItem addSubMenu(String id, String text, String beforeitem) {
		// Both id and text are required; otherwise the null-object error at the end of this method
		// is thrown.
		if(id!=null&&text!=null) {
			// If another item with the same id already exists, throw symphonyexception
			MenuItem menuItem = getMenuItem(id);
			if (menuItem != null) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
			}
			
			// The submenu's id is what insertBefore, find and later lookups match on.
			MenuManager manager = new MenuManager(text, id);
			// An empty before id counts as absent and appends. A non-empty one must name a wrapped
			// item in this list and is checked before the menu is changed.
			if (beforeitem != null && !"".equals(beforeitem)) {
				MenuItem beforemenuItem = getMenuItem(beforeitem);
				if (beforemenuItem == null) {
					throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument + ":" + ExceptionUtil.ILLEGAL_ARGUMENT
							+ ". The before id '" + beforeitem + "' doesn't exist");
				}
				menuManager.insertBefore(beforeitem, manager);
			} else {
				menuManager.add(manager);
			}
			menuItem = createMenuItem(manager, null, text);
			// Must follow the insert into the manager, since getInsertIndex reads the item's
			// manager position.
			add(menuItem);
			menuManager.update(true);
			if (menuManager.getParent() != null) {
				menuManager.getParent().update(true);
			}
			
			//record the information
			if(this.scope == 1){
				IContributionItem item = ((MenuItemImpl)menuItem).getContributionItem();
				ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
				// Adds are always recorded with position 0.
				monitor.addPropertyChange(menuManager, PropertyChange.ADD, item, 0, type, false);
			}
			return menuItem;
		}else {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
	}

	
	public MenuItem addMenuItem(String id, String text, String actionId, int style, String beforeitem) {
		return addMenuItem( id,  text,  actionId, style,  beforeitem, null);
	}
	
	public MenuItem addMenuItem(String id, String text, String actionId, int style, String beforeitem, IHandler handler) {
		// id, text and actionId are all required; if any is null, the null-object error at the end
		// of this method is thrown.
		if(id!=null&&text!=null&&actionId!=null) {
			// If another item with the same id already exists, throw symphonyexception
			MenuItem menuItem = getMenuItem(id);
			if (menuItem != null) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
			}
			// Retrieve the relevant action for the given action id, creating it if missing; throw if it still doesn't exist
			Action action = getAction(actionId);
			if (action == null) {
				action = SymphonyUI.getActions().add(actionId);
			}
			if (action == null) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrActionNotExist + ":" + ExceptionUtil.ACTION_NOTEXIST
						+ ". action id = " + actionId);				
			}
			ActionImpl impl = (ActionImpl)action;
			String myText = text;
			// An undefined command gets defined with the item text as its name and description, in
			// the category named by this class's package. It gets a DummyHandler if it has no
			// handler, so the menu entry has a defined command to run. This reads the command
			// service from the active workbench window.
			if(impl.getCommand().isDefined()== false)
			{
				IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
				ICommandService service =  (ICommandService) activeWorkbenchWindow
				.getService(ICommandService.class);
				impl.getCommand().define(myText, myText, service.getCategory(getClass().getPackage().getName()));	
				if(impl.getCommand().getHandler() == null)
				{
					impl.getCommand().setHandler(new DummyHandler());
				}
			}		
			// create a CommandContributionItem	and add it to menuManager
			IContributionItem item = new CommandContributionItem(getCommandContributionItemParameter(id, text, style, ((ActionImpl)action).getCommand())); 
			if (beforeitem != null && !"".equals(beforeitem)) {
				MenuItem beforemenuItem = getMenuItem(beforeitem);
				if (beforemenuItem == null) {
					throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument + ":" + ExceptionUtil.ILLEGAL_ARGUMENT
							+ ". The before id '" + beforeitem + "' doesn't exist");
				}
				menuManager.getItems();
				menuManager.insertBefore(beforeitem, item);
			} else {
				menuManager.add(item);
			}
			
			// create a MenuItem instance
			menuItem = createMenuItem(item,action,text);
			add(menuItem);
			menuManager.update(true);
			//update parent when it's a sub menuManager
			Object control = this.menuManager;
			// Walks up the chain of parents, calling updateAll on each while it is a MenuManager,
			// so nested submenus are refreshed up to the top.
			do{
				if(control == null || !(control instanceof MenuManager)){
					break;
				}
				((MenuManager)control).updateAll(true);
				control = ((MenuManager)control).getParent();
			}while(control != null);
			
			//record the information
			if(this.scope == 1){
				ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
				monitor.addPropertyChange(menuManager, PropertyChange.ADD, item, 0, type, false);
			}
			return menuItem;
			
		}else {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
	}

	@SuppressWarnings("unchecked")
	public MenuItem addGroupMarker(String id, String beforeitem) {
		// Only the id is needed; a group marker carries no text and no action.
		if(id==null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		// If another item with the same id already exists, throw symphonyexception
		MenuItem menuItem = getMenuItem(id);
		if (menuItem != null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
		}
		// A GroupMarker is an invisible item; its id can serve as the before target for later
		// inserts.
		GroupMarker groupMarker = new GroupMarker(id);
		if (beforeitem != null && !"".equals(beforeitem)) {
			MenuItem beforemenuItem = getMenuItem(beforeitem);
			if (beforemenuItem == null) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument + ":" + ExceptionUtil.ILLEGAL_ARGUMENT
						+ ". The before id '" + beforeitem + "' doesn't exist");
			}
			menuManager.insertBefore(beforeitem, groupMarker);
		} else {
			menuManager.add(groupMarker);
		}
		menuItem = createMenuItem(groupMarker, null, null);
		add(menuItem);
		menuManager.update(true);
		if (menuManager.getParent() != null) {
			menuManager.getParent().update(true);
		}
		
		//record the information
		if(this.scope == 1){
			IContributionItem item = ((MenuItemImpl)menuItem).getContributionItem();
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			monitor.addPropertyChange(menuManager, PropertyChange.ADD, item, 0, type, false);
		}
		return menuItem;
	}

	public MenuItem addSeparator(String id, String beforeitem) {
		if(id==null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		// If another item with the same id already exists, throw
		// symphonyexception
		MenuItem menuItem = getMenuItem(id);
		if (menuItem != null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
		}
		// A Separator with an id, so it too can be found, removed or used as a before target.
		Separator separator = new Separator(id);
		if (beforeitem != null && !"".equals(beforeitem)) {
			MenuItem beforemenuItem = getMenuItem(beforeitem);
			if (beforemenuItem == null) {
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument + ":" + ExceptionUtil.ILLEGAL_ARGUMENT
						+ ". The before id '" + beforeitem + "' doesn't exist");
			}
			menuManager.insertBefore(beforeitem, separator);
		} else {
			menuManager.add(separator);
		}
		menuItem = createMenuItem(separator, null, null);
		add(menuItem);
		menuManager.update(true);
		if (menuManager.getParent() != null) {
			menuManager.getParent().update(true);
		}
		
		//record the information
		IContributionItem item = ((MenuItemImpl)menuItem).getContributionItem();
		if(this.scope == 1){
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			monitor.addPropertyChange(menuManager, PropertyChange.ADD, item, 0, type, false);
		}
		return menuItem;
	}

	private org.eclipse.ui.menus.CommandContributionItemParameter getCommandContributionItemParameter(String id, String text, int style, Command command) {		
		// Builds the item with an empty parameter map, no icons, the text as label, no mnemonic,
		// an empty tooltip and the caller's style.
		Workbench workbench = ((Workbench)PlatformUI.getWorkbench());
		return new CommandContributionItemParameter(workbench, id, command.getId(),
				new HashMap(), null, null, null, text, null, "", style, null, false);
		
	}

	// create  menuItem
	protected MenuItem createMenuItem(IContributionItem item, Action action, String text) {
		// Wrappers are made only here, so a subclass can change the wrapper type by overriding
		// this method.
		return new MenuItemImpl(item, action, text);

	}

	// retrieve the relevant action for the given action id
	protected Action getAction(String actionId) {
		// Only looks up the action; creating a missing one is left to addMenuItem.
		Action action = SymphonyUI.getActions().getAction(actionId);
		return action;
	}

	protected void reDo() {
		
	}
	
	protected void reStore(final boolean closed) {
		
	}
	
	/**
	 * The list is not rebuilt, so later position lookups run against the new manager.
	 */
	protected void setMenuManager(MenuManager m){
		menuManager = m;
	}
	
	/**
	 * Walks the list in order through item(i); an empty prefix matches every item, because every
	 * string starts with "".
	 */
	public List getItemStartsWith(String id){
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		List result = new ArrayList();
		for(int i = 1; i <= getCount(); i ++){
			MenuItem menu = item(i);
			if(menu.getId().startsWith(id)){
				result.add(menu);
			}
		}
		return result;
	}
	
	/**
	 * Set the MenuItems scope.
	 */
	public void setScope(short scope){
		// Any value is stored, but only 1 turns on change recording and allows setType.
		this.scope = scope;
	}
	
	/**
	 * Get the MenuItems scope.
	 */
	public short getScope() {
		return this.scope;
	}
	
	/**
	 * Set the MenuItems type. Only takes effect when the scope is 1 (ces scope).
	 */
	public void setType(int type) {
		// The type is kept only if the scope is already 1, so setScope(1) must come before
		// setType; otherwise the type stays as it was, -1 by default.
		if(this.getScope() == 1){
			this.type = type;			
		}
	}

	/**
	 * Get the MenuItems type.
	 */
	public int getType() {
		// -1 until setType succeeds with scope 1.
		return this.type;
	}
}
