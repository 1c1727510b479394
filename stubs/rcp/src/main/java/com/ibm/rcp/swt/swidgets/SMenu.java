/*
 * Stand-in for the vendor platform's menu widget: an SWT pop-up menu of a control.
 */
package com.ibm.rcp.swt.swidgets;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

public class SMenu {

    private final Menu menu;

    public SMenu(Control parent) {
        menu = new Menu(parent);
    }

    public Menu getMenu() {
        return menu;
    }
}
