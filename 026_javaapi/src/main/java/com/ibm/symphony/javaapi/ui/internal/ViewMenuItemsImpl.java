/*
 * Keeps the items of one view's menu and records adds and removes made through it as
 * PropertyChange entries, so the menu can be rolled back and replayed as focus moves. Each add or
 * remove first changes the JFace MenuManager through the inherited logic. It then records the
 * change on this list (scope 0 or the forms without scope) or with the ViewTypeMonitor singleton
 * under the view's type (scope 1). reStore undoes this list's changes newest first and reDo
 * replays them oldest first, each first passing the call to every item; the activate flag makes
 * the two alternate, so a second call of either in a row does nothing.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.MenuItem;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;

import java.util.Iterator;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

/**
 * Menu-item list of a view's menu that records each add and remove. The changes
 * can then be undone when the view loses focus and reapplied when it regains it.
 */
public class ViewMenuItemsImpl extends MenuItemsImpl{
    
	/**
	 * The view whose part supplies the type for scope-1 recording and whose actions getAction
	 * searches.
	 */
	private SymphonyView symphonyView;
    /**
     * True while the recorded changes are applied; reStore clears it and reDo sets it, and each
     * returns at once when the flag already shows its target state.
     */
    private boolean activate = true;
    
	public ViewMenuItemsImpl(SymphonyView symphonyView,MenuManager menumanager) {
		super(menumanager);
		this.symphonyView = symphonyView;
	}

	/**
	 * Rejects a null or unknown id with a Symphony exception, then drops the item from items and
	 * from the menu manager and records the removal on this list.
	 */
	public void remove(String id) {
        if(id==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject+":"+ExceptionUtil.NULL_OBJECT);
        
        MenuItem menuItem = getMenuItem(id);
        if(menuItem==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist+":"+ExceptionUtil.OBJECT_NOTEXIST+"id = '"+id+"'");
        
        items.remove(menuItem);
        IContributionItem item = ((MenuItemImpl)menuItem).getContributionItem();
        // The position is read before menuManager.remove, so reStore can later put the item back
        // where it stood.
        int index = indexOf(((MenuItemImpl)menuItem).getContributionItem());
        menuManager.remove(item);
        menuManager.update(true);
        addPropertyChange(menuManager, PropertyChange.REMOVE, item, index);
        // The parent menu is refreshed as well, so a change inside a submenu shows in the
        // enclosing menu.
        if (menuManager.getParent() != null)
            menuManager.getParent().update(true);
    }
    
    // scope 0 records the change for this view only, scope 1 for all views of the same type
    public void remove(String id,int scope){
        if(id==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject+":"+ExceptionUtil.NULL_OBJECT);
        
        MenuItem menuItem = getMenuItem(id);
        if(menuItem==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist+":"+ExceptionUtil.OBJECT_NOTEXIST+"id = '"+id+"'");
        
        items.remove(menuItem);
        IContributionItem item = ((MenuItemImpl)menuItem).getContributionItem();
        int index = indexOf(((MenuItemImpl)menuItem).getContributionItem());
        menuManager.remove(item);
        menuManager.update(true);
        // Any scope other than 0 or 1 still removes the item but records nothing, so reStore will
        // not bring it back.
        if(scope==0)
            addPropertyChange(menuManager, PropertyChange.REMOVE, item, index);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            // The view type comes from the underlying view part; a result of -1 skips recording
            // entirely.
            int type = monitor.getViewType(((SymphonyViewImpl)symphonyView).getViewPart());
            if(type != -1)
                monitor.addPropertyChange(menuManager, PropertyChange.REMOVE, item, index, type,false);
        }
        if (menuManager.getParent() != null)
            menuManager.getParent().update(true);
    }
    
    /**
     * Adds through the inherited logic, then records the new contribution item so reStore can hide
     * or remove it; the index 0 is a placeholder that reStore and reDo never read for adds.
     */
    public MenuItem addSubMenu(String id,String text,String beforeMenuId){
        MenuItem item = super.addSubMenu(id, text, beforeMenuId);
        // The cast requires the returned item to be a ViewMenuItemImpl, the class createMenuItem
        // produces.
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        return item;
    }
    
    public MenuItem addMenuItem(String id,String text,String action,int style,String beforeMenuId){
        MenuItem item = super.addMenuItem(id, text, action, style, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        return item;
    }
    
    public MenuItem addGroupMarker(String id,String beforeMenuId){
        MenuItem item = super.addGroupMarker(id, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        return item;
    }
    
    public MenuItem addSeparator(String id,String beforeMenuId){
        MenuItem item = super.addSeparator(id, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        return item;
    }
    
    /**
     * Same as the three-argument form, but where the add is recorded follows scope as in
     * remove(String,int): this list for 0, the monitor under the view's type for 1, nowhere
     * otherwise.
     */
    public MenuItem addSubMenu(String id, String text, String beforeMenuId,int scope){
        MenuItem item = super.addSubMenu(id, text, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        if(scope==0)
            addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(((SymphonyViewImpl)symphonyView).getViewPart());
            if(type != -1)
                monitor.addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0, type,false);
        }
        return item;
    }
    
    /**
     * Scope handling matches addSubMenu with scope.
     */
    public MenuItem addMenuItem(String id, String text, String action,int style, String beforeMenuId, int scope){
        MenuItem item = super.addMenuItem(id, text, action, style, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        if(scope==0)
            addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(((SymphonyViewImpl)symphonyView).getViewPart());
            if(type != -1)
                monitor.addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0, type,false);
        }
        return item;
    }
    
    /**
     * Scope handling matches addSubMenu with scope.
     */
    public MenuItem addGroupMarker(String id, String beforeMenuId,int scope){
        MenuItem item = super.addGroupMarker(id, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        if(scope==0)
            addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(((SymphonyViewImpl)symphonyView).getViewPart());
            if(type != -1)
                monitor.addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0, type,false);
        }
        return item;
    }
    
    /**
     * Scope handling matches addSubMenu with scope.
     */
    public MenuItem addSeparator(String id,String beforeMenuId,int scope){
        MenuItem item = super.addSeparator(id, beforeMenuId);
        IContributionItem contribution = ((ViewMenuItemImpl)item).getContributionItem();
        if(scope==0)
            addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(((SymphonyViewImpl)symphonyView).getViewPart());
            if(type != -1)
                monitor.addPropertyChange(menuManager, PropertyChange.ADD, contribution, 0, type,false);
        }
        return item;
    }
    
    /**
     * Builds items as ViewMenuItemImpl tied to this view, which the add overrides rely on when
     * they cast.
     */
    protected MenuItem createMenuItem(IContributionItem item,Action action,String text){
        return new ViewMenuItemImpl(symphonyView, item, action, text);
    }
    
    /**
     * Resolves an action id through this view's own actions.
     */
    protected Action getAction(String actionId){
        return symphonyView.getActions().getAction(actionId);
    }

    // Undoes the recorded changes: added items are hidden (or removed when closed), removed items are put back
    public void reStore(boolean toAll) {
        if(!activate)
            return;
        
        // Items are restored first; each must implement PropertyChangeRecorder, or the cast throws
        // ClassCastException.
        Iterator iter = items.iterator();
        while(iter.hasNext()){
            MenuItem menuItem = (MenuItem)iter.next();
            PropertyChangeRecorder pcr = (PropertyChangeRecorder)menuItem;
            pcr.reStore(toAll);
        }
    
        activate = false;
        
        if(getPropertyChangeList()!=null){
            Object[] changes = getPropertyChangeList().toArray();
            // Walks changes newest first so each recorded index matches the menu as it was when
            // that change was made. For example, removing B at index 1 of [A,B,C] and then C at
            // index 1 of [A,C] is undone as follows: C's index 1 is past the end of [A], so C is
            // appended; B then goes before C at index 1, giving [A,B,C].
            for (int c = changes.length - 1; c >= 0; c--) {
                PropertyChange pc = (PropertyChange) changes[c];
                switch(pc.type){
                case PropertyChange.ADD:
                    IMenuManager source = (IMenuManager)pc.source;
                    IContributionItem item = (IContributionItem)pc.newValue;
                    // With toAll the item leaves the menu for good; otherwise it is only hidden so
                    // reDo can show it again.
                    if(toAll)
                        source.remove(item);
                    else
                        item.setVisible(false);
                    source.update(true);
                    break;
                case PropertyChange.REMOVE:
                    source = (IMenuManager)pc.source;
                    item = (IContributionItem)pc.newValue;
                    int index = pc.index;
                    IContributionItem baforeItem = null;
                    // An index past the end appends the removed item; otherwise it goes back in
                    // just before the item now at that index.
                    if(index>source.getItems().length-1)
                        source.add(item);
                    else {
                        baforeItem = source.getItems()[index];
                        source.insertBefore(baforeItem.getId(), item);
                    }
                    source.update(true);
                    break;
                default:
                    break;
                }
                if (menuManager.getParent() != null)
                    menuManager.getParent().update(true);
            }
        }
    }

    // Reapplies the recorded changes after reStore
    public void reDo() {
        if(activate)
            return;
        
        // Items replay their own changes first, with the same cast requirement as in reStore.
        Iterator iter = items.iterator();
        while(iter.hasNext()){
            MenuItem menuItem = (MenuItem)iter.next();
            PropertyChangeRecorder pcr = (PropertyChangeRecorder)menuItem;
            pcr.reDo();
        }
        
        activate = true;
        if(getPropertyChangeList()!=null){
            // Replays oldest first, the order in which the changes were made.
            Iterator changeIter = getPropertyChangeList().iterator();
            while (changeIter.hasNext()) {
                PropertyChange pc = (PropertyChange) changeIter.next();
                switch(pc.type){
                case PropertyChange.ADD:
                    IMenuManager source = (IMenuManager)pc.source;
                    IContributionItem item = (IContributionItem)pc.newValue;
                    // Adds undone by reStore(false) were only hidden, so showing them is enough;
                    // an item taken out by reStore(true) is not put back here.
                    item.setVisible(true);
                    source.update(true);
                    break;
                case PropertyChange.REMOVE:
                    source = (IMenuManager)pc.source;
                    item = (IContributionItem)pc.newValue;
                    // Takes out again the item that reStore reinserted.
                    source.remove(item);
                    source.update(true);
                    break;
                default:
                    break;
                }
                if (menuManager.getParent() != null)
                    menuManager.getParent().update(true);
            }
        }
    }
}
