/*
 * Records per-view changes to one menu item (hidden, disabled, retitled or given a macro) so they
 * can be undone and applied again. Each setter first applies the change through the base class,
 * then records it either in this item's own change list (changeType 0 or no changeType) or, for
 * changeType 1, in the ViewTypeMonitor list for the view's type. reStore undoes this item's own
 * records and reDo reapplies them; both first recurse into any sub items that were already
 * created. The activate flag makes the two alternate, so each must be called after the other: a
 * second reStore in a row does nothing.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.ui.MenuItems;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;
import com.ibm.symphony.javaapi.ui.views.internal.SymphonyViewImpl;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManagerOverrides;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

/**
 * ViewMenuItem implementation
 */
public class ViewMenuItemImpl extends MenuItemImpl {

	/**
	 * Cast to SymphonyViewImpl in every changeType 1 path to find the view part, so it must be
	 * that class for those calls.
	 */
	private SymphonyView view;
	
	//indicate whether the change recorded by ViewMenuItemImpl is activated or inactivated
	// if true, the recorded changes are applied and reStore() will undo them
	// if false, the recorded changes have been undone and reDo() will apply them again
	private boolean activate = true; 
	public ViewMenuItemImpl(SymphonyView view,IContributionItem item)
	{
		// Passes null for the action and text, so setEnable and the macro setters return early for
		// items built this way unless the base class supplies an action.
		this(view,item,null,null);
	}
	
	public ViewMenuItemImpl(SymphonyView view,IContributionItem item,Action action,String text)
	{
		super(item,action,text);
		this.view = view;
	}
	
	public MenuItems getSubItems()
	{
		// Sub items exist only for menu managers and are created once, on first request; reDo and
		// reStore reach only sub items created by then.
		if(item instanceof IMenuManager && subItems==null)
		{
			subItems = new ViewMenuItemsImpl(view,(MenuManager)item);
		}
		return subItems;
	}
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// Lookup is by identity on the current item, so at most one visibility record per item is
		// kept: hiding twice adds one record, not two.
		PropertyChange change = getChange(PropertyChange.IS_VISIBLE,item);
		if(!visible){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0);
				// A menu manager refreshes itself and its parent, which a top-level manager may
				// lack; any other item refreshes only its parent, so it needs one.
				if(item instanceof MenuManager)
				{
					MenuManager manager = (MenuManager)item;
					manager.update(true);
					if(manager.getParent()!=null)
						manager.getParent().update(true);
				}
				else
				{
					ContributionItem item2 = (ContributionItem)item;
					item2.getParent().update(true);
				}
			}
		}
		else{
			// remove invisible modify
			if(change!=null) {
				// Showing the item removes the hide record, so reStore and reDo no longer touch
				// its visibility; showing an item that was never hidden records nothing and skips
				// the refresh.
				removeChange(change);
				if(item instanceof MenuManager)
				{
					MenuManager manager = (MenuManager)item;
					manager.update(true);
					if(manager.getParent()!=null)
						manager.getParent().update(true);
				}
				else
				{
					ContributionItem item2 = (ContributionItem)item;
					item2.getParent().update(true);
				}
			}
		}
	}
	public void setVisible(boolean visible,int changeType)
	{
		// The change is applied before changeType is checked, so a changeType other than 0 or 1,
		// or a view whose type is -1, still changes the item but records nothing.
		super.setVisible(visible);
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType == 0)
		{
		PropertyChange change = getChange(PropertyChange.IS_VISIBLE,item);
		if(!visible){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0);
				if(item instanceof MenuManager)
				{
					MenuManager manager = (MenuManager)item;
					manager.update(true);
					if(manager.getParent()!=null)
						manager.getParent().update(true);
				}
				else
				{
					ContributionItem item2 = (ContributionItem)item;
					item2.getParent().update(true);
				}
			}
		}
		else{
			// remove invisible modify
			if(change!=null){
				removeChange(change);
				if(item instanceof MenuManager)
				{
					MenuManager manager = (MenuManager)item;
					manager.update(true);
					if(manager.getParent()!=null)
						manager.getParent().update(true);
				}
				else
				{
					ContributionItem item2 = (ContributionItem)item;
					item2.getParent().update(true);
				}
			}
		}}else if(changeType==1){
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) view).getViewPart());
			// -1 means the view has no type, so there is no shared list to record in.
			if(type == -1) return;
			TypePropertyChange change = monitor.getPropertyChange(PropertyChange.IS_VISIBLE,item, type);
			if(!visible){
				if(change==null){
					//add new change property
					monitor.addPropertyChange(item, PropertyChange.IS_VISIBLE, Boolean.valueOf(visible), 0,type,false);
					if(item instanceof MenuManager)
					{
						MenuManager manager = (MenuManager)item;
						manager.update(true);
						if(manager.getParent()!=null)
							manager.getParent().update(true);
					}
					else
					{
						ContributionItem item2 = (ContributionItem)item;
						item2.getParent().update(true);
					}
				}
			}
			else{
				// remove invisible modify
				if(change!=null){ monitor.removeChange(change,type);
				if(item instanceof MenuManager)
				{
					MenuManager manager = (MenuManager)item;
					manager.update(true);
					if(manager.getParent()!=null)
						manager.getParent().update(true);
				}
				else
				{
					ContributionItem item2 = (ContributionItem)item;
					item2.getParent().update(true);
				}
				}
			}
			
		}
	}

	public void setEnable(boolean enable)
	{
		// Items with no action are neither changed nor recorded.
		if(getAction()==null)
			return;
		super.setEnable(enable);
		PropertyChange change = getChange(PropertyChange.ENABLE,item);
		// Only disabling is recorded; enabling drops that record, so after enable(false) then
		// enable(true) nothing is left to undo.
		if(!enable){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.ENABLE, Boolean.valueOf(enable), 0);
			}
		}
		else{
			// remove disable modify
			if(change!=null) removeChange(change);
		}
	}

	public void setEnable(boolean enable,int changeType)
	{
		if(getAction()==null)
			return;
		super.setEnable(enable);
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType == 0)
		{
		PropertyChange change = getChange(PropertyChange.ENABLE,item);
		if(!enable){
			if(change==null){
				//add new change property
				addPropertyChange(item, PropertyChange.ENABLE, Boolean.valueOf(enable), 0);
			}
		}
		else{
			// remove disable modify
			if(change!=null) removeChange(change);
		}}else if(changeType==1){
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) view).getViewPart());
			if(type == -1) return;
			TypePropertyChange change = monitor.getPropertyChange(PropertyChange.ENABLE,item, type);
			if(!enable){
				if(change==null){
					//add new change property
					monitor.addPropertyChange(item, PropertyChange.ENABLE, null, Boolean.valueOf(enable), 0,type,getAction());
				}
			}
			else{
				// remove disable modify
				if(change!=null) monitor.removeChange(change,type);
			}
		}
	}
	
	public void setText (String text)
	{
		// Both texts are read through getText around the base call, so the record holds the text
		// as the item reports it before and after, not just the argument.
		String oldText = getText();
		super.setText(text);
		String newText = getText();
		PropertyChange change = getChange(PropertyChange.TEXT,item);
		// An existing record keeps its first old text and only its new text moves: A to B then B
		// to C leaves old A and new C, so reStore returns to A.
		if(change!=null)
		{
			// Takes the argument, not newText as read back, unlike the first-time record.
			change.newValue = text;
		}
		else
		{
			addPropertyChange(item, PropertyChange.TEXT, oldText, newText, 0);
		}
	}
	
	public void setText(String text ,int changeType)
	{
		String oldText = getText();
		super.setText(text);
		String newText = getText();
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType == 0)
		{
			PropertyChange change = getChange(PropertyChange.TEXT,item);
			if(change!=null)
			{
				change.newValue = text;
			}
			else
			{
				addPropertyChange(item, PropertyChange.TEXT, oldText, newText, 0);
			}
		}
		else if(changeType==1)
		{
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) view).getViewPart());
			if(type == -1) return;
			// The shared record is found by the current item, as for changeType 0.
			PropertyChange change = monitor.getPropertyChange(PropertyChange.TEXT,item,type);
			if(change!=null)
			{
				change.newValue = text;
			}
			else
			{
				monitor.addPropertyChange(item, PropertyChange.TEXT, oldText, newText, 0, type,getAction());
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
		// Returns the first record of the given type whose source is the very same object, or null
		// when there is none or no list yet.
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
		if(activate) return;
		
		if(subItems!=null)
		{
			// Collection positions run from 1 to getCount inclusive.
			for(int i=1;i<=subItems.getCount();i++)
			{
				PropertyChangeRecorder pcr = (PropertyChangeRecorder)subItems.item(i);
				pcr.reDo();
			}
		}
		// Set before the list is walked; the switch below calls only base-class setters, which do
		// not add or remove records, so the list is not changed while it is iterated and the
		// records are kept for the next reStore.
		activate = true;
		if(getPropertyChangeList()!=null){
			for(Iterator iter = getPropertyChangeList().iterator();iter.hasNext();){
				PropertyChange pc = (PropertyChange)iter.next();
				switch (pc.type) {

					case PropertyChange.IS_VISIBLE: {

						// A record made before a sub menu existed may hold a plain contribution
						// item, so both kinds are handled and each is hidden again before the
						// affected menu is refreshed.
						if(pc.source instanceof MenuManager)
						{
							MenuManager source = (MenuManager) pc.source;
							source.setVisible(false);
							source.update(true);
							if(source.getParent()!=null)
								source.getParent().update(true);
						}
						else
						{
							ContributionItem source = (ContributionItem)pc.source;
							source.setVisible(false);
							source.getParent().update(true);
						}
						break;
					}

					case PropertyChange.TEXT: {
						
						// A menu manager's label is set through an override that answers the
						// recorded new text for any item asked about; other items get the text
						// through the base setter.
						if(pc.source instanceof MenuManager)
						{
							MenuManager source = (MenuManager) pc.source;
							final String newText = (String) pc.newValue;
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
									return newText;
								}
							});
							source.update("text");
						}
						else
						{
							String newText = (String) pc.newValue;
							super.setText(newText);
						}
					}
					break;
					// Only disable records exist, so reapplying means disabling again.
					case PropertyChange.ENABLE: {
						super.setEnable(false);
					}
					break;
					// Reapplies the last macro recorded, so after setMacro(X) then setMacro(Y) the
					// item gets Y.
					case PropertyChange.MACRO: {
						super.setMacro((String) pc.newValue);
					}
					break;
				}
			}
		}
	}

	protected void reStore(boolean closed)
	{
		if(!activate) return;
		
		if(subItems!=null)
		{
			for(int i=1;i<=subItems.getCount();i++)
			{
				PropertyChangeRecorder pcr = (PropertyChangeRecorder)subItems.item(i);
				// The closed flag is passed on only to sub items; this item's own undo does not
				// depend on it.
				pcr.reStore(closed);
			}
		}
		// Cleared before the loop so that reDo, not a second reStore, is the next call to have an
		// effect; the records themselves stay in the list.
		activate = false;
		if(getPropertyChangeList()!=null){
			for(Iterator iter = getPropertyChangeList().iterator();iter.hasNext();){
				PropertyChange pc = (PropertyChange)iter.next();
				switch (pc.type) {

					case PropertyChange.IS_VISIBLE: {
						if(pc.source instanceof MenuManager)
						{
							MenuManager source = (MenuManager) pc.source;
							// Undoing a hide shows the item again; a manager with no parent only
							// has its id printed to standard error instead of a parent refresh.
							source.setVisible(true);
							source.update(true);
							if(source.getParent()!=null)
								source.getParent().update(true);
							else
								System.err.println(source.getId());
						}
						else
						{
							ContributionItem source = (ContributionItem)pc.source;
							source.setVisible(true);
							source.getParent().update(true);
						}
						break;
					}

					case PropertyChange.TEXT: {
						if(pc.source instanceof MenuManager)
						{
							MenuManager source = (MenuManager) pc.source;
							// Undo puts back the recorded old text, either through an override on
							// a manager or through the base setter.
							final String oldText = (String) pc.oldValue;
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
									return oldText;
								}
							});
							source.update("text");
						}
						else
						{
							String oldText = (String) pc.oldValue;
							super.setText(oldText);
						}
					}
					break;
					case PropertyChange.ENABLE: {
						super.setEnable(true);
					}
					break;
					case PropertyChange.MACRO: {
						// Undoing a macro record removes the macro rather than putting back an
						// earlier one.
						super.removeMacro();
					}
					break;
				}
			}
		}
	}
	public void setMacro(String macro)
	{
		if(getAction()==null)
			return;
		super.setMacro(macro);
		PropertyChange change = getChange(PropertyChange.MACRO,item);
		// Keeps one macro record per item; a later macro replaces the value reDo will apply.
		if(change!=null)
		{
			change.newValue = macro;
		}
		else
		{
			addPropertyChange(item,PropertyChange.MACRO,macro,0);
		}
	}
	
	public void removeMacro()
	{
		if(getAction()==null)
			return;
		super.removeMacro();
		// Removing the macro also drops its record, so reStore and reDo leave the macro alone
		// afterwards.
		PropertyChange change = getChange(PropertyChange.MACRO,item);
		if(change!=null)
		{
			removeChange(change);
		}
	}

	public void setMacro(String macro,int changeType)
	{
		if(getAction()==null)
			return;
		super.setMacro(macro);
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType == 0)
		{
		PropertyChange change = getChange(PropertyChange.MACRO,item);
		if(change!=null)
		{
			change.newValue = macro;
		}
		else
		{
			addPropertyChange(item,PropertyChange.MACRO,macro,0);
		}}else if(changeType==1){
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) view).getViewPart());
			if(type == -1) return;
			// An existing shared record gets the new macro; otherwise one is added with no old
			// value and the item's action.
			PropertyChange change = monitor.getPropertyChange(PropertyChange.MACRO, item,type);
			if(change!=null) {
				
				change.newValue = macro;
			}else{
				monitor.addPropertyChange(item, PropertyChange.MACRO, null, macro, 0, type,getAction());}
		}
	}
	public void removeMacro(int changeType)
	{
		if(getAction()==null)
			return;
		super.removeMacro();
		// 0: record for this view only, 1: record for all views of the same view type
		if(changeType==0){
			// With no own record nothing else changes; the macro is already gone through the base
			// call.
			PropertyChange change = getChange(PropertyChange.MACRO,item);
			if(change!=null)
			{
				removeChange(change);
			}
		}
		else if(changeType == 1)
		{
			ViewTypeMonitor monitor =ViewTypeMonitor.getMonitor();
			int type = monitor.getViewType(((SymphonyViewImpl) view).getViewPart());
			if(type == -1) return;
			PropertyChange change = monitor.getPropertyChange(PropertyChange.MACRO,item,type);
			if(change!=null){
				// Only the shared record is removed; a record in this item's own list, if any,
				// stays and reDo would set that macro again.
				monitor.removeChange(change, type);
			}
		}
	}
}
