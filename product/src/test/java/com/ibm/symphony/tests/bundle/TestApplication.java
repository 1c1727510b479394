package com.ibm.symphony.tests.bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Test application inside the running program: runs the job class named by -job in a workbench and
 * writes what it records to the file named by -record.
 */
public class TestApplication implements IApplication {

    /** A job of the running program, driven by a test; it fills the record. */
    public interface Job {
        void run(Properties record) throws Exception;
    }

    public Object start(IApplicationContext context) throws Exception {
        String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        String job = null, file = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-job".equals(args[i])) job = args[i + 1];
            if ("-record".equals(args[i])) file = args[i + 1];
        }
        Properties record = new Properties();
        String name = job, recordFile = file;
        Display display = PlatformUI.createDisplay();
        // The job runs off the UI thread once a workbench (without windows) is up, as the
        // program's own code expects one.
        PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
            public String getInitialWindowPerspectiveId() {
                return null;
            }

            public boolean openWindows() {
                return true;
            }

            public void postStartup() {
                new Thread(() -> {
                    try {
                        ((Job) Class.forName(TestApplication.class.getPackage().getName() + "." + name)
                                .getDeclaredConstructor().newInstance()).run(record);
                    } catch (Throwable t) {
                        StringWriter trace = new StringWriter();
                        t.printStackTrace(new PrintWriter(trace));
                        record.setProperty("error", trace.toString());
                        // a failed job may leave changed documents or a dialog behind: the run ends now
                        store(record, recordFile, name);
                        java.lang.Runtime.getRuntime().halt(1);
                    }
                    display.asyncExec(() -> PlatformUI.getWorkbench().close());
                }).start();
            }
        });
        store(record, file, job);
        return EXIT_OK;
    }

    private static void store(Properties record, String file, String job) {
        try (OutputStream out = new FileOutputStream(file)) {
            record.store(out, job);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
    }

    /** Runs a task on the given display's thread and hands back its result. */
    static <T> T sync(Display display, Callable<T> task) throws Exception {
        Object[] result = new Object[2];
        display.syncExec(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        if (result[1] != null) throw (Exception) result[1];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
