/*
 * Stand-in for the vendor platform's slide effect: the shell slides from a start position to its
 * bounds, and back out when hidden, a tenth of the way a step.
 */
package com.ibm.rcp.jface.window.effects;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

public class SlideEffect extends TransitionEffect {

    private Rectangle start;

    private int step;

    private int direction;

    public SlideEffect(Shell shell, int defaultCallbackInterval) {
        super(shell, defaultCallbackInterval);
    }

    /** 0 slides in from the right (east), 1 from the left. */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void showShell(Shell shell, Rectangle bounds, Rectangle start) {
        this.start = start;
        showShell(shell, bounds);
    }

    public boolean showShellSatisfied() {
        return step >= 10;
    }

    public int showShellStep() {
        step++;
        place();
        shell.setVisible(true);
        return 0;
    }

    public boolean hideShellSatisfied() {
        return step <= 0;
    }

    public int hideShellStep() {
        step--;
        place();
        return 0;
    }

    private void place() {
        Rectangle from = start != null ? start
                : new Rectangle(bounds.x + (direction == 0 ? bounds.width : -bounds.width), bounds.y, bounds.width, bounds.height);
        shell.setLocation(from.x + (bounds.x - from.x) * step / 10, from.y + (bounds.y - from.y) * step / 10);
    }
}
