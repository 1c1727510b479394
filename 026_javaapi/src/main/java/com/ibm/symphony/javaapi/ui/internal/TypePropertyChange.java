/*
 * A PropertyChange extended with an ordering counter and a top flag, both set by the typed
 * recorder.
 */
package com.ibm.symphony.javaapi.ui.internal;

public class TypePropertyChange extends PropertyChange{
	int changeOrder; 
	boolean isTop = false;
}
