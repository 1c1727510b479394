/*
 * Stand-in for the vendor platform's launcher item attribute: a name and value of the item's
 * contribution.
 */
package com.ibm.rcp.jface.launcher;

public class Param {

    private final String name;

    private final String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
