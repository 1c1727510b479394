/*
 * Declares one table column with a settable int width.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextTableColumn
{
  public abstract Application getApplication();

  public abstract int getWidth();

  public abstract void setWidth(int width);
}
