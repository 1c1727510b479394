/*
 * Callback with one no-argument method, registered on a Range through addModifyListener.
 */
package com.ibm.symphony.javaapi.spreadsheet;

public interface ModifyListener {

	public void modified();

}
