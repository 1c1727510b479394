/*
 * Declares a Field that shows a named variable and holds an int display mode and a double value.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface ShowVariableField extends Field
{
  /**
   * Display-mode constants 0 and 1; setVariable and getDisplayMode use a plain int, and nothing
   * here limits it to these.
   */
  public static final int DISPLAY_NUMBER_MODE = 0;
  public static final int DISPLAY_STRING_MODE = 1;

  public abstract void setVariable(String variableName);

  public abstract void setVariable(String variableName, int displayMode);

  public abstract int getDisplayMode();

  public abstract String getVariableName();

  public abstract double getValue();
}
