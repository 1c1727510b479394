package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for LineShape
 */
public interface LineShape extends Shape {
	/**
	 * Accepted arrowName values for setBeginStyle and setEndStyle, as the method comments below
	 * list. They repeat the ConnectorShape constants of the same names with the same strings, so a
	 * name can come from either interface. Capitalization is not uniform ("Rounded short Arrow",
	 * "Arrow concave"), so copy a value exactly. Because these are compile-time constants, callers
	 * inline them, and a changed value only reaches a caller after it is recompiled.
	 */
	public static final String ARROW_STYLE_ARROW = "Arrow";
	public static final String ARROW_STYLE_SQUARE = "Square";
	public static final String ARROW_STYLE_SMALL_ARROW = "Small Arrow";
	public static final String ARROW_STYLE_DIMENSION_LINES = "Dimension Lines";
	public static final String ARROW_STYLE_DOUBLE_ARROW = "Double Arrow";
	public static final String ARROW_STYLE_ROUNDED_SHORT_ARROW = "Rounded short Arrow";
	public static final String ARROW_STYLE_SYMMETRIC_ARROW = "Symmetric Arrow";
	public static final String ARROW_STYLE_LINE_ARROW = "Line Arrow";
	public static final String ARROW_STYLE_ROUNDED_LARGE_ARROW = "Rounded large Arrow";
	public static final String ARROW_STYLE_CIRCLE = "Circle";
	public static final String ARROW_STYLE_SQUARE_45 = "Square 45";
	public static final String ARROW_STYLE_ARROW_CONCAVE = "Arrow concave";

	/**
	 * Set start arrow style for line shape with percentage
	 * <p>
	 * arrow style will be one of the following values. ARROW_STYLE_ARROW,
	 * ARROW_STYLE_SQUARE,ARROW_STYLE_SMALL_ARROW,ARROW_STYLE_DIMENSION_LINES,
	 * ARROW_STYLE_DOUBLE_ARROW, ARROW_STYLE_ROUNDED_SHORT_ARROW,
	 * ARROW_STYLE_SYMMETRIC_ARROW,ARROW_STYLE_LINE_ARROW,
	 * ARROW_STYLE_ROUNDED_LARGE_ARROW,ARROW_STYLE_CIRCLE, ARROW_STYLE_SQUARE_45,
	 * ARROW_STYLE_ARROW_CONCAVE
	 * 
	 * @param arrowName
	 *            The arrow style name for start line.
	 * @param percentage
	 *            The proportion of the arrow.
	 */
	public void setBeginStyle(String arrowName, int percentage);

	/**
	 * Set arrow style for line shape with percentage
	 * <p>
	 * arrow style will be one of the following values. ARROW_STYLE_ARROW,
	 * ARROW_STYLE_SQUARE,ARROW_STYLE_SMALL_ARROW,ARROW_STYLE_DIMENSION_LINES,
	 * ARROW_STYLE_DOUBLE_ARROW, ARROW_STYLE_ROUNDED_SHORT_ARROW,
	 * ARROW_STYLE_SYMMETRIC_ARROW,ARROW_STYLE_LINE_ARROW,
	 * ARROW_STYLE_ROUNDED_LARGE_ARROW,ARROW_STYLE_CIRCLE, ARROW_STYLE_SQUARE_45,
	 * ARROW_STYLE_ARROW_CONCAVE
	 * 
	 * @param arrowName
	 *            The arrow style name for end line.
	 * @param percentage
	 *            The proportion of the arrow.
	 */
	public void setEndStyle(String arrowName, int percentage);

	/**
	 * Set start arrow style for line shape
	 * <p>
	 * arrow style will be one of the following values. ARROW_STYLE_ARROW,
	 * ARROW_STYLE_SQUARE,ARROW_STYLE_SMALL_ARROW,ARROW_STYLE_DIMENSION_LINES,
	 * ARROW_STYLE_DOUBLE_ARROW, ARROW_STYLE_ROUNDED_SHORT_ARROW,
	 * ARROW_STYLE_SYMMETRIC_ARROW,ARROW_STYLE_LINE_ARROW,
	 * ARROW_STYLE_ROUNDED_LARGE_ARROW,ARROW_STYLE_CIRCLE, ARROW_STYLE_SQUARE_45,
	 * ARROW_STYLE_ARROW_CONCAVE
	 * 
	 * @param arrowName
	 *            The arrow style name for start line.
	 */
	public void setBeginStyle(String arrowName);

	/**
	 * Set arrow style for line shape
	 * <p>
	 * arrow style will be one of the following values. ARROW_STYLE_ARROW,
	 * ARROW_STYLE_SQUARE,ARROW_STYLE_SMALL_ARROW,ARROW_STYLE_DIMENSION_LINES,
	 * ARROW_STYLE_DOUBLE_ARROW, ARROW_STYLE_ROUNDED_SHORT_ARROW,
	 * ARROW_STYLE_SYMMETRIC_ARROW,ARROW_STYLE_LINE_ARROW,
	 * ARROW_STYLE_ROUNDED_LARGE_ARROW,ARROW_STYLE_CIRCLE, ARROW_STYLE_SQUARE_45,
	 * ARROW_STYLE_ARROW_CONCAVE
	 * 
	 * @param arrowName
	 *            The arrow style name for end line.
	 */
	public void setEndStyle(String arrowName);

	/**
	 * Gets start line horizontal position
	 * 
	 * @return start line horizontal position
	 */
	public int getBeginX();
	
	 /** 
	  * Sets start line horizontal position
	  * 
	  * @param pos start line horizontal position
	  */
	public void setBeginX(int pos);

	/**
	 * Gets start line vertical position
	 * 
	 * @return start line vertical position
	 */
	public int getBeginY();

	 /** 
	  * Sets start line vertical position
	  * 
	  * @param pos start line vertical position
	  */
	public void setBeginY(int pos);

	/**
	 * Gets end line horizontal position
	 * 
	 * @return end line horizontal position
	 */
	public int getEndX();
	
	 /** 
	  * Sets end line horizontal position
	  * 
	  * @param pos end line horizontal position
	  */
	public void setEndX(int pos);

	/**
	 * Gets end line vertical position
	 * 
	 * @return end line vertical position
	 */
	public int getEndY();
	
	 /** 
	  * Sets end line vertical position
	  * 
	  * @param pos end line vertical position
	  */
	public void setEndY(int pos);

}
