/*
 * A single field with a name and int codes for its function and orientation. Only setFunction
 * declares SymphonyException; setOrientation does not.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface DataPilotField {

	public Application getApplication();

	public int getFunction();

	public void setFunction(int function) throws SymphonyException;

	public String getName();

	public int getOrientation();

	public void setOrientation(int function);

}
