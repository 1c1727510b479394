/*
 * Declares the table collection: a count, lookup by index or by name, and add from a TextRange
 * with rows before columns; add and both lookups can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTables
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract TextTable add(TextRange range, int rows, int columns)
    throws SymphonyException;

  public abstract TextTable item(int index)
    throws SymphonyException;

  public abstract TextTable item(String name)
    throws SymphonyException;
}
