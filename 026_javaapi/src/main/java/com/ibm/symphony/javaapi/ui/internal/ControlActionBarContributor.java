/*
 * Builds command handlers for a rich document viewer from menu contributions in the extension
 * registry and installs them on their commands. init first collects commands from the common menu
 * contribution, then from the contribution chosen by the document type. It reads them through a
 * static cache shared by every instance and wraps each command in a delegate handler bound to the
 * viewer's frame. setActiveControl then sets those handlers on the commands, deactive only clears
 * the active flag, and dispose detaches and disposes them. init with a command service must run
 * before setActiveControl or dispose.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.util.DocumentHelper;
import com.ibm.symphony.ui.actions.DelegateHandler;
import com.ibm.symphony.ui.actions.ToggleDelegateHandler;
import com.ibm.symphony.viewers.RichDocumentViewer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.State;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.commands.ICommandService;

public class ControlActionBarContributor {

    private static final String CLAZZ = ControlActionBarContributor.class.getName();

    private static final Logger logger = Logger.getLogger(ControlActionBarContributor.class
            .getPackage().getName());

    private static final String[] MENU_SUBELEMENTS = new String[] { "menu", "toolbar" };

    /**
     * Maps a menu contribution id to its Map of Command to handler id; being static, each id is
     * read from the registry once and reused by every later contributor.
     */
    private static final Map commandCached = new HashMap();

    /**
     * Command to IHandler for this viewer, one entry per command; dispose sets it to null.
     */
    private Map cachedHandlers = null;

    private ICommandService commandService = null;

    /**
     * The viewer whose frame the handlers dispatch to and whose document type picks the menus.
     */
    private RichDocumentViewer viewer;

    public ControlActionBarContributor(RichDocumentViewer viewer) {
        this.viewer = viewer;
    }

    public void init(ICommandService commandService) {
        this.commandService = commandService;
        init();
    }

    private void init() {
        if (commandService == null) {
            logger.logp(Level.WARNING, CLAZZ, "init", "No ICommandService or IHandlerService.");
            return;
        }
        Map commands = null;
        cachedHandlers = new HashMap();

        // Try to get the common menu commands.
        commands = (Map) commandCached.get("com.ibm.symphony.ui.commonMenus");
        if (commands == null) {
            commands = initializeCommands("com.ibm.symphony.ui.commonMenus");
            commandCached.put("com.ibm.symphony.ui.commonMenus", commands);
        }
        // Common menus are handled first; because initializeHandlers skips commands already
        // cached, a command that also appears in a type-specific contribution keeps its
        // common-menu handler.
        initializeHandlers(viewer, commands);

        // Try to get the extended menu commands.
        String[] extensions = getMenuExtensions();
        if (extensions != null) {
            for (int i = 0; i < extensions.length; i++) {
                commands = (Map) commandCached.get(extensions[i]);
                if (commands == null) {
                    commands = initializeCommands(extensions[i]);
                    commandCached.put(extensions[i], commands);
                }
                initializeHandlers(viewer, commands);
            }
        }

    }

    /**
     * Reads the org.eclipse.ui menus contributions whose extension id is the argument and gathers
     * commands from each top-level element and from its direct menu and toolbar children, one
     * level deep only. A command listed twice keeps the id found last, since putAll overwrites.
     */
    private Map initializeCommands(String commandMenusExtendsionId) {
        Map commands = new HashMap();
        IExtensionRegistry reg = Platform.getExtensionRegistry();
        IConfigurationElement[] elements = reg.getConfigurationElementsFor("org.eclipse.ui",
                "menus", commandMenusExtendsionId);

        for (int i = 0; i < elements.length; i++) {
            // initialize menu commands
            commands.putAll(initializeCommands(elements[i]));

            for (int j = 0; j < MENU_SUBELEMENTS.length; j++) {
                IConfigurationElement[] subelements = elements[i]
                        .getChildren(MENU_SUBELEMENTS[j]);
                for (int k = 0; k < subelements.length; k++) {// initialize sub menu commands
                    commands.putAll(initializeCommands(subelements[k]));
                }
            }
        }

        return commands;
    }

    /**
     * Get command from menu/toolbar element.
     */
    private Map initializeCommands(IConfigurationElement element) {
        Map commands = new HashMap();
        IConfigurationElement[] commandElements = element.getChildren("command");
        for (int j = 0; j < commandElements.length; j++) {
            String commandId = commandElements[j].getAttribute("commandId");
            String commandName = commandElements[j].getAttribute("id");
            // A command without an id attribute is logged and left out of the result instead of
            // being mapped to a null handler id.
            if (commandName == null) {
                StringBuffer errorMsg = new StringBuffer(
                        "Missing attribute 'id' when defining command ").append(commandId);
                logger.logp(Level.WARNING, CLAZZ, "initializeCommands", errorMsg.toString());
                continue;
            }
            Command command = commandService.getCommand(commandId);
            commands.put(command, commandName);
        }
        return commands;
    }

    /**
     * Initialize handlers for the target commands.
     * 
     * @param viewer
     * @param commands
     */
    private void initializeHandlers(RichDocumentViewer viewer, Map commands) {
        Iterator iter = commands.keySet().iterator();
        while (iter.hasNext()) {
            Command command = (Command) iter.next();
            if (cachedHandlers.containsKey(command))
                continue;

            // Synchronize mode defaults to true when the command has no such state; otherwise the
            // state value's text is parsed, so only text equal to true ignoring case keeps it on,
            // e.g. "TRUE" gives true and "yes" gives false.
            boolean synchronizeMode = true;
            State state = command.getState("com.ibm.symphony.command.SynchronizeMode");
            if (state != null) {
                Object obj = state.getValue();
                synchronizeMode = Boolean.valueOf(obj.toString()).booleanValue();
            }

            // A command carrying the standard toggle state gets a toggle handler, which also
            // receives the command id; any other command gets a plain delegate handler. Both are
            // built from the handler id stored for the command and the viewer's frame.
            state = command.getState("org.eclipse.ui.commands.toggleState");
            IHandler handler = null;
            if (state != null) {
                handler = new ToggleDelegateHandler((String) commands.get(command),
                        viewer.getFrame(), command.getId(), synchronizeMode);
            } else {
                handler = new DelegateHandler((String) commands.get(command), viewer.getFrame(),
                        synchronizeMode);
            }
            cachedHandlers.put(command, handler);
        }
    }

    public void dispose() {
        Iterator iter = cachedHandlers.keySet().iterator();
        while (iter.hasNext()) {
            Command command = (Command) iter.next();
            IHandler handler = (IHandler) cachedHandlers.get(command);
            // Clears the command's handler only if it is still this contributor's, so a handler
            // set since by someone else is left in place; every cached handler is disposed either
            // way.
            if (command.getHandler() == handler) {
                command.setHandler(null);
            }
            handler.dispose();
        }
        cachedHandlers.clear();
        cachedHandlers = null;
        // Resetting the flag lets a later setActiveControl install handlers again once init has
        // rebuilt the cache.
        active = false;
    }

    /**
     * Get Extended menu id
     */
    public String[] getMenuExtensions() {
        int documentType = DocumentHelper.getDocumentType(viewer.getDocument());
        // Any other type falls back to the writer menus.
        switch (documentType) {
        case Constant.SPREADSHEET_TYPE:
            return new String[] { "com.ibm.symphony.ui.spreadsheet.spreadsheetMenus" };
        case Constant.DOCUMENT_TYPE:
            return new String[] { "com.ibm.symphony.ui.writer.documentMenus" };
        case Constant.PRESENTATION_TYPE:
            return new String[] { "com.ibm.symphony.ui.presentation.presentationMenus" };
        default:
            return new String[] { "com.ibm.symphony.ui.writer.documentMenus" };
        }
    }

    /**
     * Return the cached handlers
     */
    public Map getCachedHandlers() {
        return cachedHandlers;
    }

    private boolean active = false;

    public void setActiveControl() {
        // A second call does nothing until deactive or dispose resets the flag.
        if (active) {
            return;
        }
        Iterator iter = cachedHandlers.keySet().iterator();
        while (iter.hasNext()) {
            Command command = (Command) iter.next();
            command.setHandler((IHandler) cachedHandlers.get(command));
        }
        active = true;
    }

    public void deactive() {
        active = false;
    }
}
