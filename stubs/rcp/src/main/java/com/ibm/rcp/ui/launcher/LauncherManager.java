/*
 * Stand-in for the vendor platform's launcher of a window: it keeps the window's bookmark provider
 * (at first the highest-ranked contribution to com.ibm.rcp.ui.bookmarkProvider). The launcher
 * listeners contributed to com.ibm.rcp.jface.launcher.launcherItems are told of every launch.
 */
package com.ibm.rcp.ui.launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class LauncherManager {

    public static final String BOOKMARK_PROVIDER_POINT = "com.ibm.rcp.ui.bookmarkProvider"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(LauncherManager.class.getPackage().getName());

    private static final Map<IWorkbenchWindow, LauncherManager> managers = new WeakHashMap<IWorkbenchWindow, LauncherManager>();

    private static List<ILauncherListener> listeners;

    private IBookmarkProvider bookmarkProvider;

    private LauncherManager() {
        bookmarkProvider = createBookmarkProvider();
    }

    /** The launcher of a window, made on first use. */
    public static synchronized LauncherManager getInstance(IWorkbenchWindow window) {
        LauncherManager manager = managers.get(window);
        if (manager == null) {
            manager = new LauncherManager();
            managers.put(window, manager);
        }
        return manager;
    }

    /** The launcher of the workbench (of no window in particular); null before the workbench runs. */
    public static LauncherManager getInstance() {
        return PlatformUI.isWorkbenchRunning() ? getInstance(null) : null;
    }

    /** Defines the command of the launcher items of a class and makes the handler run it. */
    public void setCommandHandler(String itemClass, String name, String description, IHandler handler) {
        com.ibm.rcp.jface.launcher.LauncherManager.getInstance().setCommandHandler(itemClass, name, description, handler);
    }

    /** The contributed launcher listeners, made on first use. */
    static synchronized List<ILauncherListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<ILauncherListener>();
            IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
                    com.ibm.rcp.jface.launcher.LauncherManager.LAUNCHER_ITEMS_POINT);
            for (int i = 0; i < elements.length; i++) {
                if (!"listener".equals(elements[i].getName())) { //$NON-NLS-1$
                    continue;
                }
                try {
                    listeners.add((ILauncherListener) elements[i].createExecutableExtension("class")); //$NON-NLS-1$
                } catch (CoreException e) {
                    logger.log(Level.WARNING, e.getMessage(), e);
                }
            }
        }
        return listeners;
    }

    public IBookmarkProvider getBookmarkProvider() {
        return bookmarkProvider;
    }

    public void setBookmarkProvider(IBookmarkProvider provider) {
        bookmarkProvider = provider;
    }

    /**
     * Whether the launcher starts its auto-start items when the window opens. The stand-in's
     * launcher has no such items, so there is nothing to start or hold back.
     */
    public void allowLaunchAutoStartupItems(boolean allow) {
    }

    // the contribution with the highest ranking; null when there is none
    private static IBookmarkProvider createBookmarkProvider() {
        IConfigurationElement best = null;
        int bestRanking = Integer.MIN_VALUE;
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(BOOKMARK_PROVIDER_POINT);
        for (int i = 0; i < elements.length; i++) {
            int ranking = 0;
            try {
                ranking = Integer.parseInt(elements[i].getAttribute("ranking")); //$NON-NLS-1$
            } catch (NumberFormatException e) {
                // no ranking: 0
            }
            if (best == null || ranking > bestRanking) {
                best = elements[i];
                bestRanking = ranking;
            }
        }
        if (best == null) {
            return null;
        }
        try {
            return (IBookmarkProvider) best.createExecutableExtension("class"); //$NON-NLS-1$
        } catch (CoreException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return null;
        }
    }
}
