package com.ibm.symphony.ui.views;

import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.ui.actions.DelegateHandler;
import com.ibm.symphony.ui.actions.ToggleDelegateHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.State;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Makes the menu and tool bar commands of an editor reach its office frame: every command placed
 * by the common menu contribution and by the editor's own ones (org.eclipse.ui.menus, by
 * contribution id) gets a delegate handler for the office command named by the placing element's
 * id, active while the editor's part is.
 */
public class ActionBarContributor {

	private static final String CLAZZ = ActionBarContributor.class.getName();

	private static final Logger logger = Logger.getLogger(ActionBarContributor.class.getPackage().getName());

	public static final String COMMON_MENUS = "com.ibm.symphony.ui.commonMenus"; //$NON-NLS-1$

	private static final String SYNCHRONIZE_MODE = "com.ibm.symphony.command.SynchronizeMode"; //$NON-NLS-1$

	private static final String[] MENU_SUBELEMENTS = new String[] { "menu", "toolbar" }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Command to handler, for the frame the handlers were made for.
	 */
	private Map cachedHandlers;

	private Frame frame;

	private List activations = new ArrayList();

	private IWorkbenchPage page;

	private IPartListener partListener;

	private IWorkbenchPartSite site;

	/**
	 * Menu contributions configured for the editor instead of its defaults; none unless a
	 * subclass sets them.
	 */
	protected String[] realMenuExtensions;

	/**
	 * @return the ids of the menu contributions of the editor
	 */
	public String[] getMenuExtensions() {
		return getRealMenuExtensions();
	}

	/**
	 * @return the configured menu contributions, null when none are configured
	 */
	protected String[] getRealMenuExtensions() {
		return realMenuExtensions;
	}

	/**
	 * Makes the handlers for the office frame and activates them on the part's site.
	 */
	public void init(final IWorkbenchPartSite site, Frame frame) {
		page = site.getPage();
		partListener = new IPartListener() {
			public void partActivated(IWorkbenchPart part) {
				if (part == site.getPart())
					updateStates();
			}

			public void partBroughtToTop(IWorkbenchPart part) {
			}

			public void partClosed(IWorkbenchPart part) {
			}

			public void partDeactivated(IWorkbenchPart part) {
			}

			public void partOpened(IWorkbenchPart part) {
			}
		};
		page.addPartListener(partListener);
		this.site = site;
		activateHandlers(frame);
	}

	private void activateHandlers(Frame frame) {
		ICommandService commandService = (ICommandService) site.getService(ICommandService.class);
		IHandlerService handlerService = (IHandlerService) site.getService(IHandlerService.class);
		Map handlers = getCachedHandlers(frame, commandService);
		for (Iterator iter = handlers.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Command command = (Command) entry.getKey();
			DelegateHandler handler = (DelegateHandler) entry.getValue();
			handler.initXStatusListener();
			activations.add(handlerService.activateHandler(command.getId(), handler));
		}
	}

	/**
	 * The handlers reach the frame now shown in the part: a new frame gets new handlers.
	 */
	public void setActiveFrame(Frame frame) {
		if (site != null && frame != this.frame) {
			deactivateHandlers();
			activateHandlers(frame);
		}
		updateStates();
	}

	/**
	 * Shows the office's states of this editor's toggle commands.
	 */
	private void updateStates() {
		if (cachedHandlers == null)
			return;
		for (Iterator iter = cachedHandlers.values().iterator(); iter.hasNext();) {
			Object handler = iter.next();
			if (handler instanceof ToggleDelegateHandler)
				((ToggleDelegateHandler) handler).updateState();
		}
	}

	/**
	 * @return command to handler for the office frame
	 */
	public Map getCachedHandlers(Frame frame) {
		return getCachedHandlers(frame, null);
	}

	private Map getCachedHandlers(Frame frame, ICommandService commandService) {
		if (cachedHandlers != null && this.frame == frame)
			return cachedHandlers;
		this.frame = frame;
		cachedHandlers = new HashMap();
		if (commandService == null)
			commandService = (ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class);
		List ids = new ArrayList();
		ids.add(COMMON_MENUS);
		String[] extensions = getMenuExtensions();
		if (extensions != null) {
			for (int i = 0; i < extensions.length; i++)
				ids.add(extensions[i]);
		}
		for (Iterator iter = ids.iterator(); iter.hasNext();) {
			Map commands = readCommands((String) iter.next(), commandService);
			for (Iterator c = commands.entrySet().iterator(); c.hasNext();) {
				Map.Entry entry = (Map.Entry) c.next();
				Command command = (Command) entry.getKey();
				if (!cachedHandlers.containsKey(command))
					cachedHandlers.put(command, createHandler(command, (String) entry.getValue()));
			}
		}
		return cachedHandlers;
	}

	private IHandler createHandler(Command command, String unoCommand) {
		boolean synchronizeMode = true;
		State state = command.getState(SYNCHRONIZE_MODE);
		if (state != null)
			synchronizeMode = Boolean.valueOf(String.valueOf(state.getValue())).booleanValue();
		if (command.getState(ToggleDelegateHandler.TOGGLE_STATE) != null)
			return new ToggleDelegateHandler(unoCommand, frame, command.getId(), synchronizeMode);
		return new DelegateHandler(unoCommand, frame, synchronizeMode);
	}

	/**
	 * Command to office command, from the commands of the contributions with this id and of their
	 * menus and tool bars.
	 */
	private Map readCommands(String contributionId, ICommandService commandService) {
		Map commands = new HashMap();
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui", //$NON-NLS-1$
				"menus", contributionId); //$NON-NLS-1$
		for (int i = 0; i < elements.length; i++) {
			readCommands(elements[i], commands, commandService);
			for (int j = 0; j < MENU_SUBELEMENTS.length; j++) {
				IConfigurationElement[] children = elements[i].getChildren(MENU_SUBELEMENTS[j]);
				for (int k = 0; k < children.length; k++)
					readCommands(children[k], commands, commandService);
			}
		}
		return commands;
	}

	private void readCommands(IConfigurationElement element, Map commands, ICommandService commandService) {
		IConfigurationElement[] children = element.getChildren("command"); //$NON-NLS-1$
		for (int i = 0; i < children.length; i++) {
			String commandId = children[i].getAttribute("commandId"); //$NON-NLS-1$
			String unoCommand = children[i].getAttribute("id"); //$NON-NLS-1$
			if (unoCommand == null) {
				logger.logp(Level.WARNING, CLAZZ, "readCommands", "Missing attribute 'id' when defining command " + commandId); //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			commands.put(commandService.getCommand(commandId), unoCommand);
		}
	}

	public void dispose() {
		if (page != null) {
			page.removePartListener(partListener);
			page = null;
		}
		deactivateHandlers();
	}

	private void deactivateHandlers() {
		for (Iterator iter = activations.iterator(); iter.hasNext();) {
			IHandlerActivation activation = (IHandlerActivation) iter.next();
			activation.getHandlerService().deactivateHandler(activation);
		}
		activations.clear();
		if (cachedHandlers != null) {
			for (Iterator iter = cachedHandlers.values().iterator(); iter.hasNext();)
				((IHandler) iter.next()).dispose();
			cachedHandlers = null;
		}
	}
}
