package com.ibm.symphony.javaapi.presentation;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.UserDefinedAttributes;
import com.ibm.symphony.javaapi.document.TextParagraphs;
import com.ibm.symphony.javaapi.document.TextRange;

/**
 * This interface provide most generic APIs to control or determine an shape
 */
public interface Shape {

	/**
	 * Gets the name of the indicated shape
	 * @return The name of indicate shape
	 */
	public String getName();

	/**
	 * Sets the name to indicated shape
	 * @param name The name of indicate shape
	 */
	public void setName(String name);

	/**
	 * Cuts the indicated shape
	 */
	public void cut();

	/**
	 * Copies the indicated shape
	 */
	public void copy();

	/**
	 * Removes the indicated shape
	 */
	public void remove();

	/**
	 * Locks the indicated shape
	 */
	public void lock();

	/**
	 * Unlocks the indicated shape
	 */
	public void unlock();

	/**
	 * Gets the height of the indicated shape
	 * @return The height of the indicate shape,the unit is twips
	 */
	public int getHeight();

	/**
	 * Gets the width of indicated shape
	 * @return The width of the indicate shape,the unit is twips
	 */
	public int getWidth();

	/**
	 * Gets the top position of indicated shape
	 * @return The top position of the indicate shape,the unit is twips
	 */
	public int getTop();

	/**
	 * Gets the left position of indicated shape
	 * @return The left position of the indicate shape,the unit is twips
	 */
	public int getLeft();

	/**
	 * Sets the shape order of the specified shape in the z-order.
	 * @param orderParam the z-order of a shape on a page
	 */
	public void setZOrder(int orderParam);

	/**
	 * Returns the value that determines the position of the shape in the z-order
	 * @return The value that determines the position of the shape.
	 */
	public int getZOrder();

	/**
	 * Gets the indicated shape's FillFormat object.
	 * @return FillFormat object.
	 * @see com.ibm.symphony.javaapi.presentation.FillFormat
	 */
	public FillFormat getFillFormat();

	/**
	 * Gets the type of the indicated shape
	 * @return the type of shape
	 */
	public int getType();
	
	/**
	 * Gets MoveProtect property
	 * @return MoveProtect property
	 */
	public boolean getMoveProtect();
	
	/**
	 * Sets MoveProtect property
	 * @param protectParam MoveProtect property
	 */
	public void setMoveProtect(boolean protectParam);
	
	/**
	 * Gets SizeProtect property
	 * @return SizeProtect property
	 */
	public boolean getSizeProtect();
	
	/**
	 * Sets SizeProtect property
	 * @param protectParam SizeProtect property
	 */
	public void setSizeProtect(boolean protectParam);	
	
	/**
	 * Get the flag that whether shadow is enable for the indicated shape
	 * @return the flag that whether Shadowformat is enable
	 */
	public boolean isShadowEnable();

	/**
	 * Sets the flag that whether shadow is enable for the indicated shape 
	 * @param shadowEnableParam the flag that whether Shadowformat is enable
	 */
	public void setShadowEnable(boolean shadowEnableParam);

	/**
	 * Gets the ShadowFormat of the indicated shape
	 * @return ShadowFormat object
	 */
	public ShadowFormat getShadowFormat();

	/**
	 * Gets TextRange object which represents the entire range of text on the shape
	 * @return TextRange object
	 */
	public TextRange getContent();

	/**
	 * Gets TextParagraphs object which is a collection of textparagraph on the shape.
	 * @return TextParagrahps object
	 */
	public TextParagraphs getParagraphs();


	/**
	 * Gets UserDefinedAttributes object for the indicated shape
	 * @return UserDefinedAttributes object
	 */
	public UserDefinedAttributes getAttributes();

	/**
	 * Get top level application interface
	 * @return application interface
	 */
	public Application getApplication();
	
	/**
	 * Sets the height of indicated shape
	 * @param height shape height, the unit is twips
	 */
	public void setHeight(int height);
	
	/**
	 * Sets the width of indicated shape
	 * @param width the shape width,the unit is twips
	 */
	public void setWidth(int width);
	
	/**
	 * Sets the top of indicated shape
	 * @param top the top position of shape,the unit is twips
	 */
	public void setTop(int top);
	
	/**
	 * Sets the left of indicated shape
	 * @param left the left of shape,the unit is twips
	 */
	public void setLeft(int left);
	
	/**
	 * Gets the LineFormat object of the indicated shape, which holds its line mode
	 * (LineFormat.LINE_MODE_*), color, transparence, width and dash pattern. Position and size on
	 * this interface are in twips, where 1440 twips make one inch, so a shape 2 inches wide has
	 * width 2880. LineFormat states no unit for line width, so do not assume twips there.
	 */
	public LineFormat getLineFormat();
	
	/**
	 * Set shape rotated with specified angle
	 * @param rotatedAngle the specified angle 
	 */
	public void setRotateAngle(int rotatedAngle);
	
	/**
	 * Set shape sheared with specified angle
	 * @param angle the specified angle 
	 */
	public void setShearAngle(int angle);
	
	
	/**
	 * Get shape rotated angle
	 * @return rotated angle 
	 */
	public int getRotateAngle();
	
	/**
	 * Get shape sheared angle
	 * @return sheared angle 
	 */
	public int getShearAngle();

	
	/**
	 * Output the indicated shapes
	 * @param imageName the full path with file name and extension of image file.The parent folder of the file must exists.
	 * @param width the specified width of image file
	 * @param height the specified height of image file
	 */
	public void exportToImage( String imageName, int width, int height);

}
