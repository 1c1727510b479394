package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for LineFormat.
 */
public interface LineFormat {
	
	/**
	 * Predefined names for drawDashLineByName. "(var)" is part of several values, so pass the
	 * string exactly as written, including the parentheses.
	 */
	public static final String DASHLINE_NAME_ULTRAFINE_DASHED = "Ultrafine Dashed";
	public static final String DASHLINE_NAME_FINE_DASHED = "Fine Dashed";
	public static final String DASHLINE_NAME_ULTRAFINE_2_DOTS_3_DASHES = "Ultrafine 2 Dots 3 Dashes";
	public static final String DASHLINE_NAME_FINE_DOTTED = "Fine Dotted";
	public static final String DASHLINE_NAME_LINE_WITH_FINE_DOTS = "Line with Fine Dots";
	public static final String DASHLINE_NAME_FINE_DASHED_VARIABLE = "Fine Dashed (var)";
	public static final String DASHLINE_NAME_3_DASHES_3_DOTS_VARIABLE = "3 Dashes 3 Dots (var)";
	public static final String DASHLINE_NAME_ULTRAFINE_DOTTED_VARIABLE = "Ultrafine Dotted (var)";
	public static final String DASHLINE_NAME_LINE_STYLE_9 = "Line Style 9";
	public static final String DASHLINE_NAME_2_DOTS_1_DASH = "2 Dots 1 Dash";
	public static final String DASHLINE_NAME_DASHED_VARIABLE = "Dashed (var)";
	
	/**
	 * Values returned by getLineMode. drawNone, drawSolidLine and the drawDashLine methods select
	 * NONE (0), SOLIDLINE (1) and DASHLINE (2). getLineDash describes the dash pattern that
	 * drawDashLine sets from dash1, dash1Length, dash2, dash2Length and distance.
	 */
	public static final int LINE_MODE_NONE = 0;
	public static final int LINE_MODE_SOLIDLINE = 1;
	public static final int LINE_MODE_DASHLINE = 2;

	/**
	 * Get line Mode of lineformat
	 * 
	 * @return line Mode
	 * @hide
	 */
	public int getLineMode();

	/**
	 * Get line dash type of lineformat
	 * 
	 * @return Dash line type
	 * @hide
	 */
	public Dash getLineDash();

	/**
	 * Set LineColor to lineformat
	 * 
	 * @param lineColorParam
	 *            the value of LineColor to set
	 */
	public void setLineColor(int lineColorParam) ;

	/**
	 * Get LineColor of lineformat
	 * 
	 * @return LineColor of lineformat
	 */
	public int getLineColor();

	/**
	 * Get transparence of lineformat
	 * 
	 * @return transparence of lineformat
	 */
	public short getTransparence();

	/**
	 * Set transparence to lineformat
	 * 
	 * @param transparenceParam
	 *            the value of transparence to set
	 */
	public void setTransparence(short transparenceParam) ;

	/**
	 * Set line width to lineformat
	 * 
	 * @param lineWidthParam
	 *            the valud of lineWidth to set
	 */
	public void setLineWidth(int lineWidthParam) ;

	/**
	 * Get line width of lineformat
	 * 
	 * @return line width
	 */
	public int getLineWidth();

	/**
	 * Set line as none
	 */
	public void drawNone() ;

	/**
	 * Set line as solid line
	 */
	public void drawSolidLine() ;

	/**
	 * Set line as dash line
	 * 
	 * @param dash1
	 *            the value of dash1
	 * @param dash1Length
	 *            the length of dash1
	 * @param dash2
	 *            the value of dash2
	 * @param dash2Length
	 *            the length of dash2
	 * @param distance
	 *            the value of distance between dash1 and dash2
	 * @hide
	 */
	public void drawDashLine(int dash1, int dash1Length, int dash2,
			int dash2Length, int distance) ;
	
	/**
	 * Set predefined dash line
	 * 
	 * @param dashLineName the default name of dashline
	 */
	public void drawDashLineByName(String dashLineName) ;
}
