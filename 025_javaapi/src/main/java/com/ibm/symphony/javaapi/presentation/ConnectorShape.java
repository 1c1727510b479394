/*
 * Declares a connector: a Shape whose two ends can be tied to other shapes or placed at
 * coordinates. It also has a routing type and an arrowhead at each end. Arrow styles are passed as
 * name strings; the connector type and the attachment side are int codes declared here.
 */
package com.ibm.symphony.javaapi.presentation;

/**
 * The Java APIs for ConnectorShape.
 */
public interface ConnectorShape extends Shape {
	/**
	 * Names accepted as arrowName by setBeginStyle and setEndStyle; LineShape declares the same
	 * strings.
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
	 * Codes for setConnectorType and for the connectorType argument of Shapes.addConnector and
	 * addConnectorByPosition.
	 */
	public static final int CONNECTORTYPE_STANDARD = 0;
	public static final int CONNECTORTYPE_CURVE = 1;
	public static final int CONNECTORTYPE_STRAIGHT = 2;
	public static final int CONNECTORTYPE_LINE = 3;
	
	/**
	 * Side codes for setBeginPosition, setEndPosition and connectionLinePosition; POSITION_DEFAULT
	 * is -1, outside the 0 to 3 range used by the four sides.
	 */
	public static final int POSITION_DEFAULT = -1;
	public static final int POSITION_TOP = 0;
	public static final int POSITION_RIGHT = 1;
	public static final int POSITION_BOTTOM = 2;
	public static final int POSITION_LEFT = 3;
	
	public void setBeginPosition(int beginPosition);
	
	public void setEndPosition(int endPosition);
	
	public int getEndPosition();
	
	public int getBeginPosition();
	
	public int getConnectorType();
	
	public void setConnectorType(int connectType);
	
	public boolean hasBeginShape();
	
	/**
	 * connectionLinePosition takes one of the POSITION_* codes.
	 */
	public void setBeginShape(Shape shapeToConnect, int connectionLinePosition);
	
	public void setBeginShape(Shape shapeToConnect);
	
	public boolean hasEndShape();

	public Shape getBeginShape();
	
	public Shape getEndShape();

	public void setEndShape(Shape shapeToConnect, int connectionLinePosition);
	
	public void setEndShape(Shape shapeToConnect);

	/**
	 * percentage is the arrow's proportion, as in LineShape.setBeginStyle.
	 */
	public void setBeginStyle(String arrowName, int percentage);
	
	public void setEndStyle(String arrowName, int percentage);

	public void setBeginStyle(String arrowName);
	
	public void setEndStyle(String arrowName);

	/**
	 * Each endpoint coordinate is read and set one axis per call, as in LineShape and
	 * MeasureShape.
	 */
	public int getBeginX();
	
	public void setBeginX(int pos);
	
	public int getBeginY();
	
	public void setBeginY(int pos);
	
	public int getEndX();
	
	public void setEndX(int pos);

	public int getEndY();
	
	public void setEndY(int pos);
	 
}
