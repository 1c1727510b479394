/*
 * Declares a text field with content, a double value, a visibility flag, a name, its TextRange and
 * removal. Unlike Field, it reports its type as a String rather than an int, and it also exposes
 * its Application.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextField
{
  public abstract Application getApplication();

  public abstract String getContent();

  public abstract void setContent(String content);

  public abstract String getName();

  public abstract double getValue();

  public abstract void setValue(double value);

  public abstract boolean isVisible();

  public abstract void setVisible(boolean visible);

  public abstract void remove();

  public abstract String getType();

  public abstract TextRange getRange();
}
