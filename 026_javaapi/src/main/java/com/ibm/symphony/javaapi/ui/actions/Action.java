/*
 * Describes an action with an id, its own listener collection and an execute call.
 */
package com.ibm.symphony.javaapi.ui.actions;

public interface Action {
	public String getId();
	public ActionListeners getActionListeners();
	public void execute();
}
