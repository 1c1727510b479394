/*
 * Holds the actions added by command id, in a list. The add method rejects an id that is already
 * present, looks up the command through the ICommandService and builds the action with the
 * createAction hook, which subclasses override to make their own action type. Actions are read by
 * 1-based index or by id.
 */
package com.ibm.symphony.javaapi.ui.actions.internal;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.Actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.ui.commands.ICommandService;

public class ActionsImpl implements Actions {
	public ActionsImpl(ICommandService commandService) {
		this.commandService = commandService;
	}

	/**
	 * An id already in the list is rejected, and so is an id whose command lookup returns null.
	 */
	public Action add(String actionId) {
		Action action = getAction(actionId);
		if(action != null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrIdExist + ":" + 
					ExceptionUtil.ID_EXIST + ". id = " + actionId);
		}
		
		Command command = getCommand(actionId);
		if(command == null) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrCommandNotExist + ":" + 
					ExceptionUtil.COMMAND_NOTEXIST + ". command id = " + actionId);
		}
		action = createAction(command);
		addAction(action);
		return action;
	}

	/**
	 * Factory hook; ViewActionsImpl overrides it so that its actions are tied to a view.
	 */
	protected Action createAction(Command command) {
		return new ActionImpl(command);
	}

	public int getCount() {
		return commands.size();
	}

	public Action item(int index) {
		// The same 1-based rule as the listener list: with 2 actions, item(2) returns get(1), and
		// item(0) or item(3) throw.
		if((index-1) < 0 || index > commands.size()) {
			throw ExceptionUtil.creatSymphonyException(ExceptionUtil.ErrOutOfBound + ":" + 
					ExceptionUtil.OUT_OF_BOUND);
		}
		
		return (Action) commands.get(index-1);
	}

	public void remove(String actionId) {
		// Only the first action with a matching id is removed, and the method returns at once, so
		// the iterator is not used after the list changes; an unknown id does nothing.
		for(Iterator iter = commands.iterator(); iter.hasNext(); ) {
			Action cmd = (Action) iter.next();
			if(cmd.getId().equals(actionId)) {
				commands.remove(cmd);
				return;
			}
		}
	}

	public Action getAction(String actionId) {
		for(Iterator iter = commands.iterator(); iter.hasNext();) {
			Action action = (Action) iter.next();
			// A linear scan by exact, case-sensitive id match; it returns null when nothing
			// matches.
			if(action.getId().equals(actionId))
				return action;
		}
		return null;
	}
	
	/**
	 * Appends directly, without the duplicate-id check that add performs.
	 */
	public void addAction(Action action) {
		commands.add(action);
	}
	
	protected Command getCommand(String commandId) {
		try {
			// Any exception from the lookup becomes null, which add reports as a missing command.
			return commandService.getCommand(commandId);
		} catch (Exception e) {
			return null;
		} 
	}
	
	public void removeAll() {
		// Empties the list only; the commands themselves are not touched.
		commands.clear();
	}
	
	private ICommandService commandService;
	private List commands = new ArrayList();
}
