package com.ibm.symphony.tests.bundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/** A view named "Report", to see the window title follow the active part. */
public class ReportView extends ViewPart {

    public void createPartControl(Composite parent) {
        new Label(parent, SWT.NONE).setText("Report");
    }

    public void setFocus() {
    }
}
