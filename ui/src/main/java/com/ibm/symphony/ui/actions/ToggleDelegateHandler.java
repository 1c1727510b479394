package com.ibm.symphony.ui.actions;

import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.viewers.RichDocumentViewer;
import com.sun.star.frame.FeatureStateEvent;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * A delegate handler of a command with a toggle state: the office's on/off status of the command
 * in the frame of the active document is shown as the command's toggle state.
 */
public class ToggleDelegateHandler extends DelegateHandler {

	public static final String TOGGLE_STATE = "org.eclipse.ui.commands.toggleState"; //$NON-NLS-1$

	private final String commandId;

	/**
	 * The office's last status of the command in this handler's frame.
	 */
	private Boolean lastState;

	public ToggleDelegateHandler(String command, Frame frame, String commandId, boolean synchronizeMode) {
		super(command, frame, synchronizeMode);
		this.commandId = commandId;
	}

	public void statusChanged(final FeatureStateEvent event) {
		super.statusChanged(event);
		if (!(event.State instanceof Boolean))
			return;
		lastState = (Boolean) event.State;
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (isActive())
					updateState();
			}
		});
	}

	/**
	 * True while this handler's frame is the one of the active part.
	 */
	private boolean isActive() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPart part = window == null || window.getActivePage() == null ? null : window.getActivePage().getActivePart();
		RichDocumentViewer viewer = part == null ? null : (RichDocumentViewer) part.getAdapter(RichDocumentViewer.class);
		return viewer != null && viewer.getFrame() == frame;
	}

	/**
	 * Shows the last status of this handler's frame as the command's toggle state.
	 */
	public void updateState() {
		if (lastState == null)
			return;
		ICommandService service = (ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class);
		Command cmd = service.getCommand(commandId);
		State state = cmd.getState(TOGGLE_STATE);
		if (state != null)
			state.setValue(lastState);
		service.refreshElements(commandId, null);
	}
}
