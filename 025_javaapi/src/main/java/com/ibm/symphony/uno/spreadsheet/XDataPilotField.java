package com.ibm.symphony.uno.spreadsheet;

import com.sun.star.uno.XInterface;

/**
 * A field of a data pilot table. Its XPropertySet gives Name, Function and Orientation.
 */
public interface XDataPilotField extends XInterface
{
}
