/*
 * Declares a Field for a date or time that holds a java.util.Date value, an int display mode and a
 * fixed flag.
 */
package com.ibm.symphony.javaapi.document;

import java.util.Date;

public abstract interface DateTimeField extends Field
{
  /**
   * Display-mode constants 0 and 1; the mode accessors use a plain int, so the type does not limit
   * callers to these.
   */
  public static final int DISPLAY_TIME = 0;
  public static final int DISPLAY_DATE = 1;

  public abstract void setDisplayMode(int displayMode);

  public abstract int getDisplayMode();

  public abstract void setValue(Date value);

  public abstract Date getValue();

  public abstract boolean isFixed();

  public abstract void setFixed(boolean fixed);
}
