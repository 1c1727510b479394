/*
 * One recorded UI change: a source object, a kind taken from the constants below, old and new
 * values, an index and an extra object, all filled in directly by the recorder classes.
 */
package com.ibm.symphony.javaapi.ui.internal;

public class PropertyChange {
	static final int ADD = 1;
	static final int REMOVE = 2;
	static final int IS_VISIBLE = 3;
	static final int ENABLE = 4;
	static final int TEXT = 5;
	static final int MACRO = 6;
	Object source;
	
	int type;
	
	Object oldValue;
	
	Object newValue;
	
	int index;
	
	Object addition;
	
	protected Object getSource(){
		return source;
	}
	
	protected void setSource( Object source){
		this.source =source;
	}
}
