package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IContributionManagerOverrides;
import org.eclipse.jface.action.MenuManager;

/**
 * ViewMenu implementation
 */
public class ViewMenuImpl extends MenuImpl {

	//SymphonyView related with this ViewMenuImpl
	private SymphonyView symphonyView;
	
	//indicate whether the change recorded by ViewMenuImpl is activated or inactivated
	// if true, the recorded changes are applied and reStore() will undo them
	// if false, the recorded changes have been undone and reDo() will apply them again
	private boolean activate = true; 
	
	/**
	 * Binds the menu to the view whose change lists it records into. The view must be a
	 * SymphonyViewImpl wherever the view type is looked up.
	 */
	public ViewMenuImpl(SymphonyView symphonyView,MenusImpl parent,MenuManager item)
	{
		super(parent,item);
		this.symphonyView = symphonyView;
	}
	
	//return ViewMenuItems as menuItems for this menu.
	public MenuItems getMenuItems()
	{
		// Created on first use, so reStore skips the sub items while this is still null.
		if(menuItems==null)
		{
			menuItems = new ViewMenuItemsImpl(symphonyView,item);
		}
		return menuItems;
	}
	
	/**
	 * Only the hidden state is recorded. Hiding adds one IS_VISIBLE record, and a second hide adds
	 * none. Showing again drops the record, so reStore only ever has to make the menu visible.
	 */
	public void setVisible (boolean visible)
	{
		super.setVisible(visible);
		PropertyChange change = getChange(PropertyChange.IS_VISIBLE,item);
		if(!visible){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0);
			}
		}
		else{
			// remove invisible modify
			if(change!=null) removeChange(change);
		}
	}
	/**
	 * changeType 0 records in this menu's own list and 1 in the monitor's list for the view's
	 * type. Any other value changes visibility without recording it.
	 */
	public void setVisible (boolean visible,int changeType)
	{
		super.setVisible(visible);
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType == 0)
		{
		PropertyChange change = getChange(PropertyChange.IS_VISIBLE,item);
		if(!visible){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0);
			}
		}
		else{
			// remove invisible modify
			if(change!=null) removeChange(change);
		}}else if(changeType==1){
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) symphonyView).getViewPart());
			// a view of no editor type (-1) has no list of its type to record in
			if(type == -1) return;
			TypePropertyChange change = monitor.getPropertyChange(PropertyChange.IS_VISIBLE,item, type);
			if(!visible){
				if(change==null){
					//add new change property
					monitor.addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0,type,false);
				}
			}
			else{
				// remove invisible modify
				if(change!=null) monitor.removeChange(change,type);
			}
			
		}
	}
	
	/**
	 * get PropertyChange by type and source
	 * @param propertyType
	 * @param source
	 * @return result
	 */
	private PropertyChange getChange(int propertyType , Object source){
		// Returns the first record whose type matches and whose source is the very same object,
		// compared by reference. Returns null when the list is null or nothing matches.
		PropertyChange result = null;
		List list = getPropertyChangeList();
		if(list!=null){
			for(Iterator iter = list.iterator();iter.hasNext();){
				PropertyChange md=(PropertyChange) iter.next();
				if(md.type == propertyType && md.source == source){
					result = md;
					break;
				}
			}
		}
		return result;
	}
	
	protected void reDo()
	{
		// The guard keeps the changes from being applied twice; only a preceding reStore clears
		// the flag.
		if(activate) return;
		// Sub items are re-applied before this menu's own records.
		PropertyChangeRecorder pcr = (PropertyChangeRecorder)menuItems;
		if(pcr!=null) pcr.reDo();
		activate = true;
		if(getPropertyChangeList()!=null){
			for(Iterator iter = getPropertyChangeList().iterator();iter.hasNext();){
				PropertyChange pc = (PropertyChange)iter.next();
				switch (pc.type) {

					case PropertyChange.IS_VISIBLE: {
						MenuManager source = (MenuManager) pc.source;
						source.setVisible(false);
						source.getParent().update(true);
						break;
					}

					case PropertyChange.TEXT: {
						MenuManager source = (MenuManager) pc.source;
						final String newString = (String) pc.newValue;
						// The text is shown through an override instead of rebuilding the manager
						// as setText does. Returning null from the other methods leaves those
						// properties unchanged.
						source.setOverrides(new IContributionManagerOverrides(){
							public Boolean getVisible(IContributionItem item){
								return null;
							}
							public Integer getAccelerator(IContributionItem item){
								return null;
							}
							public String getAcceleratorText(IContributionItem item){
								return null;
							}
							public Boolean getEnabled(IContributionItem item){
								return null;
							}
							public String getText(IContributionItem item){
								return newString;
							}
						});
						source.update("text");
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Rebuilds the manager under the same id with the new text, moves the children over and swaps
	 * it into the parent by id. Returns without any change if the items are not a MenuItemsImpl or
	 * the parent is not a ContributionManager.
	 */
	public void setText(String text)
	{
		MenuItems items = getMenuItems();
		if(!(items instanceof MenuItemsImpl))return;
		MenuItemsImpl itemsImpl = (MenuItemsImpl)items;
		
		MenuManager manager = item;
		//record parameters of before set text
		String id = manager.getId();
		String oldText = manager.getMenuText();
		
		//get the menu manager's parent
		IContributionManager pManager = manager.getParent();
		
		//check the parent is a ContributionManger or not
		if(!(pManager instanceof ContributionManager))return;
		ContributionManager parent = (ContributionManager) pManager;
		
		//get all the sub items of manager then remove them 
		IContributionItem[] subItems = manager.getItems();
		// Children are removed from the old manager before being added to the new one, so they end
		// up belonging to the new manager only.
		manager.removeAll();
		
		// set the item object as new one
		item = new MenuManager(text,id);
		//then re-add the sub items
		for(int i=0;i<subItems.length;i++)
		{
			item.add(subItems[i]);
		}
		
		//set it into MenuItems
		itemsImpl.setMenuManager(item);
		
		// manager will be disposed, so replace it
		boolean replaceSuccess = parent.replaceItem(id,item);
		
		// Records are relinked, the text recorded and the old manager disposed only when the
		// parent accepted the replacement.
		if(replaceSuccess)
		{
			//get itemsImpl.propertyChangeList and set the same change's source with changed one
			List pChanges = itemsImpl.getPropertyChangeList();
			// Existing records still point at the old manager, and lookups compare sources by
			// reference. So they are moved to the new one here and in the view-type list.
			changePropertySource(pChanges,item,manager);
			
			//get the view type's propertyChangeList and set the same change's source with changed one
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) symphonyView).getViewPart());
			// a view of no editor type (-1) has no list of its type, as reDo and reStore know
			pChanges = type == -1 ? null : monitor.getPropertyChangeList(type);
			changePropertySource(pChanges,item,manager);
			
			// now deal with this menu's propertyChangeList
			PropertyChange change = getChange(PropertyChange.TEXT,manager);
			if(change!=null)
			{
				// The record still points at the old manager, so it is found by that and moved to the
				// new one. Only newValue changes: A to B and then B to C leaves old A and new C.
				change.setSource(item);
				change.newValue = text;
			}
			else
			{
				addPropertyChange(item,PropertyChange.TEXT,oldText,text,0);
			}
			
			//dispose old menu
			manager.dispose();
			pManager.update(true);
		}
	}

	/**
	 * Same as setText(String), but the TEXT record goes to this menu for 0 or to the view type's
	 * list for 1. Other values still rebuild the menu but record nothing.
	 */
	public void setText(String text ,int changeType)
	{
		MenuItems items = getMenuItems();
		if(!(items instanceof MenuItemsImpl))return;
		MenuItemsImpl itemsImpl = (MenuItemsImpl)items;
		
		MenuManager manager = item;
		//record parameters of before set text
		String id = manager.getId();
		String oldText = manager.getMenuText();
		
		//get the menu manager's parent
		IContributionManager pManager = manager.getParent();
		
		//check the parent is a ContributionManger or not
		if(!(pManager instanceof ContributionManager))return;
		ContributionManager parent = (ContributionManager) pManager;
		
		//get all the sub items of manager then remove them 
		IContributionItem[] subItems = manager.getItems();
		manager.removeAll();
		
		// set the item object as new one
		item = new MenuManager(text,id);
		//then re-add the sub items
		for(int i=0;i<subItems.length;i++)
		{
			item.add(subItems[i]);
		}
		
		//set it into MenuItems
		itemsImpl.setMenuManager(item);
		
		// manager will be disposed, so replace it
		boolean replaceSuccess = parent.replaceItem(id,item);
		
		if(replaceSuccess)
		{
			//get itemsImpl.propertyChangeList and set the same change's source with changed one
			List pChanges = itemsImpl.getPropertyChangeList();
			changePropertySource(pChanges,item,manager);
			
			//get the view type's propertyChangeList and set the same change's source with changed one
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) symphonyView).getViewPart());
			pChanges = type == -1 ? null : monitor.getPropertyChangeList(type);
			changePropertySource(pChanges,item,manager);
			
			// now deal with this menu's propertyChangeList
			if(changeType == 0)
			{
				PropertyChange change = getChange(PropertyChange.TEXT,manager);
				if(change!=null)
				{
					change.setSource(item);
					change.newValue = text;
				}
				else
				{
					addPropertyChange(item,PropertyChange.TEXT,oldText,text,0);
				}
			}
			else if(changeType==1 && type != -1)
			{
				PropertyChange change = monitor.getPropertyChange(PropertyChange.TEXT,item,type);
				if(change!=null)
				{
					change.newValue = text;
				}
				else
				{
					monitor.addPropertyChange(item,PropertyChange.TEXT,oldText,text,0,type);
				}
			}
			//dispose old menu
			manager.dispose();
			pManager.update(true);
		}	
	}
	
	
	protected void reStore(boolean closed)
	{
		// Undoes the recorded changes only once per reDo.
		if(!activate) return;
		else{
			
			// If the items were never created, only this menu's own records are undone.
			{
				PropertyChangeRecorder pcr = (PropertyChangeRecorder) menuItems;
				if(pcr!=null) pcr.reStore(closed);
				activate = false;
				if(getPropertyChangeList()!=null){
					for(Iterator iter = getPropertyChangeList().iterator();iter.hasNext();){
						PropertyChange pc = (PropertyChange)iter.next();
						// Only visibility and text are undone here; other record types are
						// ignored.
						switch (pc.type) {
	
							case PropertyChange.IS_VISIBLE: {
								MenuManager source = (MenuManager) pc.source;
								source.setVisible(true);
								source.getParent().update(true);
								break;
							}
	
							case PropertyChange.TEXT: {
								MenuManager source = (MenuManager) pc.source;
								final String oldString = (String) pc.oldValue;
								source.setOverrides(new IContributionManagerOverrides(){
									public Boolean getVisible(IContributionItem item){
										return null;
									}
									public Integer getAccelerator(IContributionItem item){
										return null;
									}
									public String getAcceleratorText(IContributionItem item){
										return null;
									}
									public Boolean getEnabled(IContributionItem item){
										return null;
									}
									public String getText(IContributionItem item){
										return oldString;
									}
								});
								source.update("text");
							}
							break;
						}
					}
				}
			}
		}
	}
}
