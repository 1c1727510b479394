package com.ibm.symphony.frame;

import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XDispatchProviderInterception;
import com.sun.star.frame.XFrame;

/**
 * to simplify the UNO Frame class
 * 
 * 
 */
public interface Frame extends Wrapper, XFrame, XDispatchProvider, XDispatchProviderInterception {
	/**
	 * get the LayoutManager of Frame
	 * 
	 * @return LayoutManager
	 */
	public LayoutManager getLayoutManager();

	/**
	 * disable the dispatch of command, only valid for all old foo frame UI
	 * commands in Symphony and all blank command in StarOffice
	 * 
	 * @param command
	 *            e.g. .uno:About
	 */
	void disableDispath(String command);
	
	/**
	 * add a command DispatchDelegate into Frame
	 * 
	 * @param command
	 * @param delegate
	 */
	void addDispatchDelegate(String command, final DispatchDelegate delegate);
	
	/**
	 * remove a DispatchDelegate from Frame
	 * 
	 * @param command
	 */
	void removeDispatchDelegate(String command);
	
	/**
	 * get Dispatcher via command string
	 * 
	 * @param command
	 * java.lang.IllegalArgumentException can be thrown
	 * @return Dispatcher
	 */
	Dispatcher getDispatch(String command);
	
	/**
	 * get Dispatcher via command id
	 * 
	 * @param commandId
	 * @return Dispatcher
	 */
	Dispatcher getDispatch(int commandId);
	
	/**
	 * update the dispatch status, this will trigger all UI toolitems and menu
	 * items to fresh its status
	 * 
	 */
	void updateDispatches();

	/**
	 * check if current Frame has any floating window to visible
	 * 
	 * @return boolean true if contains floating window, otherwise false
	 */
	public boolean hasFloatingWindows();
}
