/*
 * Declares a named Field whose content, double value and visibility can be set and read.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface UserField extends Field
{
  public abstract void setContent(String content);

  public abstract String getName();

  public abstract double getValue();

  public abstract void setValue(double value);

  public abstract boolean isVisible();

  public abstract void setVisible(boolean visible);
}
