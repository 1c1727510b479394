package com.ibm.symphony.livetext;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The translatable strings of LiveText (messages.properties in this package).
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ibm.symphony.livetext.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    /**
     * A missing key comes back marked, as !key!.
     */
    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e)
        {
            return '!' + key + '!';
        }
    }
}
