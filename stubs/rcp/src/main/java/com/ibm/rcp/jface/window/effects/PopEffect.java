/*
 * Stand-in for the vendor platform's pop effect: the shell appears and disappears at once.
 */
package com.ibm.rcp.jface.window.effects;

import org.eclipse.swt.widgets.Shell;

public class PopEffect extends TransitionEffect {

    public PopEffect(Shell shell, int defaultCallbackInterval) {
        super(shell, defaultCallbackInterval);
    }

    public boolean showShellSatisfied() {
        return shell.isVisible();
    }

    public int showShellStep() {
        shell.setBounds(bounds);
        shell.setVisible(true);
        return 0;
    }

    public boolean hideShellSatisfied() {
        return !shell.isVisible();
    }

    public int hideShellStep() {
        shell.setVisible(false);
        return 0;
    }
}
