/*
 * Declares a paragraph's drop-cap settings, which TextParagraph.getDropCap hands out. The settings
 * are a character count, a character style name, the distance from text, the lines to drop and a
 * whole-word flag, with enable and clear actions.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextDropCap
{
  public abstract Application getApplication();

  public abstract int getCharacterCount();

  public abstract void setCharacterCount(int count);

  public abstract String getCharStyle();

  public abstract void setCharStyle(String style);

  public abstract int getDistanceFromText();

  public abstract void setDistanceFromText(int distance);

  public abstract int getLinesToDrop();

  public abstract void setLinesToDrop(int lines);

  public abstract void setWholeWord(boolean wholeWord);

  public abstract boolean isWholeWord();

  public abstract void enable();

  public abstract void clear();
}
