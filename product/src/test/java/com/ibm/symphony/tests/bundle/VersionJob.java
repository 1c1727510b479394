/*
 * Waits for the main window, then polls for the new-version alert; if it appears, the job reads
 * its text, closes it and records 'alert', 'message' and 'closed'. The alert window is read by
 * reflection from the private alertWindow field of the NewVersionAlert instance. Each access to
 * its shell runs inside sync.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.lang.reflect.Field;
import java.util.Properties;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.ibm.symphony.realtime.alerts.ui.DefaultAlertWindow;
import com.ibm.symphony.versioncheck.ui.NewVersionAlert;

/**
 * In the program's own start: whether the update check brings up the new-version alert, its
 * message, and closing it by hand (which defers it to its prompt frequency).
 */
public class VersionJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        JobStartup.waitForMainWindow(60000);
        // If no alert appears within 20000, only 'alert' is recorded, as false.
        boolean shown = waitFor(() -> NewVersionAlert.isThereAlertWindowOn(), 20000);
        record.setProperty("alert", String.valueOf(shown));
        if (!shown) return;
        Field field = NewVersionAlert.class.getDeclaredField("alertWindow");
        field.setAccessible(true);
        // The field can be set before its shell exists or shows, so the check is repeated inside
        // sync until the shell is visible.
        waitFor(() -> sync(() -> {
            DefaultAlertWindow window = (DefaultAlertWindow) field.get(NewVersionAlert.getInstance());
            return window != null && window.getAlertShell() != null && window.getAlertShell().isVisible();
        }), 10000);
        DefaultAlertWindow window = (DefaultAlertWindow) field.get(NewVersionAlert.getInstance());
        record.setProperty("message", sync(() -> message(window.getAlertShell())));
        Thread.sleep(2000);
        sync(() -> {
            window.closeAlert(true);
            return null;
        });
        record.setProperty("closed", String.valueOf(waitFor(() -> !NewVersionAlert.isThereAlertWindowOn(), 10000)));
    }

    /**
     * Searches depth-first and returns the text of the first StyledText met in child order; with
     * none it returns null.
     */
    private static String message(Composite parent) {
        for (Control child : parent.getChildren()) {
            if (child instanceof StyledText) return ((StyledText) child).getText();
            if (child instanceof Composite) {
                String text = message((Composite) child);
                if (text != null) return text;
            }
        }
        return null;
    }
}
