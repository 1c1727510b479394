/*
 * Declares the current selection: its TextRange, cut, copy and paste, setting from two ranges, and
 * hyperlink insertion.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface Selection
{
  public abstract TextRange getRange();

  public abstract void cut();

  public abstract void copy();

  public abstract void paste();

  public abstract void setRange(TextRange start, TextRange end);

  public abstract void insertHyperLink(String text, String url);
}
