/*
 * Declares an embedded graphic with a settable name, settable int width and height, its TextRange
 * and removal.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface TextGraphic
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract int getHeight();

  public abstract int getWidth();

  public abstract void setWidth(int width);

  public abstract void setHeight(int height);

  public abstract TextRange getRange();

  public abstract void remove();
}
