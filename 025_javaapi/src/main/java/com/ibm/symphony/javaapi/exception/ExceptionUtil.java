package com.ibm.symphony.javaapi.exception;

/**
 * All exceptions that Symphony Java API throws will be wrapped to
 * SymphonyException. Each exception will contain a string to descript error
 * detail. It likes "[ErrorCode]:[error message]".
 * <p>
 * The [ErrorCode] will be a four digital number. such as "4000".
 * <p>
 * Using "getMessage()" method of Exception can get the error message with [ErrorCode] and [error message].
 * <p>
 * Using "getErrorCode()" method of
 * {@link com.ibm.symphony.javaapi.exception.SymphonyException SymphonyException} can get the integer error code.
 * 
 * @see com.ibm.symphony.javaapi.exception.SymphonyException SymphonyException
 */

public class ExceptionUtil
{
	/**
	 * File doesn't exist.
	 */
	public static String FILE_NOT_FOUND = "File is not found";
	
	/**
	 * Path doesn't exist.
	 */
	public static String PATH_NOT_EXIST = "Path is not exist";

	/**
	 * Failed to add 
	 */
	public static String FILE_ADD_FAIL = "Failed to add file";
	
	/**
	 * Can't open file
	 */
	public static String FILE_OPEN_FAIL = "Failed to open file";
	
	/**
	 * Can't create file
	 */
	public static String FILE_CREATE_FAIL = "Failed to create file";
	
	/**
	 * Out of bound when invoking a interface.
	 */
	public static String OUT_OF_BOUND = "Argument is out of bound";
	
	/**
	 * open/save etc fail.
	 */
	public static String UNO_ERROR = "uno exception";
	
	/**
	 * Unknown error
	 */
	public static String UKNOWN_ERROR = "Unknown error";
	
	/**
	 * Wrong format.
	 */
	public static String WRONG_FILE_FORMAT = "unsupported file format";
	/**
	 * Illegal argument
	 */
	public static String ILLEGAL_ARGUMENT = "Illegal argument";
	
	/**
	 * object is null but not need be null;
	 */
	public static String NULL_OBJECT = "null object"; 
	
	/**
	 * Illegal value
	 */
	public static String ILLEGAL_VALUE = "Illegal value";
	
	/**
	 * id already exist
	 */
	public static String ID_EXIST = "The object with the same id already exist";
	
	/**
	 * command with the id doesn't exist
	 */
	public static String COMMAND_NOTEXIST = "The command with the id doesn't exist";
	/**
	 * in document invoke action by id, but didn't find the action
	 */
	public static String ACTION_NOTEXIST = "The action with the id doesn't exist";
	
	/**
	 * Reader can't load type
	 */
	public static String UNSUPPORT_TYPE = "unsupported file type";
	
	/**
	 * doesn't load any document.
	 */
	public static String NOTHINGLOAD = "no any document loaded";
	
	/**
	 * Pairs with ErrObjectNotExist (4015).
	 */
	public static String OBJECT_NOTEXIST = "The object with the id doesn't exist";
	
	/**
	 * Pairs with ErrExecuteAction (4016).
	 */
	public static String EXECUTE_ACTION_ERROR = "failed to execute the action";
	
	/**
	 * unknown error
	 */
	public static int ErrUnknown = 4000;
	
	/**
	 * file not exist
	 */
	public static int ErrFileNotExists = 4001;
	/**
	 * path not exist
	 */
	public static int ErrPathNotExists = 4002;
	/**
	 * error args out of bound
	 */
	public static int ErrOutOfBound = 4003;
	/**
	 * can't open file, unreadable or locked 
	 */
	public static int ErrCantOpenFile = 4004;
	/**
	 * Can't create file, can't create output stream
	 */
	public static int ErrCantCreatFile = 4005;
	/**
	 * wrong format
	 */
	public static int ErrFileFormat = 4006;
	/**
	 * args is illegal
	 */
	public static int ErrIllegalArgument = 4007;
	/**
	 * object is null but not need be null
	 */
	public static int ErrNullObject = 4008;
	/**
	 * value of argument is illegal not uno exception
	 */
	public static int ErrIllegalValue = 4009;
	/**
	 * id already exist
	 */
	public static int ErrIdExist = 4010;
	
	/**
	 * command with the id doesn't exist
	 */
	public static int ErrCommandNotExist = 4011;
	/**
	 * in document to find the action with id, but not found
	 */
	public static int ErrActionNotExist = 4012;
	
	/**
	 * reader can't load type
	 */
	public static int ErrUnsupportType = 4013;
	
	/**
	 * doesn't load any document.
	 */
	public static int ErrLoadNothing = 4014;
	
	/**
	 * object with the id doesn't exist.
	 */
	public static int ErrObjectNotExist = 4015;
	
	/**
	 * action execute failed.
	 */
	public static int ErrExecuteAction = 4016;
	
	/**
	 * create SymphonyException
	 * @param e exception
	 * @return SymphonyException exception
	 */
	public static SymphonyException creatSymphonyException(Exception e){
		SymphonyException exp = null;
		// The caller must not pass null, since e.getMessage() would throw. Messages are used in
		// this order: the exception's own message, then its cause's message, then a fixed coded
		// text.
		if(e.getMessage() == null){
			if(e.getCause() != null && e.getCause().getMessage() != null){
				// The cause's message becomes the text, but e itself is kept as the nested
				// exception.
				exp = new SymphonyException(e.getCause().getMessage(), e);
			}
			else{
				if(e instanceof NullPointerException){
					// A NullPointerException with no message maps to 4007, ErrIllegalArgument. The
					// "4007:" prefix must stay because SymphonyException reads the code from the
					// text before the first ':'.
					exp = new SymphonyException("4007:Illegal Agument", e); //$NON-NLS-1$
				}
				else{
					// Any other exception without a usable message gets code 4000, ErrUnknown.
					exp = new SymphonyException("4000:Unknown exception", e); //$NON-NLS-1$
				}
				
			}
		}
		else{
			// A message without a numeric prefix before ':' yields error code 4000 in
			// SymphonyException.
			exp = new SymphonyException(e.getMessage(), e);
		}
		return exp;
	}
	
	/**
	 * create SymphonyException
	 * @param message string contains error information
	 * @return SymphonyException exception
	 */
	public static SymphonyException creatSymphonyException(String message){
		// The code comes from the message prefix. For example, "4003:Argument is out of bound"
		// gives 4003, while text with no colon, or a null message, gives 4000.
		return new SymphonyException(message);
	}
}
