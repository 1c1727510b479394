/*
 * Stand-in for the vendor platform's launcher settings: the default text direction of the
 * program, from the workbench's default orientation.
 */
package com.ibm.rcp.core.launcher;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;

public class Launcher {

    /**
     * @return "rtl" when windows lay out from right to left, else "ltr"
     */
    public static String getBidiDefault() {
        return Window.getDefaultOrientation() == SWT.RIGHT_TO_LEFT ? "rtl" : "ltr"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
