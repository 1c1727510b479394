package com.ibm.symphony.javaapi.ui.actions;

/**
 * Listeners of one action. ActionListenersImpl treats item indexes as 1-based, so valid values run
 * from 1 to getCount().
 */
public interface ActionListeners {
	/**
	 * Returns the number of listeners of this listener
	 * 
	 * @return the number of listeners of this listener
	 */
	public int getCount();
	
	/**
	 * Returns the listener that specified by index
	 * 
	 * @param index index of element to return.
	 * @return the listener.
	 */
	public ActionListener item(int index);

	/**
	 * Registers a new ActionListener to this set
	 * 
	 * @param listener the ActionListener to be registered.
	 */
	public void add(ActionListener listener);
	
	/**
	 * Unregisters a ActionListener from this set 
	 * 
	 * @param listener the ActionListener to be unregistered.
	 */
	public void remove(ActionListener listener);
}
