/*
 * Declares one paragraph's formatting and content: first-line indent, background, horizontal
 * alignment, line spacing, a page-break flag, paragraph and numbering style names, its drop cap,
 * its TextRange and removal. Most settings come as getter and setter pairs over plain ints,
 * booleans or strings. The type fixes no unit or range for them.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;

public abstract interface TextParagraph
{
  public abstract Application getApplication();

  public abstract boolean isAutoFirstLineIndent();

  public abstract void setAutoFirstLineIndent(boolean autoIndent);

  public abstract int getBackColor();

  public abstract void setBackColor(int color);

  public abstract boolean isBackTransparent();

  public abstract void setBackTransparent(boolean transparent);

  /**
   * There is no setter here; drop-cap changes go through the setters of the returned TextDropCap.
   */
  public abstract TextDropCap getDropCap();

  public abstract int getFirstLineIndent();

  public abstract void setFirstLineIndent(int indent);

  public abstract int getHoriAlignment();

  public abstract void setHoriAlignment(int alignment);

  /**
   * Line spacing is held in two ints, this one and getLineSpacingHeight, each with its own setter;
   * this interface does not tie one to the other.
   */
  public abstract int getLineSpacing();

  public abstract void setLineSpacing(int lineSpacing);

  public abstract int getLineSpacingHeight();

  public abstract void setLineSpacingHeight(int height);

  public abstract boolean isPageBreakBefore();

  public abstract void setPageBreakBefore(boolean pageBreakBefore);

  public abstract TextRange getRange();

  public abstract void remove();

  public abstract void setParagraphStyleName(String styleName);

  public abstract String getParagraphStyleName();

  public abstract void setNumberingStyleName(String styleName);

  public abstract String getNumberingStyleName();
}
