/*
 * Stands in for the vendor text analyzer's checked exception.
 */
package com.ibm.rcp.textanalyzer;

public class TextAnalyzerException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TextAnalyzerException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
