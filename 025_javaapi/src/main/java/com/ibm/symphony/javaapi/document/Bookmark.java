/*
 * Declares a named bookmark that gives its TextRange and can remove itself.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface Bookmark
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract TextRange getRange();

  public abstract void remove();
}
