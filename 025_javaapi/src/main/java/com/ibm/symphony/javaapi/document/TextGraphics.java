/*
 * Declares the graphic collection: a count, index lookup, and add from a name, a TextRange and a
 * url string; add and item can throw SymphonyException.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextGraphics
{
  public abstract int getCount();

  public abstract TextGraphic add(String name, TextRange range, String url)
    throws SymphonyException;

  public abstract TextGraphic item(int index)
    throws SymphonyException;
}
