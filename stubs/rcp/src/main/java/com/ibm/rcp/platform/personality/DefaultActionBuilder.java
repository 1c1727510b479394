/*
 * Stand-in for the vendor platform's action builder: the File, View, Window and Help menus and the
 * cool bar (the launcher, then the control sets) of a personality's window, with the ids and group
 * markers personalities and menu contributions refer to.
 */
package com.ibm.rcp.platform.personality;

import com.ibm.rcp.jface.action.SCoolBarManager;
import com.ibm.rcp.jface.launcher.LauncherContributionItem;
import com.ibm.rcp.jface.launcher.LauncherManager;
import com.ibm.rcp.ui.controlset.ControlSetHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.activities.IIdentifier;
import org.eclipse.ui.activities.IIdentifierListener;
import org.eclipse.ui.activities.IdentifierEvent;

public class DefaultActionBuilder {

    public static final String FILE_MENU = "file"; //$NON-NLS-1$
    public static final String VIEW_MENU = "com.ibm.rcp.ui.viewmenu"; //$NON-NLS-1$
    public static final String TOOLBARS_MENU = "com.ibm.rcp.ui.toolbarsmenu"; //$NON-NLS-1$
    public static final String WINDOW_MENU = "window"; //$NON-NLS-1$
    public static final String HELP_MENU = "help"; //$NON-NLS-1$

    public static final String FILE_NEW_GROUP = "fileNewGroup"; //$NON-NLS-1$
    public static final String FILE_OPEN_GROUP = "fileOpenGroup"; //$NON-NLS-1$
    public static final String FILE_PRINT_GROUP = "filePrintGroup"; //$NON-NLS-1$
    public static final String FILE_PROPERTIES_GROUP = "filePropertiesGroup"; //$NON-NLS-1$
    public static final String PREF_START = "prefStart"; //$NON-NLS-1$
    public static final String FILE_EXIT_GROUP = "fileExitGroup"; //$NON-NLS-1$
    public static final String PREFERENCES_ID = "com.ibm.rcp.ui.filemenu.preferences"; //$NON-NLS-1$
    public static final String EXIT_ID = "com.ibm.rcp.ui.filemenu.exit"; //$NON-NLS-1$
    public static final String LAUNCHER_ID = "com.ibm.rcp.ui.launcher"; //$NON-NLS-1$

    private static final String PLUGIN_ID = "com.ibm.rcp.platform"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(DefaultActionBuilder.class.getPackage().getName());

    protected final IWorkbenchWindow window;

    protected final IPlatformPersonality personality;

    private final SCoolBarManager coolBarManager;

    private final List<IAction> actions = new ArrayList<IAction>();

    private boolean showExitMenu = true;

    private boolean showWindowMenu = true;

    public DefaultActionBuilder(IWorkbenchWindow window) {
        this(null, window);
    }

    public DefaultActionBuilder(IPlatformPersonality personality, IWorkbenchWindow window) {
        this.personality = personality;
        this.window = window;
        MenuManager toolbars = new MenuManager("&Toolbars", TOOLBARS_MENU); //$NON-NLS-1$
        toolbars.setRemoveAllWhenShown(true);
        toolbars.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                fillToolbarsMenu(manager);
            }
        });
        coolBarManager = new SCoolBarManager(ControlSetHelper.getCoolBarManager(window), toolbars);
    }

    public void setShowExitMenu(boolean show) {
        showExitMenu = show;
    }

    public void setShowWindowMenu(boolean show) {
        showWindowMenu = show;
    }

    /** The window's cool bar, with the tool bars menu as its context menu. */
    public SCoolBarManager getCoolBarManager() {
        return coolBarManager;
    }

    public void fillMenuBar(IMenuManager menuBar) {
        menuBar.add(createFileMenu());
        menuBar.add(createViewMenu());
        menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        if (showWindowMenu) {
            MenuManager windowMenu = new MenuManager("&Window", WINDOW_MENU); //$NON-NLS-1$
            windowMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
            menuBar.add(windowMenu);
        }
        menuBar.add(createHelpMenu());
    }

    /**
     * File: the new, open, print and properties groups, additions, then Preferences after the
     * prefStart marker and Exit after the fileExitGroup marker.
     */
    protected MenuManager createFileMenu() {
        MenuManager file = new MenuManager("&File", FILE_MENU); //$NON-NLS-1$
        file.add(new GroupMarker(FILE_NEW_GROUP));
        file.add(new GroupMarker(FILE_OPEN_GROUP));
        file.add(new Separator(FILE_PRINT_GROUP));
        file.add(new Separator(FILE_PROPERTIES_GROUP));
        file.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        file.add(new Separator(PREF_START));
        file.add(createItem(ActionFactory.PREFERENCES.create(window), PREFERENCES_ID));
        file.add(new Separator(FILE_EXIT_GROUP));
        if (showExitMenu) {
            file.add(createItem(ActionFactory.QUIT.create(window), EXIT_ID));
        }
        return file;
    }

    /** View: the tool bars of the cool bar, to show or hide, and additions. */
    protected MenuManager createViewMenu() {
        MenuManager view = new MenuManager("&View", VIEW_MENU); //$NON-NLS-1$
        view.add(coolBarManager.getContextMenuManager());
        view.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        return view;
    }

    /** Help: helpStart, additions, helpEnd, then About. */
    protected MenuManager createHelpMenu() {
        MenuManager help = new MenuManager("&Help", HELP_MENU); //$NON-NLS-1$
        help.add(new GroupMarker(IWorkbenchActionConstants.HELP_START));
        help.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        help.add(new GroupMarker(IWorkbenchActionConstants.HELP_END));
        help.add(new Separator());
        IAction about = ActionFactory.ABOUT.create(window);
        help.add(createItem(about, about.getId()));
        return help;
    }

    /**
     * The cool bar starts with the launcher and the additions group, for the tool bars contributed
     * to it, then the control sets: a tool bar of the items of each controlSets contribution,
     * hidden until shown (ControlSetHelper).
     */
    public void fillCoolBar(ICoolBarManager coolBarManager) {
        coolBarManager.add(createLauncher());
        coolBarManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        IConfigurationElement[] sets = Platform.getExtensionRegistry().getConfigurationElementsFor(PLUGIN_ID, "controlSets"); //$NON-NLS-1$
        for (int i = 0; i < sets.length; i++) {
            ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
            IConfigurationElement[] items = sets[i].getChildren("item"); //$NON-NLS-1$
            for (int j = 0; j < items.length; j++) {
                try {
                    toolBar.add((IContributionItem) items[j].createExecutableExtension("class")); //$NON-NLS-1$
                } catch (CoreException e) {
                    logger.log(Level.WARNING, e.getMessage(), e);
                }
            }
            coolBarManager.add(new ToolBarContributionItem(toolBar, sets[i].getAttribute("id"))); //$NON-NLS-1$
            ControlSetHelper.getInstance().setControlSetVisible(window, sets[i].getAttribute("id"), false, false); //$NON-NLS-1$
        }
    }

    /**
     * The launcher: its Open button lists the launcher's items (LauncherManager), and the one
     * chosen is launched (its launcher listeners may take the launch over).
     */
    protected IContributionItem createLauncher() {
        final MenuManager items = new MenuManager();
        items.setRemoveAllWhenShown(true);
        items.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                for (final LauncherContributionItem item : LauncherManager.getInstance().getItems()) {
                    manager.add(new Action(item.getLabel()) {
                        public void run() {
                            try {
                                item.launch();
                            } catch (Exception e) {
                                logger.log(Level.WARNING, e.getMessage(), e);
                            }
                        }
                    });
                }
            }
        });
        IAction open = new Action("&Open", IAction.AS_DROP_DOWN_MENU) { //$NON-NLS-1$
            // the button shows the items as its arrow does
            public void runWithEvent(Event event) {
                ToolItem tool = (ToolItem) event.widget;
                Rectangle bounds = tool.getBounds();
                Menu menu = getMenuCreator().getMenu(tool.getParent());
                menu.setLocation(tool.getParent().toDisplay(bounds.x, bounds.y + bounds.height));
                menu.setVisible(true);
            }
        };
        open.setMenuCreator(new IMenuCreator() {
            public Menu getMenu(Control parent) {
                return items.createContextMenu(parent);
            }

            public Menu getMenu(Menu parent) {
                return null;
            }

            public void dispose() {
                items.dispose();
            }
        });
        ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
        toolBar.add(open);
        return new ToolBarContributionItem(toolBar, LAUNCHER_ID);
    }

    /**
     * Shows the item only while the activities allow its identifier, "com.ibm.rcp.platform/" and
     * the item's id.
     */
    protected void activitySupport(final IContributionItem item) {
        final IIdentifier identifier = PlatformUI.getWorkbench().getActivitySupport().getActivityManager()
                .getIdentifier(PLUGIN_ID + "/" + item.getId()); //$NON-NLS-1$
        item.setVisible(identifier.isEnabled());
        identifier.addIdentifierListener(new IIdentifierListener() {
            public void identifierChanged(IdentifierEvent event) {
                if (event.hasEnabledChanged()) {
                    item.setVisible(identifier.isEnabled());
                }
            }
        });
    }

    public void dispose() {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i) instanceof ActionFactory.IWorkbenchAction) {
                ((ActionFactory.IWorkbenchAction) actions.get(i)).dispose();
            }
        }
        actions.clear();
    }

    private IContributionItem createItem(IAction action, String id) {
        action.setId(id);
        actions.add(action);
        IContributionItem item = new ActionContributionItem(action);
        activitySupport(item);
        return item;
    }

    // one check item per tool bar of the cool bar; a change is kept as the personality's state
    private void fillToolbarsMenu(IMenuManager manager) {
        final ICoolBarManager coolBar = ControlSetHelper.getCoolBarManager(window);
        IContributionItem[] items = coolBar.getItems();
        for (int i = 0; i < items.length; i++) {
            final IContributionItem item = items[i];
            if (item.getId() == null || item.isSeparator() || item.isGroupMarker()
                    || !ControlSetHelper.getInstance().isShownInToolBarMenu(window, item.getId())) {
                continue;
            }
            IAction toggle = new Action(ControlSetHelper.getInstance().getControlSetLabel(window, item.getId()), IAction.AS_CHECK_BOX) {
                public void run() {
                    item.setVisible(isChecked());
                    coolBar.update(true);
                    ControlSetHelper.getInstance().saveState(window, getPersonalityId());
                }
            };
            toggle.setChecked(item.isVisible());
            manager.add(toggle);
        }
    }

    private String getPersonalityId() {
        Object id = personality != null ? personality.getWindowConfigurer().getData(DefaultWorkbenchWindowAdvisor.PERSONALITY_ID)
                : window.getShell().getData(DefaultWorkbenchWindowAdvisor.PERSONALITY_ID);
        return String.valueOf(id);
    }
}
