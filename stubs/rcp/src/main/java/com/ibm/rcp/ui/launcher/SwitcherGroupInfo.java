/*
 * Stand-in for the vendor platform's grouping of switcher tabs: the tabs of a window stand in one
 * row here, whatever the style.
 */
package com.ibm.rcp.ui.launcher;

public class SwitcherGroupInfo {

    private int groupStyle;

    public void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }
}
