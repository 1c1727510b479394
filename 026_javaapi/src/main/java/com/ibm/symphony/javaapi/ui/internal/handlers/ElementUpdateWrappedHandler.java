/*
 * Wraps another IHandler so a command can show its own label while running that handler's logic.
 * execute forwards the event to the wrapped handler and returns its result, and updateElement
 * writes the stored label onto the menu item. Either value can be swapped later through the
 * setters.
 */
package com.ibm.symphony.javaapi.ui.internal.handlers;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * This handler is for the menu/command, update the menu text, and redirect the
 * callback to enabled handler.
 * 
 *
 */
public class ElementUpdateWrappedHandler extends AbstractHandler implements
		IElementUpdater {
	/**
	 * Stays empty with the one-argument constructor until setText is called.
	 */
	private String text = "";

	private IHandler handler;

	public ElementUpdateWrappedHandler(IHandler handler) {
		this.handler = handler;
	}

	public ElementUpdateWrappedHandler(IHandler handler, String label) {
		this.text = label;
		this.handler = handler;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		return handler.execute(event);
	}

	public void updateElement(UIElement element, Map parameters) {
		element.setText(text);
	}

	public IHandler getHandler() {
		return handler;
	}

	public void setHandler(IHandler actualhandler) {
		this.handler = actualhandler;
	}
}
