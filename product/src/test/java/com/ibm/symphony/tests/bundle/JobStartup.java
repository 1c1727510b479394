package com.ibm.symphony.tests.bundle;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.ibm.symphony.javaapi.internal.WindowHelper;

/**
 * Drives a job inside the program's own application: with "-check NAME -record FILE" among the
 * program arguments, runs the job class NAME once the workbench has started, writes its record to
 * FILE and closes the workbench. Without them it does nothing.
 */
public class JobStartup implements IStartup {

    private static String file;

    public void earlyStartup() {
        String[] args = Platform.getApplicationArgs();
        String job = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-check".equals(args[i])) job = args[i + 1];
            if ("-record".equals(args[i])) file = args[i + 1];
        }
        if (job == null) return;
        Properties record = new Properties();
        try {
            ((TestApplication.Job) Class.forName(getClass().getPackage().getName() + "." + job)
                    .getDeclaredConstructor().newInstance()).run(record);
        } catch (Throwable t) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            record.setProperty("error", trace.toString());
        }
        save(record);
        // a failed job may leave changed documents or a dialog behind: the run ends now
        if (record.getProperty("error") != null) java.lang.Runtime.getRuntime().halt(1);
        Display display = PlatformUI.getWorkbench().getDisplay();
        if (!display.isDisposed()) {
            display.asyncExec(() -> {
                if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().close();
            });
        }
    }

    /** Writes the record now (a job that ends the program writes it before it does so). */
    static synchronized void save(Properties record) {
        try (OutputStream out = new FileOutputStream(file)) {
            record.store(out, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> T sync(Callable<T> task) throws Exception {
        return TestApplication.sync(PlatformUI.getWorkbench().getDisplay(), task);
    }

    static IWorkbenchWindow waitForMainWindow(long millis) throws Exception {
        return waitForWindow(() -> WindowHelper.getInstance().getStandaloneMainWindow(), millis);
    }

    /** The mail client's main window, which its product opens at start. */
    static IWorkbenchWindow waitForMailWindow(long millis) throws Exception {
        return waitForWindow(() -> WindowHelper.getInstance().getHannoverMainWindow(), millis);
    }

    private static IWorkbenchWindow waitForWindow(Callable<IWorkbenchWindow> find, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            IWorkbenchWindow window = sync(find);
            if (window != null) return window;
            Thread.sleep(200);
        }
        throw new IllegalStateException("no main window");
    }

    /** Polls the condition up to the time given; its last value. */
    static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        boolean value;
        while (!(value = condition.call()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        return value;
    }
}
