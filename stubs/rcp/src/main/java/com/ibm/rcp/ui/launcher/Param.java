/*
 * Stand-in for the vendor platform's launcher item attribute, as the UI launcher's items take it.
 */
package com.ibm.rcp.ui.launcher;

public class Param extends com.ibm.rcp.jface.launcher.Param {

    public Param(String name, String value) {
        super(name, value);
    }
}
