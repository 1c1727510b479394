package com.ibm.symphony.javaapi;

/**
 * A number format describes how a number is displayed, for example, the 
 * number of decimal digits displayed.
 * 
 */
public interface NumberFormat {

	/**
	 * Returns the formatting string of the number format, which is used to 
	 * format a number in one of many ways, such as a date or a percentage.
	 * 
	 * @return The formatting string of the number format.
	 */
	public String getFormatCode();

	/**
	 * Sets the formatting string of the number format, which is used to 
	 * format a number in one of many ways, such as a date or a percentage.
	 * 
	 * @param formatCodeValue
	 *            The formatting string of the number format.
	 */
	public void setFormatCode(String formatCodeValue);

	/**
	 * Returns where the number format is used in the document (for example, it
	 * is a number, a date, time, currency, and so on). 
	 * <p>
         * Only one category can be defined at any given time by the number format.
	 * <p>
	 * The number format types are one of the 
	 * <code>Constant.NUMBERFORMAT_XXX</code> constants.    
	 * 
	 * @return The number format types referred as constants.   
	 */
	public short getType();

}
