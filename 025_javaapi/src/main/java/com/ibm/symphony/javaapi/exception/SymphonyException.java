package com.ibm.symphony.javaapi.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All exceptions that Symphony Java API throws will be wrapped to
 * SymphonyException. Each exception will contain a string to descript error
 * detail. It likes "[ErrorCode]:[error message]".
 * <p>
 * The [ErrorCode] will be a four digital number. such as "4000".
 * <p>
 * Using "getMessage()" method of Exception can get the error message with [ErrorCode] and [error message].<p>
 * Using "getErrorCode()" method can get the integer error code.<p>
 * 
 * @see com.ibm.symphony.javaapi.exception.ExceptionUtil ExceptionUtil
 */
public class SymphonyException extends RuntimeException {

	private static Logger logger = Logger.getLogger(SymphonyException.class.getPackage().getName());

	/**
	 * -1 is only the field default. Every constructor goes through the two-argument one, which
	 * always sets a code.
	 */
	private int errcode = -1;

	public int getErrorCode() {
		return errcode;
	}

	// The nested exception.
	private Throwable nestedException;

	private static final long serialVersionUID = 1L;

	/**
	 * Takes the code from the text before the first ':'. For example, "4001:File is not found"
	 * gives index 4 and code 4001. A null message throws inside the try block and falls to 4000,
	 * as does a non-numeric prefix.
	 */
	SymphonyException(String message, Throwable cause) {
		// The cause is not passed to the superclass. It is kept in nestedException, and getCause
		// is overridden to return it.
		super(message);
		try {
			// the error code is the part of the message before the first ':'
			int index = message.indexOf(58);
			
			// A leading ':' gives index 0, so an empty prefix also falls back to 4000.
			if(index>0){
				String scode = message.substring(0, index);
				errcode = Integer.parseInt(scode);
			}
			else{
				errcode = 4000;
			}
		} catch (Exception e) {
			errcode = 4000;
		}
		nestedException = cause;
	}

	public SymphonyException() {
		this(null, null);
	}

	public SymphonyException(String message) {
		this(message, null);
	}

	public SymphonyException(Throwable cause) {
		this(null, cause);
	}

	public Throwable getCause() {
		// A self-reference is reported as no cause, so callers walking the chain cannot loop on
		// it.
		return (nestedException != this) ? nestedException : null;
	}

	/**
	 * This overload logs the messages at WARNING and prints no stack trace. The stream and writer
	 * overloads print both traces.
	 */
	public void printStackTrace() {
		logger.log(Level.WARNING, super.getMessage());
		if (nestedException != null) {
			logger.log(Level.WARNING, "Nested exception is: " + nestedException.getMessage());//$NON-NLS-1$
		}
	}

	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		if (nestedException != null) {
			stream.println("Nested exception is: ");//$NON-NLS-1$
			nestedException.printStackTrace(stream);
		}
	}

	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
		if (nestedException != null) {
			writer.println("Nested exception is: ");//$NON-NLS-1$
			nestedException.printStackTrace(writer);
		}
	}
}
