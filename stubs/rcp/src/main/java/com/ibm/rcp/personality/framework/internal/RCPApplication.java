/*
 * Stand-in for the vendor platform's application: it runs the workbench with the personality
 * workbench advisor. Like the platform's launcher, it shows the product's splash image (splash.bmp
 * of the product's bundle) as the workbench's splash shell, and it hands a later launch on the
 * same workspace to the running program, whose daemon commands (com.ibm.rcp.platform.daemonCommands
 * contributions for the default personality) take its arguments.
 */
package com.ibm.rcp.personality.framework.internal;

import com.ibm.rcp.core.daemon.RcpDCommand;
import com.ibm.rcp.core.daemon.internal.Daemon;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.FrameworkUtil;

public class RCPApplication implements IApplication {

    public static final String DAEMON_COMMANDS_POINT = "com.ibm.rcp.platform.daemonCommands"; //$NON-NLS-1$

    private static final String SPLASH_SHELL = "org.eclipse.ui.workbench.splashShell"; //$NON-NLS-1$

    private static final String SPLASH_HANDLE = "org.eclipse.equinox.launcher.splash.handle"; //$NON-NLS-1$

    private static final Logger logger = Logger.getLogger(RCPApplication.class.getPackage().getName());

    public Object start(IApplicationContext context) throws Exception {
        String[] args = Platform.getApplicationArgs();
        File daemonFile = Platform.getStateLocation(FrameworkUtil.getBundle(getClass())).append("daemon.properties").toFile(); //$NON-NLS-1$
        Location workspace = Platform.getInstanceLocation();
        if (!workspace.lock()) {
            // another program runs on this workspace: it takes the arguments
            if (Daemon.send(daemonFile, args)) {
                return EXIT_OK;
            }
            logger.severe("The workspace is in use: " + workspace.getURL()); //$NON-NLS-1$
            return Integer.valueOf(1);
        }
        Display display = PlatformUI.createDisplay();
        StartupSynchronizer synchronizer = new StartupSynchronizer(display);
        display.setSynchronizer(synchronizer);
        Daemon daemon = null;
        try {
            List<String> commandLine = Arrays.asList(Platform.getCommandLineArgs());
            if (!commandLine.contains("-nosplash") && !commandLine.contains("-nogui")) { //$NON-NLS-1$ //$NON-NLS-2$
                openSplash(display);
            }
            daemon = Daemon.start(daemonFile, new Daemon.Handler() {
                public void handle(String[] launchArgs) {
                    runCommands(launchArgs);
                }
            });
            int code = PlatformUI.createAndRunWorkbench(display, new RCPWorkbenchAdvisor(synchronizer));
            return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
        } finally {
            if (daemon != null) {
                daemon.stop();
            }
            display.dispose();
            workspace.release();
        }
    }

    public void stop() {
        final Display display = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getDisplay() : null;
        if (display != null && !display.isDisposed()) {
            display.syncExec(new Runnable() {
                public void run() {
                    if (!display.isDisposed()) {
                        PlatformUI.getWorkbench().close();
                    }
                }
            });
        }
    }

    /** Runs the daemon commands of the default personality with the arguments of a later launch. */
    static void runCommands(String[] args) {
        String personality = RCPWorkbenchAdvisor.getDefaultPersonality();
        IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(DAEMON_COMMANDS_POINT);
        for (int i = 0; i < elements.length; i++) {
            String target = elements[i].getAttribute("personality"); //$NON-NLS-1$
            if (target != null && !target.equals(personality)) {
                continue;
            }
            try {
                ((RcpDCommand) elements[i].createExecutableExtension("class")).execute(args, 0, elements[i]); //$NON-NLS-1$
            } catch (CoreException e) {
                logger.log(Level.WARNING, e.getMessage(), e);
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "Daemon command failed", e); //$NON-NLS-1$
            }
        }
    }

    /**
     * Shows the product's splash image and hands its shell to the workbench, which gives it to the
     * product's splash handler and closes it once the workbench runs.
     */
    private static void openSplash(Display display) {
        IProduct product = Platform.getProduct();
        URL url = product != null ? FileLocator.find(product.getDefiningBundle(), new Path("splash.bmp"), null) : null; //$NON-NLS-1$
        if (url == null) {
            return;
        }
        final Image image;
        try {
            InputStream in = url.openStream();
            try {
                image = new Image(display, in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return;
        }
        Shell shell = new Shell(display, SWT.NO_TRIM | SWT.ON_TOP);
        shell.setBackgroundImage(image);
        shell.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                image.dispose();
            }
        });
        Rectangle bounds = image.getBounds();
        Rectangle area = display.getPrimaryMonitor().getClientArea();
        shell.setBounds(area.x + (area.width - bounds.width) / 2, area.y + (area.height - bounds.height) / 2,
                bounds.width, bounds.height);
        shell.open();
        display.setData(SPLASH_SHELL, shell);
        System.setProperty(SPLASH_HANDLE, String.valueOf(shell.handle));
    }
}
