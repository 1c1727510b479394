/*
 * Records how many windows exist at start, then runs start.sh -service as a second process. That
 * process shares this instance's data location but has a new config directory, and it gets up to
 * 90 seconds to exit. Afterwards the job records whether a main window appeared, the display's
 * preload data, and whether the office connected within 60 seconds.
 */
package com.ibm.symphony.tests.bundle;

import static com.ibm.symphony.tests.bundle.JobStartup.sync;
import static com.ibm.symphony.tests.bundle.JobStartup.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;

import com.ibm.symphony.core.SuperODCPlugin;

/**
 * A program started with -nogui has no window; a second launch on its workspace (here with
 * -service) ends at once and hands its arguments to it, which opens its main window and connects
 * the office.
 */
public class SecondLaunch implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        record.setProperty("windowsAtStart", String.valueOf(sync(() -> PlatformUI.getWorkbench().getWorkbenchWindowCount())));

        File config = Files.createTempDirectory("second").toFile();
        // Output and errors are merged into output.txt in the temporary config directory.
        ProcessBuilder launch = new ProcessBuilder(new File(System.getProperty("user.dir"), "start.sh").getPath(), "-service")
                .redirectErrorStream(true).redirectOutput(new File(config, "output.txt"));
        // SYMPHONY_DATA points at this instance's location, so both launches use one workspace.
        launch.environment().put("SYMPHONY_DATA", new File(Platform.getInstanceLocation().getURL().getFile()).getPath());
        launch.environment().put("SYMPHONY_CONFIG", config.getPath());
        Process second = launch.start();
        boolean ended = second.waitFor(90, TimeUnit.SECONDS);
        // exitValue is only read once the process has ended; otherwise "running" is recorded and
        // the process is then killed.
        record.setProperty("secondExit", ended ? String.valueOf(second.exitValue()) : "running");
        if (!ended) second.destroyForcibly();

        record.setProperty("window", String.valueOf(JobStartup.waitForMainWindow(30000) != null));
        record.setProperty("preloaded", String.valueOf(sync(
                () -> PlatformUI.getWorkbench().getDisplay().getData("symphony_xpd_preload"))));
        record.setProperty("connected", String.valueOf(waitFor(
                () -> SuperODCPlugin.getDefault().getConnectionService().isConnected(), 60000)));
    }
}
