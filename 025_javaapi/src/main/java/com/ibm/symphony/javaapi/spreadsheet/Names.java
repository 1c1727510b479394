/*
 * A collection of Name entries looked up by String rather than by index. add takes the command,
 * what the entry refers to and a visable flag. getNames returns the names as a String array.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Names {

	public int getCount();

	public Name add(String command, String refersTo, boolean visable)
			throws SymphonyException;

	public String[] getNames() throws SymphonyException;

	public Name item(String anobject) throws SymphonyException;

	public Application getApplication();
}
