package com.ibm.symphony.javaapi.presentation;

/**
 * Shapes interface
 * 
 */
public interface Shapes {
	/**
	 *Add RectangleShape with constant properties specified
	 * @param left the left of the RectangleShape,the unit is twips
	 * @param top the top of the RectangleShape,the unit is twips
	 * @param width the width of the RectangleShape,the unit is twips
	 * @param height the height of the RectangleShape,the unit is twips
	 * @return the RectangleShape object just inserted before
	 */
	public RectangleShape addRectangle(int left, int top, int width, int height);
	
	/**
	 * Add ellipseShape with constant properties specified
	 * @param left the left of the image need to insert
	 * @param top the top of the image need to insert
	 * @param width the width of the image need to insert
	 * @param height the height of the image need to insert
	 * @return the ellipseShape object just inserted before
	 */
	public EllipseShape addEllipse(int left, int top, int width, int height);
	
	/**
	 * Add ellipseShape with constant properties specified
	 * @param left the left of the image need to insert
	 * @param top the top of the image need to insert
	 * @param width the width of the image need to insert
	 * @param height the height of the image need to insert
	 * @return the ellipseShape object just inserted before
	 */
	public EllipseShape addEllipse(int left, int top, int width, int height, int circleType, int beginAngle, int endAngle);
	
	/**
	 * Add LineShape with constant properties specified
	 * @param beginX specify the begin position of X
	 * @param beginY specify the begin position of Y
	 * @param endX specify the end position of X
	 * @param endY specify the end position of Y
	 * @return the line shape have been inserted
	 */
	public LineShape addLine(int beginX, int beginY, int endX, int endY);
	
	/**
	 * Add ConnectorShape with constant properties specified, The shape was connected by begin position and end position.
	 * @param beginX specify the begin position of X
	 * @param beginY specify the begin position of Y
	 * @param endX specify the end position of X
	 * @param endY specify the end position of Y
	 */
	public ConnectorShape addConnectorByPosition(int beginX, int beginY, int endX, int endY);
	
	/**
	 * Add ConnectorShape with constant properties specified, The shape was connected by begin shape and end shape.
	 * @param beginShape begin connection shape
	 * @param endShape end connection shape
	 */
	public ConnectorShape addConnector(Shape beginShape, Shape endShape);
	
	/**
	 * Add ConnectorShape with constant properties specified, The shape was connected by begin shape and end shape.
	 * @param beginShape begin connection shape
	 * @param endShape end connection shape
	 */
	public ConnectorShape addConnector(Shape beginShape, Shape endShape, int connectorType);
	
	/**
	 * Add ConnectorShape with constant properties specified, The shape was connected by begin position and end position.
	 * @param beginX specify the begin position of X
	 * @param beginY specify the begin position of Y
	 * @param endX specify the end position of X
	 * @param endY specify the end position of Y
	 */
	public ConnectorShape addConnectorByPosition(int beginX, int beginY, int endX, int endY, int connectorType);
	
	/**
	 * Add ConnectorShape with constant properties specified, The shape was connected by begin shape and end shape.
	 * @param beginShape begin connection shape
	 * @param endShape end connection shape
	 */
	public ConnectorShape addConnector(Shape beginShape, Shape endShape,int connectorType,int beginPosition,int endPosition);

	
	/**
	 * Add a basic shape with constant properties specified
	 * @param left the left of the shape need to insert.indicate the offset to left edge of the page
	 * @param top the offset to top edge of the page.specify the top of the shape need to insert
	 * @param width the width of the shape need to insert
	 * @param height the height of the shape need to insert
	 * @param shapeType the basic shape type
	 * @return the shape object just inserted before
	 */
	public Shape addShape( int left, int top, int width, int height, int shapeType);

	/**
	 * Add a graphic shape with constant properties specified
	 * @param imageName the full path with file name and extension of image to add.The parent folder of the file must exists.
	 * @param left the left of the shape need to insert.indicate the offset to left edge of the page
	 * @param top the offset to top edge of the page.specify the top of the shape need to insert
	 * @param width the width of the shape need to insert
	 * @param height the height of the shape need to insert
	 * @return the shape object just inserted before
	 */
	public GraphicShape addGraphic(String imageName, int left, int top, int width, int height);
	
	/**
	 * Add a graphic shape with specified left top, and width & height as the original file data, and with bitmap
	 * loaded from the specified image file.
	 * @param imageName the full path with file name and extension of image to add.The parent folder of the file must exists.
	 * @param left The left edge;
	 * @param top The top edge;
	 * @return The graphic shape added to specified slide.
	 */
	public GraphicShape addGraphic(String imageName, int left, int top);
 
	/**
	 * Add MeasureShape with constant properties specified
	 * @param beginX specify the begin position of X
	 * @param beginY specify the begin position of Y
	 * @param endX specify the end position of X
	 * @param endY specify the end position of Y
	 * @return the measure shape have been inserted
	 */
	public MeasureShape addMeasure(int beginX, int beginY, int endX, int endY);
	
	/**
	 * Retrieve table shape collection of indicate page
	 * @return table collection of indicated page
	 */
	public Tables getTables();

	/**
	 * Retrieve shape from indicate page with the shape type
	 * @return the count number the specify type shape
	 */
	public int countByType(int type);
	
	/**
	 * Retrieve shape from indicate page with the shape type and specified index
	 * @return the Shape objcet
	 */
	public Shape itemByType(int type, int index);
	
	/**
	 * Add a TextBox to the specific page
	 * @param param the indicate title
	 * @return TextShape object inserted just before
	 */
	public TextShape addTitle(String param);
	
	/**
	 * Add a TextBox to the specific page
	 * @param param the indicate sub title
	 * @return TextShape object inserted just before
	 */
	public TextShape addSubTitle(String param);
	
	/**
	 * Add a TextBox to the specific page
	 * @return TextShape object inserted just before
	 */
	public TextShape addOutliner();

	/**
	 * Add multi shapes to indicated page and grouped together
	 * @param shapeArray shapes to be grouped together
	 * @return GroupShape object inserted before
	 */
	public GroupShape addGroup(Shape[] shapeArray);
	

	/**
	 * Gets the indicated shape of the collection
	 * @return The indicate shape of collection
	 */
	public Shape item(int index);

	/**
	 * Gets the count of shape in the collection
	 * @return The count of shape
	 */
	public int getCount();
	
	/**
	 * Output the indicated shapes
	 * @param imageName the full path with file name and extension of image file.The parent folder of the file must exists.
	 * @param width the specified width of image file
	 * @param height the specified height of image file
	 * @param shapeArray the specified Shapes to be exported
	 */
	public void exportToImage( String imageName, int width, int height, Shape[] shapeArray);
	
	/**
	 * Output the indicated shapes
	 * @param imageName the full path with file name and extension of image file.The parent folder of the file must exists.
	 * @param width the specified width of image file
	 * @param height the specified height of image file
	 */
	public void exportToImage( String imageName, int width, int height);
	
}
