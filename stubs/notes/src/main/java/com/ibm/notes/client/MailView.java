/*
 * Stand-in for the mail client's mail view, the part its main window shows in a tab of its own: an
 * empty area here.
 */
package com.ibm.notes.client;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class MailView extends ViewPart {

    public static final String ID = "com.ibm.notes.client.mail"; //$NON-NLS-1$

    private Composite area;

    public void createPartControl(Composite parent) {
        area = parent;
    }

    public void setFocus() {
        area.setFocus();
    }
}
