/*
 * Stand-in for the vendor platform's launcher manager: it keeps the command of each launcher item
 * class and the items contributed to com.ibm.rcp.jface.launcher.launcherItems.
 */
package com.ibm.rcp.jface.launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

public class LauncherManager {

    public static final String LAUNCHER_ITEMS_POINT = "com.ibm.rcp.jface.launcher.launcherItems"; //$NON-NLS-1$

    private static final String CATEGORY_ID = "com.ibm.rcp.jface.launcher.category"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(LauncherManager.class.getPackage().getName());

    private static LauncherManager instance;

    private List<LauncherContributionItem> items;

    private LauncherManager() {
    }

    /** The launcher manager; null before the workbench runs. */
    public static synchronized LauncherManager getInstance() {
        if (instance == null && PlatformUI.isWorkbenchRunning()) {
            instance = new LauncherManager();
        }
        return instance;
    }

    /**
     * Defines the command of the launcher items of a class (its id is the class name) and makes
     * the handler run it.
     */
    public void setCommandHandler(String itemClass, String name, String description, IHandler handler) {
        ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
        Category category = commands.getCategory(CATEGORY_ID);
        if (!category.isDefined()) {
            category.define("Launcher", null); //$NON-NLS-1$
        }
        Command command = commands.getCommand(itemClass);
        command.define(name, description, category);
        PlatformUI.getWorkbench().getService(IHandlerService.class).activateHandler(itemClass, handler);
    }

    /** The contributed launcher items, made on first use (on the UI thread). */
    public synchronized List<LauncherContributionItem> getItems() {
        if (items == null) {
            items = new ArrayList<LauncherContributionItem>();
            IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(LAUNCHER_ITEMS_POINT);
            for (int i = 0; i < elements.length; i++) {
                if (!"item".equals(elements[i].getName())) { //$NON-NLS-1$
                    continue;
                }
                try {
                    LauncherContributionItem item = (LauncherContributionItem) elements[i].createExecutableExtension("class"); //$NON-NLS-1$
                    item.setId(elements[i].getAttribute("id")); //$NON-NLS-1$
                    item.setLabel(elements[i].getAttribute("label")); //$NON-NLS-1$
                    IConfigurationElement[] params = elements[i].getChildren("param"); //$NON-NLS-1$
                    for (int j = 0; j < params.length; j++) {
                        item.addAttribute(new Param(params[j].getAttribute("name"), params[j].getAttribute("value"))); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    items.add(item);
                } catch (CoreException e) {
                    logger.log(Level.WARNING, e.getMessage(), e);
                }
            }
        }
        return items;
    }

    /** Runs the command of the item's class with the item's parameters. */
    void launch(LauncherContributionItem item) throws Exception {
        ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
        Command command = commands.getCommand(item.getClass().getName());
        Parameterization[] parameters = item.getParameters();
        if (parameters != null) {
            // the command takes the parameters of the item it runs for
            IParameter[] defined = new IParameter[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                defined[i] = parameters[i].getParameter();
            }
            command.define(command.getName(), command.getDescription(), command.getCategory(), defined);
        }
        ParameterizedCommand parameterized = new ParameterizedCommand(command, parameters);
        PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(parameterized, null);
    }
}
