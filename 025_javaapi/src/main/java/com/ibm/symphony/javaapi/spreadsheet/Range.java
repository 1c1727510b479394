/*
 * Handle to a cell range covering content (text, value, formula) and formatting (colors,
 * alignment, font, number format, borders, protection and hidden flags). Many methods return
 * another Range, so navigation chains from one Range to the next, and getSheet leads back to a
 * Sheet. Only the argument-taking Range lookups, plus borders, sort and subtotal, declare
 * SymphonyException; the no-argument lookups and the setters do not. Change notifications go to
 * ModifyListener objects added and removed through the listener pair at the end.
 */
package com.ibm.symphony.javaapi.spreadsheet;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Border;
import com.ibm.symphony.javaapi.Font;
import com.ibm.symphony.javaapi.NumberFormat;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public interface Range {

	public Application getApplication();

	public int getCount();

	public int getBackColor();

	public void setBackColor(int backColor);

	public int getColumn();

	public int getColumnWidth();

	public void setColumnWidth(int width);

	public Range getEntireRow();

	public Range getEntireColumn();

	public int getStartRow();

	public int getStartColumn();

	public int getEndRow();

	public int getEndColumn();

	public String getName();

	public Font getFont();

	public NumberFormat getNumberFormat();

	public String getFormula();

	public int getHoriAlignment();

	public void setHoriAlignment(int alignValue);

	public int getVertAlignment();

	public void setVertAlignment(int alignValue);

	public void setFormula(String formula);

	/**
	 * Returns an int rather than a boolean, as getWrapText does, so callers compare the value
	 * instead of testing a flag.
	 */
	public int hasFormula();

	public int getHeight();

	public boolean isMergeCell();

	public void setMergeCell(boolean merge);

	public boolean isProtected();

	public void setProtected(boolean pro);

	public boolean isFormulaHidden();

	public void setFormulaHidden(boolean formlaHidden);

	public boolean isHidden();

	public void setHidden(boolean hiden);

	public boolean isPrintHidden();

	public void setPrintHidden(boolean printHidden);

	public int getRow();

	public int getRowHeight();

	public void setRowHeight(int height);

	public String getText();

	public void setText(String text);

	public double getValue();

	public void setValue(double value);

	public int getWidth();

	public Sheet getSheet();

	public int getWrapText();

	public void setWrapText(int width);

	public void clear();

	public void group(int by);

	/**
	 * Takes up to three key/order pairs in one call; Type sits between Key2 and Order2, so
	 * positional arguments must keep that order.
	 */
	public void sort(int Key1, int Order1, int Key2, int Type, int Order2,
			int Key3, int Order3, boolean header, int OrderCustom,
			boolean MatchCase) throws SymphonyException;

	/**
	 * Takes groupBy as a String array, the function and totalList as ints, then four boolean flags
	 * in a fixed order.
	 */
	public void subtotal(String[] groupBy, int function,

	int totalList, boolean replace, boolean pagebreak, boolean summaryBelow,
			boolean sortList) throws SymphonyException;

	public void unGroup(int by);

	public Border borders(int borderIndex) throws SymphonyException;

	/**
	 * cells, columns and rows each come in a no-argument form and an indexed form; only the
	 * indexed forms can throw.
	 */
	public Range cells(int rowIndex, int colIndex) throws SymphonyException;

	public Range cells();

	public Range cells(int rowIndex) throws SymphonyException;

	public Range columns();

	public Range columns(int colIndex) throws SymphonyException;

	public Range offset(int rowOffset, int colOffset) throws SymphonyException;

	public Range resize(int rowSize, int colSize) throws SymphonyException;

	public Range rows();

	public Range rows(int rowIndex) throws SymphonyException;

	/**
	 * Two overloads build a Range either between two corner Ranges or from a reference string.
	 */
	public Range range(Range start, Range end) throws SymphonyException;

	public Range range(String refRange) throws SymphonyException;

	public void autoFit();

	public void autoFormat(String format);

	public void cut();

	public void copy();

	/**
	 * paste takes no source argument, so it acts on this Range alone.
	 */
	public void paste();

	public int replace(String extText, String newText, boolean replaceAll);

	public void select();

	public void insertHyperLink(String url, String displtext);

	public void setCellStyleName(String styleName);

	public String getCellStyleName();

	public int getCurrentSheetIndex();

	/**
	 * Removal receives the listener instance itself, so the same object must be passed to
	 * removeModifyListener.
	 */
	public void addModifyListener(ModifyListener listener);

	public void removeModifyListener(ModifyListener listener);
}
