package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for EllipseShape.
 */
public interface EllipseShape extends Shape {
	/**
	 * Values for setCircleType and getCircleType, and for the circleType argument of
	 * Shapes.addEllipse.
	 */
	public static final int CIRCLETYPE_FULL = 0;
	public static final int CIRCLETYPE_SECTION = 1;
	public static final int CIRCLETYPE_CUT = 2;
	public static final int CIRCLETYPE_ARC = 3;
	
	/**
	 * Get ellipse sub shape type
	 * 
	 * @return The circle type.@see CIRCLETYPE_FULL,
	 *         CIRCLETYPE_SECTION,CIRCLETYPE_CUT,CIRCLETYPE_ARC.
	 */
	public int getCircleType();
	
	/**
	 * Sets a ellipse sub shape type
	 * 
	 * @param circleType
	 *            The circle type.@see CIRCLETYPE_FULL,
	 *            CIRCLETYPE_SECTION,CIRCLETYPE_CUT,CIRCLETYPE_ARC.
	 */
	public void setCircleType(int circleType);
	
	/**
	 * Get the begin angle of ellipse begin shape
	 * 
	 * @return The ellipse's begin angle
	 */
	public int getBeginAngle();
	/**
	 * Sets the begin angle of the ellipse; getBeginAngle reads it back, and the end angle is set
	 * separately with setEndAngle.
	 */
	public void setBeginAngle(int angle);

	/**
	 * Get the end angle of ellipse begin shape
	 * 
	 * @return The ellipse's end angle
	 */
	public int getEndAngle();

	/**
	 * Sets end angle for ellipse
	 * 
	 * @param angle
	 *            The ellipse's end angle
	 */
	public void setEndAngle(int angle);	
}
