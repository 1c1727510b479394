/*
 * Hands the launch arguments straight to ArgumentsHelper.process, ignoring the count and
 * configuration element.
 */
package com.ibm.symphony.notes.personality;

import com.ibm.rcp.core.daemon.RcpDCommand;
import com.ibm.symphony.baseshell.ArgumentsHelper;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Processes launch arguments
 */
public class SEditorCommand implements RcpDCommand{

	public void execute(String[] args, int num, IConfigurationElement config) 
	{
		ArgumentsHelper.process(args);
	}

}
