package com.ibm.symphony.javaapi;

/**
 * Interface to a <code>Font</code>.
 * 
 */
public interface Font {

	/**
	 * Indicates whether the font is bold.
	 * 
	 * @return <code>true</code> if the font is bold.
	 */
	public boolean isBold();

	/**
	 * Sets the font to bold.
	 * 
	 * @param boldValue
	 *            <code>true</code> if the font must be bold.
	 */
	public void setBold(boolean boldValue);

	/**
	 * Returns the font color as an RGB int.  
	 * 
	 * @return The font color as an RGB int.
	 */
	public int getColor();

	/**
	 * Sets the font color as an RGB int.  
	 * 
	 * @param colorValue
	 *            The font color as an RGB int.
	 */
	public void setColor(int colorValue);

	/**
	 * Returns the font size.
	 * 
	 * @return The font size.
	 */
	public double getHeight();

	/**
	 * Sets the font size.
	 * 
	 * @param heightValue
	 *            The font height.
	 */
	public void setHeight(double heightValue);

	/**
	 * Indicates whether the font is italic.
	 * 
	 * @return <code>true</code> if the font is italic.
	 */
	public boolean isItalic();

	/**
	 * Sets the font italic.
	 * 
	 * @param italicValue
	 *            <code>true</code> if the font must be italic.
	 */	
	public void setItalic(boolean italicValue);

	/**
	 * Returns the font name.
	 * 
	 * @return The font name.
	 */
	public String getName();

	/**
	 * Sets the font name.
	 * 
	 * @param nameValue 
	 *            The font name.         
	 */	
	public void setName(String nameValue);
	
	/**
	 * Indicates whether the font is struck through.
	 * 
	 * @return <code>true</code> if the font is struck through.
	 */
	public boolean isStrikethrough();

	/**
	 * Sets the font strikethrough.
	 * 
	 * @param strikethroughValue
	 *            <code>true</code> if the font must be  struck through.
	 */		
	public void setStrikethrough(boolean strikethroughValue);

	/**
	 * Returns the font underline.
	 * 
	 * @return The font underline value.
	 */
	public int getUnderline();

	/**
	 * Sets the font underline.
	 * 
	 * @param underlineValue
	 *            The font underline value.       
	 */		
	public void setUnderline(int underlineValue);

	/**
	 * Returns the font weight.
	 * 
	 * @return The font weight.
	 */		
	public double getWeight();

	/**
	 * Sets the font weight.
	 * 
	 * @param weightValue
	 *            The font weight value.
	 */		
	public void setWeight(double weightValue);

}
