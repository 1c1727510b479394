/*
 * Keeps a command's menu item greyed out: isEnabled always returns false and execute does nothing.
 * The handler passed in is only stored, so it can be read back with getPreHandler or replaced with
 * setPreHandler.
 */
package com.ibm.symphony.javaapi.ui.internal.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * This handler is for the menu/command, to disable menu and save updatehandler.
 * 
 *
 */
public class MenuItemDisableHandler extends AbstractHandler {
	private IHandler handler;

	public MenuItemDisableHandler(IHandler handler) {
		this.handler = handler;
	}

	public boolean isEnabled() {
		return false;
	}

	public IHandler getPreHandler() {
		return handler;
	}

	public void setPreHandler(IHandler handler) {
		this.handler = handler;
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		return null;
	}
}
