/*
 * Stand-in for the vendor platform's cool bar widget: a row of tool bars.
 */
package com.ibm.rcp.swt.swidgets;

import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class SCoolBar extends Composite {

    public SCoolBar(Composite parent, int style) {
        super(parent, style);
        setLayout(new RowLayout());
    }
}
