/*
 * Stand-in for the vendor platform's launcher item parameter, as the UI launcher's items name it.
 */
package com.ibm.rcp.ui.launcher;

public class LauncherItemParameter extends com.ibm.rcp.jface.launcher.LauncherItemParameter {

    public LauncherItemParameter(String id, String name) {
        super(id, name);
    }
}
