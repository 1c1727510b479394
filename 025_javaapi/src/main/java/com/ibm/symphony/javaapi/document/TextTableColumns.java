/*
 * Declares a table's column collection: a count, index lookup and a shared int width. Add and
 * remove each come in three overloads: with no argument, at an index, or at an index for a count
 * of columns.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTableColumns
{
  public abstract Application getApplication();

  public abstract int getCount();

  public abstract TextTableColumn add()
    throws SymphonyException;

  public abstract TextTableColumn add(int index)
    throws SymphonyException;

  /**
   * Returns a single TextTableColumn even when count columns are added.
   */
  public abstract TextTableColumn add(int index, int count)
    throws SymphonyException;

  public abstract TextTableColumn item(int index)
    throws SymphonyException;

  public abstract void remove()
    throws SymphonyException;

  public abstract void remove(int index)
    throws SymphonyException;

  public abstract void remove(int index, int count)
    throws SymphonyException;

  public abstract int getWidth();

  public abstract void setWidth(int width);
}
