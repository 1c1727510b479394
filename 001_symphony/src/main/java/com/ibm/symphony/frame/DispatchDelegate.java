/*
 * Per-command callback registered with a frame; receives arguments as an Object array.
 */
package com.ibm.symphony.frame;

public interface DispatchDelegate {

	public void dispatch(Object[] args);
	
}
