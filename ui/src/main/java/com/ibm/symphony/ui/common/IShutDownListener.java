package com.ibm.symphony.ui.common;

/**
 * Told before the program shuts down, or before the windows of a personality close.
 */
public interface IShutDownListener {

	/**
	 * @return false to keep the program running
	 */
	public boolean handleShutdown();

	/**
	 * @return false to keep the personality's windows open
	 */
	public boolean handlePersonalityShutdown(String personality);
}
