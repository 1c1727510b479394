package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.Menus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;

/**
 * Menus implementation
 */

@SuppressWarnings("unchecked")
public class MenusImpl extends PropertyChangeRecorder implements Menus {

	protected MenuManager manager;
	protected List menus = new ArrayList();

	//record the scope, which can be 1 or 2. 1 is ces scope. 2 is all scope(all view type)
	private short scope = 2;
	//record view type, -1 until set
	private int type = -1;
	
	public MenusImpl(MenuManager manager) {
		this.manager = manager;
	}

	/**
	 * id and text must be non-null, and a duplicate id throws before any menu change.
	 */
	public Menu add(String id, String text, String before) {
		if(id==null||text==null){
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		// If another menu with the same id already exists, throw
		// symphonyexception
		Menu menu = getMenu(id);
		if (menu != null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + ExceptionUtil.ID_EXIST + ". id = " + id);
		}

		MenuManager menumanager = new MenuManager(text, id);
		// Creates the submenu's cascade item in the parent's SWT menu, and index -1 appends it.
		menumanager.fill(this.manager.getMenu(), -1);

		// A null or empty before appends. Otherwise it must name a menu already in this list.
		if (before != null && !"".equals(before)) {
			Menu beforemenu = getMenu(before);
			if (beforemenu == null) {
				menumanager.dispose();
				throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIllegalArgument + ":" + ExceptionUtil.ILLEGAL_ARGUMENT
						+ ". The before id '" + before + "' doesn't exist");
			}
			this.manager.insertBefore(before, menumanager);
		} else {
			this.manager.add(menumanager);
		}
		menu = createMenu(menumanager);
		this.manager.setVisible(true);
		this.manager.update(true);
		
		// record the information
		if (this.scope == 1 && this.type != -1) {
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			monitor.addPropertyChange(manager, PropertyChange.ADD,
					menumanager, 0, type, true);
		}

		return menu;
	}

	public int getCount() {
		return this.menus.size();
	}

	public Menu item(int index) {
		if ((index - 1) < 0 || index > this.menus.size()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound + ":" + ExceptionUtil.OUT_OF_BOUND);
		}
		
		return (Menu) this.menus.get(index - 1);
	}

	public void remove(String id) {
		if(id==null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		Menu menu = getMenu(id);
		if (menu == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist + ":" + ExceptionUtil.OBJECT_NOTEXIST + "id = '"
					+ id + "'");
		}

		// The position must be read before removal, and the monitor gets that former position.
		int index = indexOf(id);
		this.menus.remove(menu);
		IContributionItem item = manager.find(id);

		this.manager.remove(item);
		this.manager.update(true);

		if (this.scope == 1) {
			ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
			monitor.addPropertyChange(manager, PropertyChange.REMOVE,
					item, index, type, true);
		}
	}
	
	//add the given menu to the list
	void add(Menu menu){
		int index = getInsertIndex(menu);
		if(index == -1){
			menus.add(menu);
		}else{
			menus.add(index, menu);
		}
	}
	
	//calculate the index to which given menu should insert to the list
	private int getInsertIndex(Menu menu){
		int insertIndex = -1;
		int itemIndex = indexOf(menu.getId());
		int[] indexes = new int[this.menus.size()+1];
		int i = 0;
		for (; i < this.menus.size(); i++) {
			Menu m = (Menu)menus.get(i);
			indexes[i] = indexOf(m.getId());
		}
		indexes[i] = itemIndex;
		Arrays.sort(indexes);
		for(i = 0; i < indexes.length; i++){
			if(indexes[i] == itemIndex){
				insertIndex = i;
				break;
			}
		}
		
		return insertIndex;
	}
	
	// get the index of the menu which has the given id in the SWT menu manager
	protected int indexOf(String id) {
		int index = -1;
		IContributionItem[] items = this.manager.getItems();
		for (int i = 0; i < items.length; i++) {
			IContributionItem item = items[i];
			if(item.getId().equals(id)){
				index = i;
				break;
			}
		}
		
		return index;
	}

	//remove the given menu from the list
	public void remove(Menu menu){
		this.menus.remove(menu);
	}

	// create a menu
	protected Menu createMenu(MenuManager menumanager) {
		return new MenuImpl(this, menumanager);
	}
	
	protected void reDo() {

	}
	
	protected void reStore(boolean closed) {
		
	}
	
	public Menu getMenu(String id) {
		if(id == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}

		Iterator iter = this.menus.iterator();
		Menu menu;
		while (iter.hasNext()) {
			menu = (Menu) iter.next();
			if (menu.getId().equals(id)) {
				return menu;
			}
		}
		return null;
	}
	
	/**
	 * Matches ids by prefix in list order, and an empty prefix returns every menu.
	 */
	public List getMenuStartsWith(String id){
		if (id == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject + ":" + ExceptionUtil.NULL_OBJECT);
		}
		
		List result = new ArrayList();
		for(int i = 1; i <= getCount(); i ++){
			Menu menu = item(i);
			if(menu.getId().startsWith(id)){
				result.add(menu);
			}
		}
		
		return result;
	}
	
	public MenuManager getMenuManager(){
		return this.manager;
	}
	
	/**
	 * Set the Menus scope.
	 */
	public void setScope(short scope){
		this.scope = scope;
	}
	
	/**
	 * Get the Menus scope.
	 */
	public short getScope() {
		return this.scope;
	}
	
	/**
	 * Set the Menus type. Only takes effect when the scope is 1 (ces scope).
	 */
	public void setType(int type) {
		if(this.getScope() == 1){
			this.type = type;			
		}
	}

	/**
	 * Get the Menus type.
	 */
	public int getType() {
		return this.type;
	}
}
