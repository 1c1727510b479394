/*
 * Declares a span of text that can belong to a text document, a presentation or a spreadsheet. It
 * reports its Application and its owner in each of those typed forms and as a general
 * SymphonyDocument. It reads and writes its text, font, alignment, background and character style.
 * It inserts text, breaks, paragraphs and whole files, and yields start and end ranges.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Font;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;

public abstract interface TextRange
{
  public abstract Application getApplication();

  public abstract int getHoriAlignment();

  public abstract void setHoriAlignment(int alignment);

  public abstract Document getDocument();

  public abstract Presentation getPresentation();

  public abstract Spreadsheet getSpreadsheet();

  public abstract SymphonyDocument getSymphonyDocument();

  public abstract TextRange getEnd();

  public abstract Font getFont();

  public abstract String getText();

  public abstract void setText(String text);

  public abstract TextRange getStart();

  public abstract void insertBefore(String text);

  public abstract void insertAfter(String text);

  /**
   * Takes another TextRange besides this one, plus an int break type, and can throw
   * SymphonyException.
   */
  public abstract void insertBreak(TextRange range, int breakType)
    throws SymphonyException;

  public abstract int getBackColor();

  public abstract void setBackColor(int color);

  public abstract boolean isBackTransparent();

  public abstract void setBackTransparent(boolean transparent);

  public abstract void importFile(String fileName)
    throws SymphonyException;

  /**
   * text is typed Object rather than String, and the new TextParagraph is returned; failure comes
   * as SymphonyException.
   */
  public abstract TextParagraph insertParagraph(Object text, boolean before)
    throws SymphonyException;

  public abstract void setCharStyleName(String styleName);

  public abstract String getCharStyleName();
}
