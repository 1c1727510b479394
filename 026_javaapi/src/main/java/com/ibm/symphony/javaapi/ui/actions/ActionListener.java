package com.ibm.symphony.javaapi.ui.actions;

/**
 * Callbacks around one execution; in ActionListenersImpl, postExecute runs after success and after
 * failure alike.
 */
public interface ActionListener{
	/**
	 * invoked before the action is executed.
	 * @param action the Action being executed.
	 */
	public void preExecute(Action action);
	
	/**
	 * invoked after the Action is executed
	 * @param action the Action being executed.
	 */
	public void postExecute(Action action);
}
