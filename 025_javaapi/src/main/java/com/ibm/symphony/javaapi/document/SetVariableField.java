/*
 * Declares a Field tied to a named variable whose content, double value and visibility can be set.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface SetVariableField extends Field
{
  public abstract String getVariableName();

  public abstract void setContent(String content);

  public abstract void setValue(double value);

  public abstract double getValue();

  public abstract void setVisible(boolean visible);

  public abstract boolean isVisible();
}
