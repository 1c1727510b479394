/*
 * Stand-in for the vendor platform's cool bar manager: the cool bar of a window (the workbench's
 * own manager, to which it hands every call) with a context menu manager, the menu of the cool
 * bar's tool bars.
 */
package com.ibm.rcp.jface.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManagerOverrides;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;

public class SCoolBarManager implements ICoolBarManager {

    private final ICoolBarManager coolBar;

    private IMenuManager contextMenuManager;

    public SCoolBarManager(ICoolBarManager coolBar, IMenuManager contextMenuManager) {
        this.coolBar = coolBar;
        this.contextMenuManager = contextMenuManager;
    }

    public IMenuManager getContextMenuManager() {
        return contextMenuManager;
    }

    public void setContextMenuManager(IMenuManager menuManager) {
        contextMenuManager = menuManager;
    }

    public void add(IToolBarManager toolBarManager) {
        coolBar.add(toolBarManager);
    }

    public boolean getLockLayout() {
        return coolBar.getLockLayout();
    }

    public void setLockLayout(boolean value) {
        coolBar.setLockLayout(value);
    }

    public int getStyle() {
        return coolBar.getStyle();
    }

    public void add(IAction action) {
        coolBar.add(action);
    }

    public void add(IContributionItem item) {
        coolBar.add(item);
    }

    public void appendToGroup(String groupName, IAction action) {
        coolBar.appendToGroup(groupName, action);
    }

    public void appendToGroup(String groupName, IContributionItem item) {
        coolBar.appendToGroup(groupName, item);
    }

    public IContributionItem find(String id) {
        return coolBar.find(id);
    }

    public IContributionItem[] getItems() {
        return coolBar.getItems();
    }

    public IContributionManagerOverrides getOverrides() {
        return coolBar.getOverrides();
    }

    public void insertAfter(String id, IAction action) {
        coolBar.insertAfter(id, action);
    }

    public void insertAfter(String id, IContributionItem item) {
        coolBar.insertAfter(id, item);
    }

    public void insertBefore(String id, IAction action) {
        coolBar.insertBefore(id, action);
    }

    public void insertBefore(String id, IContributionItem item) {
        coolBar.insertBefore(id, item);
    }

    public boolean isDirty() {
        return coolBar.isDirty();
    }

    public boolean isEmpty() {
        return coolBar.isEmpty();
    }

    public void markDirty() {
        coolBar.markDirty();
    }

    public void prependToGroup(String groupName, IAction action) {
        coolBar.prependToGroup(groupName, action);
    }

    public void prependToGroup(String groupName, IContributionItem item) {
        coolBar.prependToGroup(groupName, item);
    }

    public IContributionItem remove(String id) {
        return coolBar.remove(id);
    }

    public IContributionItem remove(IContributionItem item) {
        return coolBar.remove(item);
    }

    public void removeAll() {
        coolBar.removeAll();
    }

    public void update(boolean force) {
        coolBar.update(force);
    }
}
