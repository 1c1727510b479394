package com.ibm.symphony.frame;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchResultListener;
import com.sun.star.frame.XStatusListener;

/**
 * Wraps the UNO XDispatch for one command. Status listeners added here get that command's state.
 * dispatchWithNotification reports the result to the given listener.
 */
public interface Dispatcher {

	/**
	 * get the include inner XDispatch
	 * 
	 * @return com.sun.star.frame.XDispatch
	 */
	XDispatch getXDispatch();
	
	/**
	 * execute the command
	 * 
	 */
	void dispatch();

	/**
	 * dispatch command with arguments
	 * 
	 * @param args
	 */
	void dispatch(PropertyValue[] args);
	
	/**
	 * add com.sun.star.frame.XStatusListener
	 * 
	 * @param listener
	 */
	void addListener(XStatusListener listener);
	
	/**
	 * remove com.sun.star.frame.XStatusListener
	 * 
	 * @param listener
	 */
	void removeListener(XStatusListener listener);

	/**
	 * execute the command with XDispatchResultListener
	 * 
	 * @param args
	 * @param resultListener
	 */
	void dispatchWithNotification(PropertyValue[] args,
			XDispatchResultListener resultListener);
}
