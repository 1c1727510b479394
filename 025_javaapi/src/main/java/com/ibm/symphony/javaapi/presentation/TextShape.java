package com.ibm.symphony.javaapi.presentation;

/**
 * TextShape interface
 * 
 */

public interface TextShape extends Shape {
	/**
	 * Set margin left for text box.
	 * @param left margin of text.
	 */
	public void setMarginLeft(int left);
	
	/**
	 * Set margin right for text box.
	 * @param right margin of text.
	 */
	public void setMarginRight(int right);
	
	/**
	 * Set margin top for text box.
	 * @param top margin of text.
	 */
	public void setMarginTop(int top);
	
	/**
	 * Set margin bottom for text box.
	 * @param bottom margin of text.
	 */
	public void setMarginBottom(int bottom);
	
	/**
	 * Get margin left for text box.
	 * @return left margin of text.
	 */
	public int getMarginLeft();
	
	/**
	 * Get margin right for text box.
	 * @return right margin of text.
	 */
	public int getMarginRight();
	
	/**
	 * Get margin top for text box.
	 * @return top margin of text.
	 */
	public int getMarginTop();
	
	/**
	 * Get margin bottom for text box.
	 * @return bottom margin of text.
	 */
	public int getMarginBottom();
}
