/*
 * Stand-in for the vendor platform's request to the switcher service: the window, the way the
 * view opens (mode), the view, its tab's title, perspective and personality.
 */
package com.ibm.rcp.ui.launcher;

import org.eclipse.ui.IWorkbenchWindow;

public class SwitcherParam {

    private final IWorkbenchWindow window;

    private int mode;

    private SwitcherGroupInfo groupInfo;

    private String viewId;

    private String secondaryId;

    private String title;

    private String perspectiveId;

    private String personalityId;

    /**
     * @param window the window to show the view in, null for the active one
     */
    public SwitcherParam(IWorkbenchWindow window) {
        this.window = window;
    }

    public IWorkbenchWindow getWindow() {
        return window;
    }

    /**
     * @param mode 0 or 1: a tab of the window; 2: a tab grouped with others; 3: a new window
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setGroupInfo(SwitcherGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPerspectiveId(String perspectiveId) {
        this.perspectiveId = perspectiveId;
    }

    public String getPerspectiveId() {
        return perspectiveId;
    }

    public void setPersonalityId(String personalityId) {
        this.personalityId = personalityId;
    }

    public String getPersonalityId() {
        return personalityId;
    }
}
