/*
 * Wraps an Eclipse Command as an Action. Calling execute runs the command on a UI thread and turns
 * command failures into SymphonyExceptions. The listener collection is created on first request,
 * and creating it attaches it to the command, so command events reach the registered
 * ActionListeners.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.ActionListeners;

import java.util.Collections;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.swt.widgets.Display;

public class ActionImpl implements Action {
	private Command command;
	/**
	 * Created at most once per action, because each new collection registers itself on the
	 * command.
	 */
	private ActionListeners listeners;
	public ActionImpl(Command command) {
		this.command = command;
	}

	public String getId() {
		return command.getId();
	}
	
	public Command getCommand() {
		return command;
	}
	
	public ActionListeners getActionListeners() {
		if(listeners == null) {
			listeners = new ActionListenersImpl(this);
		}
		return listeners;
	}

	public String getName() {
		try {
			return command.getName();
		} catch (NotDefinedException e) {
			// A command without a defined name yields an empty string instead of an exception.
			return "";
		}
	}

	public void execute() {
		// If the calling thread owns a Display, the command runs at once. Otherwise it is posted
		// to the default display and execute returns before the command runs, so any exception
		// comes up on the UI thread and the caller never sees it.
		if(Display.findDisplay(Thread.currentThread()) != null) {
			exeCommand();
		}else {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					exeCommand();
				}
			});
		}
	}
	
	private void exeCommand() {
		// Pump the pending events until a handler is bound to the command. With none left and no
		// handler, execute below reports the command as not handled.
		while(command.getHandler() == null && Display.getDefault().readAndDispatch()){
		}
		
		try {
			// The command runs with an empty parameter map and no trigger or application context.
			command.execute(new ExecutionEvent(command, Collections.EMPTY_MAP, null, null));
		} catch (ExecutionException e) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrExecuteAction + 
					":" + 
					ExceptionUtil.EXECUTE_ACTION_ERROR + ". The action id = '" + 
					command.getId() + ".");
		} catch (NotHandledException e) {
			// A command with no handler gets the same error message as a failed execution; both
			// messages include the command id.
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrExecuteAction + 
					":" + 
					ExceptionUtil.EXECUTE_ACTION_ERROR + ". The action id = '" + 
					command.getId() + ".");
		}
	}
}
