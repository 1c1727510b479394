/*
 * Declares the base field type: text content, an int type code, its TextRange and removal.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface Field
{
  public abstract String getContent();

  public abstract void remove();

  public abstract int getType();

  public abstract TextRange getRange();
}
