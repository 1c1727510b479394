/*
 * Declares a text table with background and page-break settings. It gives access to its cells,
 * columns and rows collections, and looks up single cells by column and row or by name. It also
 * offers borders by type, naming, cell merging and removal.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface TextTable
{
  public abstract Application getApplication();

  public abstract boolean isAllowPageBreak();

  public abstract void setAllowPageBreak(boolean allowPageBreak);

  public abstract int getBackColor();

  public abstract void setBackColor(int color);

  public abstract boolean isBackTransparent();

  public abstract void setBackTransparent(boolean transparent);

  public abstract TextTableCells getCells();

  public abstract TextTableColumns getColumns();

  public abstract TextTableRows getRows();

  public abstract Border borders(int borderType)
    throws SymphonyException;

  /**
   * Column comes before row here, the reverse of the rows-then-columns order in TextTables.add.
   */
  public abstract TextTableCell cell(int column, int row)
    throws SymphonyException;

  public abstract TextTableCell cell(String name)
    throws SymphonyException;

  public abstract void remove();

  /**
   * setName can throw SymphonyException, while getName cannot.
   */
  public abstract void setName(String name)
    throws SymphonyException;

  public abstract String getName();

  /**
   * Cells merge either between two given cells or, through mergeCellsByOffset, from one cell
   * across a column and row offset.
   */
  public abstract void mergeCells(TextTableCell startCell, TextTableCell endCell);

  public abstract void mergeCellsByOffset(TextTableCell cell, int columnOffset, int rowOffset);
}
