package com.ibm.symphony.filetype;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to localize a given string.
 */
public class Message 
{	
	public static String CONTEXT_NEW_MENU = "str.tplmenu.new";
	public static String CONTEXT_OPEN_MENU = "str.menu.open";
	public static String CONTEXT_EDIT_MENU = "str.menu.edit";
	public static String MIME_TYPE_FILE = "str.mimetype.file";
    private static String bundleName = "com.ibm.symphony.filetype.seditorfiletype";
    /**
     * Loaded on the first lookup and then reused. If loading fails it stays null, so loading is
     * retried on every later call.
     */
    private static ResourceBundle ftResBundle = null;
	private static Logger logger = Logger.getLogger(Message.class.getPackage().getName());
    
	private static String getResourceString(String key)
	{	
        if (ftResBundle == null)
        {
            try
            {   
                ftResBundle = ResourceBundle.getBundle(bundleName);
            } catch (MissingResourceException re) {
            	logger.log(Level.WARNING, re.getMessage());
                // Falls back to the key so callers always get a displayable string.
                return key;
            }
        }
        
        try
        {   
            return ftResBundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }    
	}
	
	/**
	 * This function can be used to localize the given string
	 * 
	 * @param key
	 *            The tag
	 * @return the localized string, or the key if it is not found
	 */
	public static String getMessage(String key)
	{
		return getResourceString(key);
	}

	/**
	 * Creates the given MessageFormat message using the given arguments.
	 * 
	 * @param key
	 *            The tag
	 * @param args
	 *            Objects inserted into the message
	 * @return the formatted message
	 */
	public static String getMessage(String key, Object[] args)
	{
		String src = getResourceString(key);
		// MessageFormat syntax applies: {0} and similar placeholders are filled from args, and a
		// single quote starts quoted text, so a literal apostrophe must be doubled in the pattern.
		MessageFormat message = new MessageFormat(src);
		return message.format(args);
	}
}
