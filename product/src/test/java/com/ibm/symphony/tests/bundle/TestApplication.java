package com.ibm.symphony.tests.bundle;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * Test application inside the running program: runs the job class named by -job and writes what
 * it records to the file named by -record.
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
        try {
            ((Job) Class.forName(TestApplication.class.getPackage().getName() + "." + job)
                    .getDeclaredConstructor().newInstance()).run(record);
        } catch (Throwable t) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            record.setProperty("error", trace.toString());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            record.store(out, job);
        }
        return EXIT_OK;
    }

    public void stop() {
    }

    /** Runs a task on the given display's thread and hands back its result. */
    static <T> T sync(org.eclipse.swt.widgets.Display display, Callable<T> task) throws Exception {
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
