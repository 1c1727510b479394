/*
 * Reads and toggles a view's properties sidebar through the toggle command behind the view's
 * property action. The command is fetched on first use and cached. isVisible reads the toggle
 * state of the command's handler, and setVisible executes the command only when the current state
 * differs from the requested one.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.ui.PropertiesSidebar;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.views.SymphonyView;

import java.util.Collections;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IObjectWithState;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.State;
import org.eclipse.swt.widgets.Display;

public class PropertiesSidebarImpl implements PropertiesSidebar {

	private SymphonyView view;
	private Command command;
	
	public PropertiesSidebarImpl( SymphonyView view ){
		this.view = view;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.PropertiesSidebar#isVisible()
	 */
	public boolean isVisible() {
		command = getCommand();
		// Runs the UI event loop until a handler is bound to the command; Display.getCurrent()
		// means this has to run on the display thread.
		while(command.getHandler() == null){
			Display.getCurrent().readAndDispatch();
		}
		IObjectWithState handler = ( IObjectWithState)command.getHandler();
		// Keeps dispatching events for 50 ms, so queued UI events are processed before the toggle
		// state is read.
		long startTime = System.currentTimeMillis();
		while(  System.currentTimeMillis() <( startTime + 50 ) )
		{
			Display.getCurrent().readAndDispatch();
		}
		State state = handler.getState("org.eclipse.ui.commands.toggleState");
		return ((Boolean)state.getValue()).booleanValue();
	}

	/* (non-Javadoc)
	 * @see com.ibm.symphony.javaapi.ui.PropertiesSidebar#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		command = getCommand();
		// Executing the command flips the state, so it runs only when a change is needed; asking
		// for the state the sidebar already has does nothing.
		boolean current = isVisible();
		if( current == visible ){
			return;
		}
		try {
			command.execute(new ExecutionEvent(command, Collections.EMPTY_MAP, null, null));
		} catch (ExecutionException e) {
		} catch (NotHandledException e) {
		}
	}

	private Command getCommand(){
		// Looked up once from the view's action list and then reused.
		if (command == null) {
			ActionImpl action = (ActionImpl) view.getActions().getAction("com.ibm.symphony.view.property");
			command = action.getCommand();
		}
		return command;
		
	}
}
