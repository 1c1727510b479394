/*
 * Command handler used only for its label: execute does nothing and returns null, while
 * updateElement writes the text given at construction onto each menu or tool item the workbench
 * asks it to refresh.
 */
package com.ibm.symphony.javaapi.ui.internal.handlers;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * This handler is for the menu/command, to set text on menu.
 * 
 *
 */
public class ChangeTextHandler extends AbstractHandler implements
		IElementUpdater {
	private String text = "";

	public ChangeTextHandler(String text) {
		this.text = text;
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		return null;
	}
	
	public void updateElement(UIElement element, Map parameters) {
		element.setText(text);
	}
}
