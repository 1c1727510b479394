/*
 * Stand-in for the vendor platform's launcher item parameter: a command parameter with free
 * values.
 */
package com.ibm.rcp.jface.launcher;

import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.IParameterValues;

public class LauncherItemParameter implements IParameter {

    private final String id;

    private final String name;

    public LauncherItemParameter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Any value goes; there is no list to choose from. */
    public IParameterValues getValues() {
        return null;
    }

    public boolean isOptional() {
        return true;
    }
}
