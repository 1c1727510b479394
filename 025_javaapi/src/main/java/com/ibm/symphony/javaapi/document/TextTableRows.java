/*
 * Declares a table's row collection: a count, index lookup, and auto height and height for the
 * rows as a whole. Add and remove come in three overloads each: with no argument, with an index,
 * or with an index and a count.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTableRows
{
  public abstract Application getApplication();

  public abstract boolean isAutoHeight();

  public abstract void setAutoHeight(boolean autoHeight);

  public abstract int getCount();

  public abstract int getHeight();

  public abstract void setHeight(int height);

  /**
   * Returns one TextTableRow even when count rows are added, and, like every add and remove here,
   * can throw SymphonyException.
   */
  public abstract TextTableRow add(int index, int count)
    throws SymphonyException;

  public abstract TextTableRow add(int index)
    throws SymphonyException;

  public abstract TextTableRow add()
    throws SymphonyException;

  public abstract TextTableRow item(int index)
    throws SymphonyException;

  public abstract void remove()
    throws SymphonyException;

  public abstract void remove(int index)
    throws SymphonyException;

  public abstract void remove(int index, int count)
    throws SymphonyException;
}
