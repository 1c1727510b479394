/*
 * Stand-in for the vendor platform's tool bar manager: a JFace tool bar manager whose control is
 * the platform's tool bar widget (SToolBar), made by createControl2.
 */
package com.ibm.rcp.jface.action;

import com.ibm.rcp.swt.swidgets.SToolBar;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SToolBarManager {

    private final int style;

    private final List<IContributionItem> items = new ArrayList<IContributionItem>();

    private ToolBarManager manager;

    private SToolBar control;

    public SToolBarManager(int style) {
        this.style = style;
    }

    public void add(IContributionItem item) {
        items.add(item);
        if (manager != null) {
            manager.add(item);
            manager.update(true);
        }
    }

    /** The tool bar widget with the items, made once in the parent. */
    public Control createControl2(Composite parent) {
        if (control == null) {
            control = new SToolBar(parent, style);
            manager = new ToolBarManager(control.getToolBar());
            for (IContributionItem item : items) {
                manager.add(item);
            }
            manager.update(true);
        }
        return control;
    }

    public Control getControl2() {
        return control;
    }

    public void dispose() {
        if (manager != null) {
            manager.dispose();
        }
        if (control != null && !control.isDisposed()) {
            control.dispose();
        }
    }
}
