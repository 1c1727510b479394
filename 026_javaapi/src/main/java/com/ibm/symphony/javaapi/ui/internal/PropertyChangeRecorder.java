/*
 * Abstract base that collects PropertyChange records in insertion order, leaving subclasses to
 * apply them through reStore and reDo. The list is created on the first add, so
 * getPropertyChangeList returns null until then.
 */
package com.ibm.symphony.javaapi.ui.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class PropertyChangeRecorder {

	private List propertyChangeList;
	
	/**
	 * The overloads differ only in which fields they fill; fields an overload does not set stay
	 * null.
	 */
	protected void addPropertyChange( Object source , int type, Object newValue, int index ){
		PropertyChange pc = new PropertyChange();
		pc.setSource(source);
		pc.type = type;
		pc.newValue = newValue;
		pc.index = index;
		addPropertyChange(pc);
	}
	
	protected void addPropertyChange( Object source, int type, Object oldValue, Object newValue, int index ){
		PropertyChange pc = new PropertyChange();
		pc.setSource(source);
		pc.type = type;
		pc.newValue = newValue;
		pc.index = index;
		pc.oldValue = oldValue;
		addPropertyChange(pc);
	}

	protected void addPropertyChange( Object source, int type, Object oldValue, Object newValue, int index, Object addition ){
		PropertyChange pc = new PropertyChange();
		pc.setSource(source);
		pc.type = type;
		pc.newValue = newValue;
		pc.index = index;
		pc.oldValue = oldValue;
		pc.addition = addition;
		addPropertyChange(pc);
	}
	
	/**
	 * Removal goes by equals, which PropertyChange does not override, so only the same record
	 * instance is removed; the call does nothing before the first add.
	 */
	protected void removeChange( PropertyChange pc ){
		if( propertyChangeList != null ){
			propertyChangeList.remove(pc);
		}
	}
	
	private void addPropertyChange(PropertyChange pc){
		if( propertyChangeList == null ){
			propertyChangeList = new ArrayList();
		}
		propertyChangeList.add(pc);
	}
	
	protected List getPropertyChangeList(){
		return propertyChangeList;
	}
	
	abstract protected void reStore(boolean withRunnable);
	
	abstract protected void reDo();
}
