package com.ibm.symphony.ui.actions;

import com.ibm.symphony.frame.Dispatcher;
import com.ibm.symphony.frame.Frame;
import com.sun.star.frame.FeatureStateEvent;
import com.sun.star.frame.XStatusListener;
import com.sun.star.lang.EventObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Hands a command of the workbench to the office: executing it dispatches ".uno:" and the office
 * command to the frame of the document, and the office's status of that command enables it.
 */
public class DelegateHandler extends AbstractHandler implements XStatusListener {

	private static final Logger logger = Logger.getLogger(DelegateHandler.class.getPackage().getName());

	private static final String UNO_PREFIX = ".uno:"; //$NON-NLS-1$

	protected final String command;

	protected final Frame frame;

	protected final boolean synchronizeMode;

	private Dispatcher dispatcher;

	private boolean enabled = true;

	/**
	 * @param command the office command, without ".uno:"
	 * @param frame the frame of the document
	 * @param synchronizeMode true dispatches on the caller's thread and waits; false dispatches
	 *        on a thread of its own
	 */
	public DelegateHandler(String command, Frame frame, boolean synchronizeMode) {
		this.command = command.startsWith(UNO_PREFIX) ? command : UNO_PREFIX + command;
		this.frame = frame;
		this.synchronizeMode = synchronizeMode;
	}

	private Dispatcher getDispatcher() {
		if (dispatcher == null && frame != null)
			dispatcher = frame.getDispatch(command);
		return dispatcher;
	}

	/**
	 * Follows the office's status of the command from now on.
	 */
	public void initXStatusListener() {
		Dispatcher d = getDispatcher();
		if (d != null)
			d.addListener(this);
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		final Dispatcher d = getDispatcher();
		if (d == null) {
			logger.log(Level.FINE, "No dispatch for {0}", command); //$NON-NLS-1$
			return null;
		}
		if (synchronizeMode) {
			d.dispatch();
		} else {
			new Thread(new Runnable() {
				public void run() {
					d.dispatch();
				}
			}, command).start();
		}
		return null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void statusChanged(final FeatureStateEvent event) {
		Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				if (enabled != event.IsEnabled) {
					enabled = event.IsEnabled;
					fireHandlerChanged(new HandlerEvent(DelegateHandler.this, true, false));
				}
			}
		});
	}

	public void disposing(EventObject event) {
		dispatcher = null;
	}

	public void dispose() {
		if (dispatcher != null) {
			try {
				dispatcher.removeListener(this);
			} catch (RuntimeException e) {
				// the office frame has gone
			}
			dispatcher = null;
		}
		super.dispose();
	}
}
