/*
 * Declares one table cell: its text, double value and formula, background, protection flag, and
 * borders by type. It also holds its TextRange, paragraphs and Application, and can split into
 * columns and rows. Its name can only be read.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTableCell
{
  public abstract Application getApplication();

  public abstract int getBackColor();

  public abstract void setBackColor(int color);

  public abstract boolean isBackTransparent();

  public abstract void setBackTransparent(boolean transparent);

  /**
   * Formula, text and value each have their own getter and setter; this interface does not say how
   * the three relate.
   */
  public abstract String getFormula();

  public abstract void setFormula(String formula);

  public abstract String getName();

  public abstract boolean isProtected();

  public abstract void setProtected(boolean isProtected);

  public abstract TextRange getRange();

  public abstract String getText();

  public abstract void setText(String text);

  public abstract double getValue();

  public abstract void setValue(double value);

  public abstract Border borders(int borderType)
    throws SymphonyException;

  public abstract TextParagraphs getParagraphs();

  /**
   * columns comes before rows, as in TextTable.cell.
   */
  public abstract void split(int columns, int rows);
}
