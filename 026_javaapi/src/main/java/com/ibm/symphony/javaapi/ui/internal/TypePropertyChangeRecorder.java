package com.ibm.symphony.javaapi.ui.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;

/**
 * Keeps a separate change list and counter per view type; viewType must be 0 to 3 or the array
 * access throws.
 */
public abstract class TypePropertyChangeRecorder {

	private List[] propertyChangeLists = new ArrayList[4];
	private int[]  changeCounts = new int[4];
	
	public void addPropertyChange( Object source , int type, Object newValue, int index, int viewType, boolean isTop ){
		// For types other than ADD and REMOVE, a repeated change to the same source and type
		// replaces the earlier entry. It moves to the tail with a new order number: one recorded
		// as order 2 and repeated after two other changes becomes order 5.
		TypePropertyChange pc = getPropertyChange(type, source, viewType);
		if( pc == null ){
			pc = new TypePropertyChange();
			pc.setSource(source);
			pc.type = type;
		}else{
			propertyChangeLists[viewType].remove(pc);
		}
		// Post-increment: the first change of a view type gets order 0, and counts are never
		// reset.
		pc.changeOrder = changeCounts[viewType]++;
		pc.newValue = newValue;
		pc.index = index;
		pc.isTop= isTop;
		addPropertyChange(pc,viewType);
	}
	
	/**
	 * @param source
	 * @param type
	 * @param oldValue
	 * @param newValue
	 * @param index
	 * @param viewType
	 */
	protected void addPropertyChange( Object source, int type, Object oldValue, Object newValue, int index, int viewType ){
		TypePropertyChange pc = getPropertyChange(type, source, viewType);
		if( pc == null ){
			pc = new TypePropertyChange();
			pc.setSource(source);
			pc.type = type;
		}else{
			propertyChangeLists[viewType].remove(pc);
		}
		pc.oldValue = oldValue;
		pc.changeOrder = changeCounts[viewType]++;
		pc.newValue = newValue;
		pc.index = index;
		// This overload always marks the change as top; the overload taking addition always clears
		// it.
		pc.isTop = true;
		addPropertyChange(pc,viewType);
	}

	/**
	 * @param source
	 * @param type
	 * @param oldValue
	 * @param newValue
	 * @param index
	 * @param viewType
	 * @param addition
	 */
	protected void addPropertyChange( Object source, int type, Object oldValue, Object newValue, int index, int viewType, Object addition ){
		TypePropertyChange pc = getPropertyChange(type, source, viewType);
		if( pc == null ){
			pc = new TypePropertyChange();
			pc.setSource(source);
			pc.type = type;
		}else{
			propertyChangeLists[viewType].remove(pc);
		}
		pc.oldValue = oldValue;
		pc.changeOrder = changeCounts[viewType]++;
		pc.newValue = newValue;
		pc.index = index;
		pc.isTop = false;
		pc.addition = addition;
		addPropertyChange(pc,viewType);
	}
	
	/**
	 * @param pc
	 * @param viewType
	 */
	protected void removeChange( PropertyChange pc,int viewType){
		if( propertyChangeLists[viewType] != null ){
			propertyChangeLists[viewType].remove(pc);
		}
	}
	
	/**
	 * @param type
	 * @param source
	 * @param viewType
	 */
	protected TypePropertyChange getPropertyChange(int type, Object source, int viewType){
		// ADD and REMOVE never merge; each call records its own entry.
		if( type != PropertyChange.ADD && type != PropertyChange.REMOVE){
			//we will not create a pc for add and remove, the item has the same id and be added to the same toolbar will be false
			//so we add or remove them immediately
			if( propertyChangeLists[viewType] != null ){
				for (Iterator iter = propertyChangeLists[viewType].iterator(); iter.hasNext();) {
					TypePropertyChange change = (TypePropertyChange) iter.next();
					// Stored sources are matched with equals, so they must be non-null.
					if( change.source.equals(source) && change.type == type){
						return change;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * @param pc
	 * @param viewType
	 */
	private void addPropertyChange(TypePropertyChange pc, int viewType){
		if( propertyChangeLists[viewType] == null ){
			propertyChangeLists[viewType] = new ArrayList();
		}
		propertyChangeLists[viewType].add(pc);
	}
	
	/**
	 * @param viewType
	 */
	public List getPropertyChangeList(int viewType){
		return propertyChangeLists[viewType];
	}
	
	/**
	 * Only ADD is restricted. It is supported when the source is a MenuManager whose parent has a
	 * recorded ADD for this view type. Every other type returns true.
	 */
	public boolean supportTypeScope( Object source, int type, int viewType)
	{
		if( type == PropertyChange.ADD ){
			if( source instanceof MenuManager ){
				IContributionManager parent = ((MenuManager)source).getParent();
				if( parent != null && propertyChangeLists[viewType] != null ){
					// Before any change for viewType there is no list, and ADD is not supported.
					for (int i =0; i < propertyChangeLists[viewType].size(); i++) {
						TypePropertyChange pChange = (TypePropertyChange)propertyChangeLists[viewType].get(i) ;
						if( pChange != null && pChange.type == PropertyChange.ADD){
							// The parent is compared by identity, not by equals.
							if( pChange.source instanceof MenuManager && pChange.source == parent ){
								//we will not support type scope, because the pc has been existed previously, 
								//we will support all scope, if parent is same
								return true;
							}
						}
					}
				}
			}
			return false;
		}else {
			return true;
		}
		
	}
	
	/**
	 * @param viewType
	 */
	abstract protected void reDo( int viewType );
	
	/**
	 * @param viewType
	 * @param hasRunnable
	 */
	abstract protected void reStore( int viewType, boolean hasRunnable);
}
