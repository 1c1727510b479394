/*
 * Stand-in for the vendor platform's workbench advisor: every window belongs to a personality
 * contributed to com.ibm.rcp.platform.personalities, whose factory makes the window's advisor. The
 * first window opens the product's default personality (product property "defaultPersonality",
 * else the first contributed), unless the program starts with -nogui.
 * A program with an icon in the system tray stays up after its last window closes, waiting for the
 * next launch; otherwise it ends then.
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
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.di.PersistState;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.widgets.Display;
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
import org.eclipse.ui.internal.WorkbenchWindow;

public class RCPWorkbenchAdvisor extends WorkbenchAdvisor {

    public static final String PERSONALITIES_POINT = "com.ibm.rcp.platform.personalities"; //$NON-NLS-1$

    public static final String PRODUCT_DEFAULT_PERSONALITY = "defaultPersonality"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(RCPWorkbenchAdvisor.class.getPackage().getName());

    private static RCPWorkbenchAdvisor instance;

    // the personality of the window openPersonality is opening
    private String openingPersonality;

    // with -nogui, the window the application model starts with: not a personality's window
    private MWindow modelWindow;

    // started with -nogui, and not yet waiting for a window
    private boolean noGui = false;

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
        // the personalities' windows come back as they were left (their restore type)
        configurer.setSaveAndRestore(true);
        configurer.setExitOnLastWindowClose(false);
    }

    /**
     * The workbench keeps the state of the views its windows show; the views of the windows' other
     * tabs (perspectives) keep theirs too, so that every tab comes back as it was left.
     */
    public boolean preShutdown() {
        IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
        IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
        for (int i = 0; i < windows.length; i++) {
            MWindow window = ((WorkbenchWindow) windows[i]).getModel();
            for (MPart part : workbench.getService(EModelService.class).findElements(window, null, MPart.class, null)) {
                if (part.getObject() != null && part.getContext() != null) {
                    ContextInjectionFactory.invoke(part.getObject(), PersistState.class, part.getContext(), null);
                }
            }
        }
        return super.preShutdown();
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
        if (modelWindow != null && ((WorkbenchWindow) configurer.getWindow()).getModel() == modelWindow) {
            // the workbench makes a window of every window of its model; this one has no personality
            return new WorkbenchWindowAdvisor(configurer) {
            };
        }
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

    /**
     * With -nogui the program starts without a window; a later launch opens one. Until the
     * program waits for it (postStartup), the window the application model starts with, hidden,
     * holds the workbench's event loop, which ends when no window is left.
     */
    public boolean openWindows() {
        String[] args = Platform.getCommandLineArgs();
        for (int i = 0; i < args.length; i++) {
            if ("-nogui".equals(args[i])) { //$NON-NLS-1$
                MApplication application = getWorkbenchConfigurer().getWorkbench().getService(MApplication.class);
                if (!application.getChildren().isEmpty()) {
                    modelWindow = application.getChildren().get(0);
                } else {
                    modelWindow = MBasicFactory.INSTANCE.createTrimmedWindow();
                    application.getChildren().add(modelWindow);
                }
                modelWindow.setVisible(false);
                modelWindow.getPersistedState().put(org.eclipse.e4.ui.workbench.IWorkbench.PERSIST_STATE, Boolean.FALSE.toString());
                noGui = true;
                return true;
            }
        }
        return super.openWindows();
    }

    /**
     * While the program has no window it waits for one, running the event loop here; this is the
     * case after a start with -nogui, and after its last window closed while it has a tray icon.
     * When the last window closes and there is no tray icon, the program ends.
     */
    public void postStartup() {
        super.postStartup();
        final IWorkbench workbench = getWorkbenchConfigurer().getWorkbench();
        workbench.addWindowListener(new IWindowListener() {
            public void windowClosed(IWorkbenchWindow window) {
                if (noGui || workbench.getWorkbenchWindowCount() > 0 || workbench.isClosing()) {
                    return;
                }
                Tray tray = workbench.getDisplay().getSystemTray();
                if (tray != null && tray.getItemCount() > 0) {
                    waitForWindow(workbench);
                } else {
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
        if (noGui) {
            workbench.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    if (modelWindow.getParent() != null) {
                        modelWindow.getParent().getChildren().remove(modelWindow);
                    }
                    noGui = false;
                    waitForWindow(workbench);
                }
            });
        }
    }

    private static void waitForWindow(IWorkbench workbench) {
        Display display = workbench.getDisplay();
        while (workbench.getWorkbenchWindowCount() == 0 && !workbench.isClosing() && !display.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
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
