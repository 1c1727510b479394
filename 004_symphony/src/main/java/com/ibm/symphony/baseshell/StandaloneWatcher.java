/*
 * Declares a one-method callback, preStandaloneOpen, taking no arguments and returning nothing.
 */
package com.ibm.symphony.baseshell;

public interface StandaloneWatcher {

	void preStandaloneOpen();

}
