/*
 * Declares the section collection: a count, index lookup, and add from a name and a TextRange,
 * with an overload that also takes an int columns; add and item can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextSections
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract TextSection add(String name, TextRange range)
    throws SymphonyException;

  public abstract TextSection add(String name, TextRange range, int columns)
    throws SymphonyException;

  public abstract TextSection item(int index)
    throws SymphonyException;
}
