/*
 * Stand-in for the vendor platform's start-up threading: while the splash shows and the workbench
 * starts, runnables that bundles post with Display.asyncExec wait (all but the workbench's start-up
 * runnables), and run once the workbench has started, as on the platform.
 */
package com.ibm.rcp.personality.framework.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Synchronizer;
import org.eclipse.ui.internal.StartupThreading;

class StartupSynchronizer extends Synchronizer {

    private final Display display;

    private final List<Runnable> held = new ArrayList<Runnable>();

    StartupSynchronizer(Display display) {
        super(display);
        this.display = display;
    }

    protected void asyncExec(Runnable runnable) {
        if (runnable != null && !(runnable instanceof StartupThreading.StartupRunnable)) {
            synchronized (held) {
                held.add(runnable);
            }
            return;
        }
        super.asyncExec(runnable);
    }

    /**
     * Hands the held runnables to the display. Called when the workbench's own synchronizer has
     * taken over; it runs them once the workbench has started.
     */
    void release() {
        synchronized (held) {
            for (int i = 0; i < held.size(); i++) {
                display.asyncExec(held.get(i));
            }
            held.clear();
        }
    }
}
