/*
 * Stand-in for the vendor platform's daemon command: the running program hands it the arguments
 * of a later launch. Commands are contributed to the daemonCommands extension point.
 */
package com.ibm.rcp.core.daemon;

import org.eclipse.core.runtime.IConfigurationElement;

public interface RcpDCommand {

    /**
     * @param args the program arguments of the launch
     * @param flags reserved, 0
     * @param element the contribution of the command, or null when a caller runs it directly
     */
    void execute(String[] args, int flags, IConfigurationElement element);
}
