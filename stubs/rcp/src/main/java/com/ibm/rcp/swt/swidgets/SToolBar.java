/*
 * Stand-in for the vendor platform's tool bar widget: a composite holding an SWT tool bar.
 */
package com.ibm.rcp.swt.swidgets;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class SToolBar extends Composite {

    private final ToolBar toolBar;

    public SToolBar(Composite parent, int style) {
        super(parent, 0);
        setLayout(new FillLayout());
        toolBar = new ToolBar(this, style);
    }

    public ToolBar getToolBar() {
        return toolBar;
    }
}
