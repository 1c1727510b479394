/*
 * Wraps a JFace menu manager as a Menu and registers itself with the owning menus collection on
 * construction. Text and visibility changes go to the manager. When scope is 1, they are also
 * recorded in the ViewTypeMonitor under this menu's view type. Changing the text swaps in a new
 * manager, so recorded changes that point at the old one are moved to the new one. setScope must
 * set scope 1 before setType has any effect.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.MenuItems;

import java.util.List;

import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

public class MenuImpl extends PropertyChangeRecorder implements
        Menu {

    protected MenuManager item;

    protected MenuItems menuItems;
    
    /**
     * 2 by default; only 1 turns on recording of changes in the ViewTypeMonitor.
     */
    private short scope = 2;
    
    /**
     * View type under which changes are recorded; stays -1 unless setType runs while scope is 1.
     */
    private int type = -1;

    public MenuImpl(MenusImpl menus, MenuManager item) {
        super();
        this.item = item;
        menus.add(this);
    }

    public String getId() {
        return item.getId();
    }

    public MenuItems getMenuItems() {
        // Created on first use and kept, so setText can later point it at a replacement manager.
        if (menuItems == null) {
            menuItems = new MenuItemsImpl(item);
        }
        return menuItems;
    }

    public String getText() {
        return item.getMenuText();
    }

    public void setText(String text) {
        MenuItems menuItems = getMenuItems();
        // When the items are not the default implementation, the method returns before changing
        // anything, recording included.
        if (!(menuItems instanceof MenuItemsImpl))
            return;
        MenuManager manager = item;
        String id = manager.getId();
        IContributionManager pManager = manager.getParent();
        if (pManager instanceof ContributionManager) {
            ContributionManager parent = (ContributionManager) pManager;
            // The text is changed by building a new manager with the same id and the new label,
            // moving the items into it and replacing the old one in the parent by id. Emptying the
            // old manager first keeps its later dispose from reaching the moved items.
            IContributionItem[] items = manager.getItems();
            manager.removeAll();
            item = new MenuManager(text, id);
            for (int i = 0; i < items.length; i++) {
                item.add(items[i]);
            }
            boolean replaced = parent.replaceItem(id, item);
            MenuItemsImpl menuItemsImpl = (MenuItemsImpl) menuItems;
            menuItemsImpl.setMenuManager(item);
            // The items' change records are moved and the old manager disposed only when the
            // parent actually replaced the entry.
            if (replaced) {
                List changeList = menuItemsImpl.getPropertyChangeList();
                changePropertySource(changeList, item, manager);
                manager.dispose();
                pManager.update(true);
            }
        }
        if(scope == 1) {
            // manager still holds the manager from before the swap, so this is the text being
            // replaced; if the parent was not a ContributionManager, manager and item are the same
            // object.
            String oldText = manager.getMenuText();
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            List changeList = monitor.getPropertyChangeList(type);
            changePropertySource(changeList, item, manager);
            // Text changes are recorded as TEXT. If a record exists, only its newValue
            // changes, so repeated edits keep the original text as oldValue in one record.
            PropertyChange change = monitor.getPropertyChange(PropertyChange.TEXT, item, type);
            if ( change != null){
                change.newValue = text;
            }else{
                monitor.addPropertyChange(item,PropertyChange.TEXT,oldText,text, 0, type);
            }
        }
    }

    public boolean isVisible() {
        return item.isVisible();
    }

    public void setVisible(boolean visible) {
        item.setVisible(visible);
        item.update();
        item.getParent().update(true);
        
        if(scope == 1) {
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            TypePropertyChange change = monitor.getPropertyChange(
                    PropertyChange.IS_VISIBLE, item, type);
            // Hiding records a single IS_VISIBLE change. Showing again removes it, so a hide
            // followed by a show leaves no record.
            if (!visible) {
                if (change == null) {
                    monitor.addPropertyChange(item, PropertyChange.IS_VISIBLE, new Boolean(
                            visible), 0, type, false);
                }
            } else {
                if (change != null) {
                    monitor.removeChange(change, type);
                }
            }
        }
    }

    public MenuManager getMenuManager() {
        return item;
    }

    protected void reStore(boolean closed) {
    }

    protected void reDo() {
    }
    /**
     * Retargets every TypePropertyChange in the list whose source equals the old manager to the
     * new one; other entries and a null list are left alone.
     */
    protected void changePropertySource(List changeList,IMenuManager item, IMenuManager manager){
        if (changeList != null){
            for(int i =0; i<changeList.size(); i++) {
                Object change = changeList.get(i);
                if(change != null && change instanceof TypePropertyChange){
                    TypePropertyChange pChange = (TypePropertyChange)change;
                    if(pChange.getSource().equals(manager))
                        pChange.setSource(item);
                }
            }
        }
    }
    /**
     * set the scope for the menuImpl
     * 
     * @param scope
     */
    public void setScope(short scope) {
        this.scope = scope;
    }
    /**
     * get the scope for the menuImpl
     * 
     * @return short 
     */
    public short getScope(){
        return this.scope;
    }

    public void setType(int type) {
        if(getScope() == 1)
            this.type = type;
    }
    /**
     * get the view type of the menuImpl
     * 
     * @return viewType 
     */
    public int getType() {
        return this.type;
    }
}
