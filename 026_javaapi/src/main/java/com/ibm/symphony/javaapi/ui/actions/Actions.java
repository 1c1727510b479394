package com.ibm.symphony.javaapi.ui.actions;

/**
 * Actions keyed by command id. An id can be added only once, and only when a command with that id
 * exists; item indexes run from 1 to getCount().
 */
public interface Actions {
	/**
	 * Returns the number of actions of this Actions
	 * 
	 * @return the number of actions of this Actions.
	 */
	public int getCount();

	/**
	 * 
	 * Returns the action that specified by index of this Actions
	 * 
	 * @param index index of element to return.
	 * @return the action.
	 */
	public Action item(int index);

	/**
	 * Adds the action specified by the id and returns this Action.
	 * 
	 * @param actionId the action id to add.
	 * @return the Action.
	 */
	public Action add(String actionId);

	/**
	 * Removes the action specified by the id of this Actions.
	 * 
	 * @param actionId the action id removed.
	 */
	public void remove(String actionId);

	/**
	 * Returns the action specified by the id, or <b>null</b> if the action doesn't exist.
	 * 
	 * @param actionId the id of Action to retrieve. 
	 * @return the Action with id, or null if doesn't exist is in Actions.
	 */
	public Action getAction(String actionId);

}
