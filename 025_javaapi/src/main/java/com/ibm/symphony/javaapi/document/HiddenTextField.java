/*
 * Declares a Field whose content and condition string can be set, and whose visibility can be
 * read.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface HiddenTextField extends Field
{
  public abstract void setContent(String content);

  public abstract boolean isVisible();

  public abstract String getCondition();

  public abstract void setCondition(String condition);
}
