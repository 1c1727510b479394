/*
 * Keeps the top-level menus of one view, records adds and removes of menus as PropertyChange
 * entries, and listens to the workbench page so those changes follow the view's focus. When the
 * view is activated, reDo replays the changes. When the view is deactivated or another part is
 * activated, reStore(false) hides added menus and puts removed ones back, newest first. Closing
 * the view calls dispose, which replays, then undoes with removal, and detaches the listener;
 * scope 1 variants record with the ViewTypeMonitor singleton under the view's type instead of this
 * list.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.Menu;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;

import java.util.Iterator;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.WorkbenchWindow;

public class ViewMenusImpl extends MenusImpl implements IPartListener{
	
	private SymphonyView symphonyView;
    private boolean activate = true;
    /**
     * The part that listener events are compared against; it is taken from a SymphonyViewImpl
     * cast, so the given view must be one.
     */
    private IViewPart viewPart;
	
	public ViewMenusImpl(SymphonyView symphonyView,MenuManager menumanager) {
		super(menumanager);
        this.viewPart = ((SymphonyViewImpl)symphonyView).getViewPart();
		this.symphonyView = symphonyView;
        // Registered here and removed only in dispose, which partClosed calls for this view.
        viewPart.getSite().getPage().addPartListener(this);
	}

    public Menu add(String id, String text,String beforeId){
        Menu menu = super.add(id, text,beforeId);
        MenuManager menuManager = ((MenuImpl)menu).getMenuManager();
        // The index is unused for adds, so 0 is recorded.
        addPropertyChange(manager, PropertyChange.ADD, menuManager, 0);
        return menu;
    }
	
    // scope 0 records the change for this view only, scope 1 for all views of the same type
	public Menu add(String id, String text,String beforeId,int scope){
        Menu menu = super.add(id, text,beforeId);
        MenuManager menuManager = ((MenuImpl)menu).getMenuManager();
        // Any scope other than 0 or 1 adds the menu without recording it anywhere.
        if(scope==0)
            addPropertyChange(manager, PropertyChange.ADD, menuManager, 0);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(viewPart);
            if(type != -1)
                monitor.addPropertyChange(manager, PropertyChange.ADD, menuManager, 0, type,true);
        }
        return menu;
    }
    
    /**
     * Same checks and steps as remove(String) below; only where the removal is recorded depends on
     * scope.
     */
    public void remove(String id, int scope){
        if(id==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject+":"+ExceptionUtil.NULL_OBJECT);
        
        Menu menu = getMenu(id);
        if(menu==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist+":"+ExceptionUtil.OBJECT_NOTEXIST+"id = '"+id+"'");
        
        menus.remove(menu);
        // The index is read before manager.remove so reStore can reinsert the menu at the same
        // position.
        int index = indexOf(id);
        // The manager's contribution item, not the Menu wrapper, is removed and recorded, because
        // reStore reinserts it into the manager.
        IContributionItem item = manager.find(id);
        manager.remove(item);
        manager.update(true);
        if(scope==0)
            addPropertyChange(manager, PropertyChange.REMOVE, item, index);
        else if(scope==1){
            ViewTypeMonitor monitor = ViewTypeMonitor.getMonitor();
            int type = monitor.getViewType(viewPart);
            if(type != -1)
                monitor.addPropertyChange(manager, PropertyChange.REMOVE, item, index, type,true);
        }
    }
    public void remove(String id){
        if(id==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrNullObject+":"+ExceptionUtil.NULL_OBJECT);
        
        Menu menu = getMenu(id);
        if(menu==null)
            throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrObjectNotExist+":"+ExceptionUtil.OBJECT_NOTEXIST+"id = '"+id+"'");
        
        menus.remove(menu);
        int index = indexOf(id);
        IContributionItem item = manager.find(id);
        manager.remove(item);
        manager.update(true);
        addPropertyChange(manager, PropertyChange.REMOVE, item, index);
    }
	
    protected Menu createMenu(MenuManager menuManager){
        return new ViewMenuImpl(symphonyView, this, menuManager);
    }

    // Undoes the recorded changes: added menus are hidden (or removed when closed), removed menus are put back
    public void reStore(boolean toAll) {
        // Returns at once when already restored, so the several part events that lead here do not
        // undo twice.
        if(!activate)
            return;
        
        // Menus restore their own items first; each must implement PropertyChangeRecorder or the
        // cast throws ClassCastException.
        Iterator iter = menus.iterator();
        while(iter.hasNext()){
            Menu menu = (Menu)iter.next();
            PropertyChangeRecorder pcr = (PropertyChangeRecorder)menu;
            pcr.reStore(toAll);
        }
    
        activate = false;
        
        if(getPropertyChangeList()!=null){
            Object[] changes = getPropertyChangeList().toArray();
            // Undoes newest first so each stored index matches the menu as it was when that
            // removal was recorded.
            for (int c = changes.length - 1; c >= 0; c--) {
                PropertyChange pc = (PropertyChange) changes[c];
                switch(pc.type){
                case PropertyChange.ADD:
                    IMenuManager source = (IMenuManager)pc.source;
                    IContributionItem item = (IContributionItem)pc.newValue;
                    // With toAll the menu leaves the bar for good; otherwise it is only hidden so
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
                    // An index past the end appends the removed menu; otherwise it goes back in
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
                if (manager.getParent() != null)
                    manager.getParent().update(true);
            }
        }
    }

    // Reapplies the recorded changes after reStore
    public void reDo() {
        // Returns at once when the changes are already applied.
        if(activate)
            return;
        
        Iterator iter = menus.iterator();
        while(iter.hasNext()){
            Menu menu = (Menu)iter.next();
            PropertyChangeRecorder pcr = (PropertyChangeRecorder)menu;
            pcr.reDo();
        }
        
        activate = true;
        if(getPropertyChangeList()!=null){
            Iterator changeIter = getPropertyChangeList().iterator();
            while (changeIter.hasNext()) {
                PropertyChange pc = (PropertyChange) changeIter.next();
                switch(pc.type){
                case PropertyChange.ADD:
                    IMenuManager source = (IMenuManager)pc.source;
                    IContributionItem item = (IContributionItem)pc.newValue;
                    // Menus added and then hidden by reStore(false) are shown again; one taken out
                    // by reStore(true) is not put back.
                    item.setVisible(true);
                    source.update(true);
                    break;
                case PropertyChange.REMOVE:
                    source = (IMenuManager)pc.source;
                    item = (IContributionItem)pc.newValue;
                    source.remove(item);
                    source.update(true);
                    break;
                default:
                    break;
                }
                if (manager.getParent() != null)
                    manager.getParent().update(true);
            }
        }
        
    }

    /**
     * Activating this view replays its changes; activating any other part undoes them, so the
     * view's menu edits show only while it has focus.
     */
    public void partActivated(IWorkbenchPart part) {
        if(part==viewPart)
            reDo();
        else
            reStore(false);
    }

    public void partBroughtToTop(IWorkbenchPart part) {
        
    }

    public void partClosed(IWorkbenchPart part) {
        if(part==viewPart)
            dispose();
    }

    /**
     * Together with partActivated this may call reStore twice in a row, which the activate check
     * turns into one undo.
     */
    public void partDeactivated(IWorkbenchPart part) {
        if(part==viewPart)
            reStore(false);
    }

    public void partOpened(IWorkbenchPart part) {
        
    }
    
    /**
     * reDo runs first so activate is true and reStore is not skipped; reStore(true) then removes
     * added menus instead of hiding them. Afterwards activate stays false, the listener is gone
     * and menus is empty.
     */
    public void dispose(){
        reDo();
        reStore(true);
        viewPart.getSite().getPage().removePartListener(this);
        menus.clear();
    }
    
    public void update(){
        // Casts to the workbench's internal WorkbenchWindow to reach its action bars and refresh
        // them.
        WorkbenchWindow window = (WorkbenchWindow)viewPart.getSite().getPage().getWorkbenchWindow();
        window.getActionBars().updateActionBars();
    }
}
