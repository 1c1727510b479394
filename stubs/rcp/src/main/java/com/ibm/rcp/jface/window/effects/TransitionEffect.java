/*
 * Stand-in for the vendor platform's window transition effects: a shell is shown, and later
 * hidden, step by step on the display's timer. Subclasses give the steps; the shell stays open for
 * the stay-open time unless the effect is sticky, and is disposed after hiding when asked.
 */
package com.ibm.rcp.jface.window.effects;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class TransitionEffect {

    /** The shell the effect paints, when it is not the shell itself. */
    protected Shell animatedShell;

    protected Shell shell;

    protected Rectangle bounds;

    private final int interval;

    private int stayOpen;

    private boolean disposeShell;

    private boolean sticky;

    /** @param defaultCallbackInterval milliseconds between steps; 0 or less for 10 */
    public TransitionEffect(Shell shell, int defaultCallbackInterval) {
        this.shell = shell;
        this.interval = defaultCallbackInterval > 0 ? defaultCallbackInterval : 10;
    }

    public abstract boolean showShellSatisfied();

    /** One step of showing; the milliseconds to the next one. */
    public abstract int showShellStep();

    public abstract boolean hideShellSatisfied();

    public abstract int hideShellStep();

    public void setStayOpenTimer(int millis) {
        stayOpen = millis;
    }

    public void setDisposeShell(boolean dispose) {
        disposeShell = dispose;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /** Shows the shell at its bounds, then hides it after the stay-open time unless sticky. */
    public void showShell(Shell shell, Rectangle bounds) {
        this.shell = shell;
        this.bounds = bounds;
        run(true, 0);
    }

    private void run(final boolean show, int delay) {
        final Display display = shell.getDisplay();
        display.timerExec(delay, new Runnable() {
            public void run() {
                if (shell.isDisposed()) {
                    return;
                }
                if (show ? showShellSatisfied() : hideShellSatisfied()) {
                    if (show && !sticky) {
                        TransitionEffect.this.run(false, stayOpen);
                    } else if (!show && disposeShell && !shell.isDisposed()) {
                        shell.dispose();
                    }
                    return;
                }
                int next = show ? showShellStep() : hideShellStep();
                TransitionEffect.this.run(show, next > 0 ? next : interval);
            }
        });
    }
}
