/*
 * Declares a paragraph list with a count and int index lookup.
 */
package com.ibm.symphony.javaapi.document;

public abstract interface TextParagraphs
{
  public abstract int getCount();

  public abstract TextParagraph item(int index);
}
