/*
 * Stand-in for the vendor platform's action contribution item: a JFace ActionContributionItem
 * that also fills the platform's own tool bar, cool bar and menu widgets. A subclass made without
 * an action supplies it through getAction().
 */
package com.ibm.rcp.jface.action;

import com.ibm.rcp.swt.swidgets.SCoolBar;
import com.ibm.rcp.swt.swidgets.SMenu;
import com.ibm.rcp.swt.swidgets.SToolBar;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;

public class SActionContributionItem extends ContributionItem {

    public static final int MODE_FORCE_TEXT = ActionContributionItem.MODE_FORCE_TEXT;

    private ActionContributionItem item;

    protected SActionContributionItem() {
    }

    public SActionContributionItem(IAction action) {
        this(new ActionContributionItem(action));
    }

    public SActionContributionItem(ActionContributionItem item) {
        super(item.getId());
        this.item = item;
    }

    private ActionContributionItem getItem() {
        if (item == null) {
            item = new ActionContributionItem(getAction());
        }
        return item;
    }

    public IAction getAction() {
        return getItem().getAction();
    }

    public String getId() {
        return super.getId() != null ? super.getId() : getAction().getId();
    }

    public void fill(Menu parent, int index) {
        getItem().fill(parent, index);
    }

    public void fill(ToolBar parent, int index) {
        getItem().fill(parent, index);
    }

    public void fill(SToolBar parent, int index) {
        getItem().fill(parent.getToolBar(), index);
    }

    /** Each item of a cool bar is a tool bar of its own. */
    public void fill(SCoolBar parent, int index) {
        getItem().fill(new SToolBar(parent, SWT.FLAT).getToolBar(), 0);
    }

    public void fill(SMenu parent, int index) {
        getItem().fill(parent.getMenu(), index);
    }

    public int getMode() {
        return getItem().getMode();
    }

    public void setMode(int mode) {
        getItem().setMode(mode);
    }

    public boolean isDynamic() {
        return getItem().isDynamic();
    }

    public boolean isEnabled() {
        return getItem().isEnabled();
    }

    public boolean isVisible() {
        return super.isVisible() && getItem().isVisible();
    }

    public void update() {
        getItem().update();
    }

    public void update(String propertyName) {
        getItem().update(propertyName);
    }

    public void dispose() {
        getItem().dispose();
    }
}
