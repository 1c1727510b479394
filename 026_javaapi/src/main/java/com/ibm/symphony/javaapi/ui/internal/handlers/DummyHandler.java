/*
 * Handler with no behaviour of its own: execute returns null, so a command bound to it runs
 * without effect.
 */
package com.ibm.symphony.javaapi.ui.internal.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * This is a dummy handler, do nothing.
 * 
 *
 */
public class DummyHandler extends AbstractHandler {
	public DummyHandler() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		return null;
	}
}
