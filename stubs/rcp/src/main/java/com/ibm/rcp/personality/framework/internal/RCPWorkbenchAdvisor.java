/*
 * Stand-in for the vendor platform's workbench advisor: every window belongs to a personality
 * contributed to com.ibm.rcp.platform.personalities, whose factory makes the window's advisor. The
 * first window opens the product's default personality (product property "defaultPersonality",
 * else the first contributed), unless the program starts with -nogui.
 * A program with an icon in the system tray stays up after its last window closes; otherwise it
 * ends then.
 */
package com.ibm.rcp.personality.framework.internal;

import com.ibm.rcp.personality.framework.IWorkbenchWindowAdvisorFactory;
import com.ibm.rcp.platform.personality.DefaultWorkbenchWindowAdvisor;
import com.ibm.rcp.ui.perspectives.EmptyPerspective;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class RCPWorkbenchAdvisor extends WorkbenchAdvisor {

    public static final String PERSONALITIES_POINT = "com.ibm.rcp.platform.personalities"; //$NON-NLS-1$

    public static final String PRODUCT_DEFAULT_PERSONALITY = "defaultPersonality"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(RCPWorkbenchAdvisor.class.getPackage().getName());

    private static RCPWorkbenchAdvisor instance;

    // the personality of the window openPersonality is opening
    private String openingPersonality;

    private final StartupSynchronizer synchronizer;

    public RCPWorkbenchAdvisor() {
        this(null);
    }

    RCPWorkbenchAdvisor(StartupSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        instance = this;
    }

    /** The advisor of the running workbench. */
    public static RCPWorkbenchAdvisor getInstance() {
        return instance;
    }

    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);
        // the personalities keep no window state
        configurer.setSaveAndRestore(false);
        configurer.setExitOnLastWindowClose(false);
    }

    /** The workbench's synchronizer has taken over: the runnables held until now run once it has started. */
    public void preStartup() {
        super.preStartup();
        if (synchronizer != null) {
            synchronizer.release();
        }
    }

    public String getInitialWindowPerspectiveId() {
        return getPerspective(getDefaultPersonality());
    }

    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        String id = (String) configurer.getData(DefaultWorkbenchWindowAdvisor.PERSONALITY_ID);
        if (id == null) {
            id = openingPersonality != null ? openingPersonality : getDefaultPersonality();
            configurer.setData(DefaultWorkbenchWindowAdvisor.PERSONALITY_ID, id);
        }
        IConfigurationElement element = findPersonality(id);
        if (element != null) {
            try {
                IWorkbenchWindowAdvisorFactory factory = (IWorkbenchWindowAdvisorFactory) element
                        .createExecutableExtension("class"); //$NON-NLS-1$
                return factory.create(configurer);
            } catch (CoreException e) {
                logger.log(Level.SEVERE, "Personality " + id + " has no window advisor", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return new DefaultWorkbenchWindowAdvisor(configurer);
    }

    /** With -nogui the program starts without a window; a later launch opens one. */
    public boolean openWindows() {
        String[] args = Platform.getCommandLineArgs();
        for (int i = 0; i < args.length; i++) {
            if ("-nogui".equals(args[i])) { //$NON-NLS-1$
                return true;
            }
        }
        return super.openWindows();
    }

    /**
     * Keeps the workbench running while the program has no window (a hidden window of the
     * application model holds its event loop), and ends the program when its last window closes
     * unless it has a tray icon.
     */
    public void postStartup() {
        super.postStartup();
        final IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
        MApplication application = workbench.getService(MApplication.class);
        MWindow holder = MBasicFactory.INSTANCE.createTrimmedWindow();
        holder.setElementId("com.ibm.rcp.platform.daemonWindow"); //$NON-NLS-1$
        holder.setVisible(false);
        holder.getPersistedState().put(org.eclipse.e4.ui.workbench.IWorkbench.PERSIST_STATE, Boolean.FALSE.toString());
        application.getChildren().add(holder);
        workbench.addWindowListener(new IWindowListener() {
            public void windowClosed(IWorkbenchWindow window) {
                Tray tray = workbench.getDisplay().getSystemTray();
                if (workbench.getWorkbenchWindowCount() == 0 && (tray == null || tray.getItemCount() == 0)
                        && !workbench.isClosing()) {
                    workbench.close();
                }
            }

            public void windowActivated(IWorkbenchWindow window) {
            }

            public void windowDeactivated(IWorkbenchWindow window) {
            }

            public void windowOpened(IWorkbenchWindow window) {
            }
        });
    }

    /**
     * Opens a window of the personality.
     * @param perspectiveId the window's first perspective, or null for the personality's
     * @param input the page input, or null for the default one
     * @return the window, or null when it cannot open
     */
    public IWorkbenchWindow openPersonality(String personalityId, String perspectiveId, IAdaptable input) {
        openingPersonality = personalityId;
        try {
            return PlatformUI.getWorkbench().openWorkbenchWindow(
                    perspectiveId != null ? perspectiveId : getPerspective(personalityId),
                    input != null ? input : getDefaultPageInput());
        } catch (WorkbenchException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return null;
        } finally {
            openingPersonality = null;
        }
    }

    /** The personality the program opens first. */
    public static String getDefaultPersonality() {
        IProduct product = Platform.getProduct();
        String id = product != null ? product.getProperty(PRODUCT_DEFAULT_PERSONALITY) : null;
        if (id == null) {
            IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(PERSONALITIES_POINT);
            if (elements.length > 0) {
                id = elements[0].getAttribute("id"); //$NON-NLS-1$
            }
        }
        return id;
    }

    private static IConfigurationElement findPersonality(String id) {
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(PERSONALITIES_POINT);
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getAttribute("id").equals(id)) { //$NON-NLS-1$
                return elements[i];
            }
        }
        return null;
    }

    private static String getPerspective(String personalityId) {
        IConfigurationElement element = findPersonality(personalityId);
        String perspective = element != null ? element.getAttribute("perspective") : null; //$NON-NLS-1$
        return perspective != null ? perspective : EmptyPerspective.ID;
    }
}
