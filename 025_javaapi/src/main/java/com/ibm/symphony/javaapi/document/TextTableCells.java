/*
 * Declares a flat cell collection with a count and index lookup that can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTableCells
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract TextTableCell item(int index)
    throws SymphonyException;
}
