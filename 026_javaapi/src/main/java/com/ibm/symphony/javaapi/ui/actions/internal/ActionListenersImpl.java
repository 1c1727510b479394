/*
 * Keeps a list of ActionListeners and feeds them command events. The constructor registers this
 * object with the action's command. Before execution each listener gets preExecute. After
 * execution, whether it succeeds or fails, each gets postExecute. The notHandled event is not
 * passed on.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.ActionListener;
import com.ibm.symphony.javaapi.ui.actions.ActionListeners;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;

public class ActionListenersImpl implements ActionListeners, IExecutionListener {
	/**
	 * The action must be an ActionImpl, since its Command is read through that cast; any other
	 * Action fails with ClassCastException.
	 */
	public ActionListenersImpl(Action action) {
		this.action = action;
		command = ((ActionImpl)action).getCommand();
		command.addExecutionListener(this);
	}
	
	/**
	 * Duplicates are allowed, so a listener added twice is called twice; remove takes out only the
	 * first matching entry.
	 */
	private List listeners = new ArrayList();
	private Action action;
	/**
	 * Protected so that subclasses can detach this object from the command and attach it again.
	 */
	protected Command command;
	public void add(ActionListener listener) {
		listeners.add(listener);
	}

	public int getCount() {
		return listeners.size();
	}

	public ActionListener item(int index) {
		// Indexes are 1-based: with 3 listeners, only 1 to 3 are accepted and item(3) returns
		// get(2); 0 or 4 throw the out-of-bound exception.
		if((index-1) < 0 || index > listeners.size()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound + ":" + 
					ExceptionUtil.OUT_OF_BOUND);
		}
		return (ActionListener) listeners.get(index-1);
	}

	public void remove(ActionListener listener) {
		listeners.remove(listener);
	}

	public void notHandled(String commandId, NotHandledException exception) {
	}

	/**
	 * A failure is reported through the same postExecute call as a success, so listeners cannot
	 * tell the two apart.
	 */
	public void postExecuteFailure(String commandId, ExecutionException exception) {
		// The loop runs over a copy of the list, so a listener that adds or removes listeners
		// during the callback does not disturb this loop.
		ActionListener[] ls = (ActionListener[]) listeners.toArray(new ActionListener[listeners.size()]);
		for(int i=0; i<ls.length; i++) {
			ActionListener listener = ls[i];
			listener.postExecute(action);
		}
	}

	public void postExecuteSuccess(String commandId, Object returnValue) {
		ActionListener[] ls = (ActionListener[]) listeners.toArray(new ActionListener[listeners.size()]);
		for(int i=0; i<ls.length; i++) {
			ActionListener listener = ls[i];
			listener.postExecute(action);
		}
	}

	public void preExecute(String commandId, ExecutionEvent event) {
		// Each listener gets the wrapping Action rather than the command id or the execution
		// event.
		ActionListener[] ls = (ActionListener[]) listeners.toArray(new ActionListener[listeners.size()]);
		for(int i=0; i<ls.length; i++) {
			ActionListener listener = ls[i];
			listener.preExecute(action);
		}
	}

	
}
