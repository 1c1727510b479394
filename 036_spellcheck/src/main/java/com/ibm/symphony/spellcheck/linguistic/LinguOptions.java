/*
 * Reads the office's list of active dictionary names from the linguistic configuration and matches
 * it against the user dictionaries that the text analyzer knows. Each call opens its own update
 * view through SODCViewRoot, reads the ActiveDictionaries property, and disposes the view at once.
 * getActiveUserDics keeps only the active names that belong to the given locale or to "mul-XX".
 * IsActive scans the full configured list. Configuration and text analyzer failures are logged,
 * and the caller gets an empty array instead.
 */
package com.ibm.symphony.spellcheck.linguistic;

import com.ibm.rcp.textanalyzer.TextAnalyzerException;
import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionary;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionaryManager;
import com.sun.star.beans.XHierarchicalPropertySet;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LinguOptions {

	private static final String CLASS_NAME = LinguOptions.class.getName();
	private static final String OPTIONPATH_LINGUISTIC = "/org.openoffice.Office.Linguistic/"; //$NON-NLS-1$
    private static final String PROPERTY_NAME = "General/DictionaryList/ActiveDictionaries";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
    public static String[] getActiveUserDics(String sLocale)
    {
    	// A null locale returns an empty array without opening the configuration.
    	if( sLocale == null )
			return new String[0];
    	
        SODCViewRoot xRoot = new SODCViewRoot();
        try
        {
            Object xViewRoot = xRoot.createUpdatableView(OPTIONPATH_LINGUISTIC);
            XHierarchicalPropertySet xPropSet = (XHierarchicalPropertySet)UnoRuntime.queryInterface( XHierarchicalPropertySet.class, xViewRoot);
            Object aObject = xPropSet.getHierarchicalPropertyValue(PROPERTY_NAME);
            // The view is disposed as soon as the value has been read, so it is not held open
            // during the dictionary manager calls below.
            XComponent xComponent = (XComponent) UnoRuntime.queryInterface( XComponent.class, xViewRoot);
            xComponent.dispose();
            // The property is expected to hold a String[] of dictionary names.
            String[] sActiveDics = (String[])aObject;
            
            UserDictionaryManager aUDM = TextAnalyzerFactory.getUserDictionaryManager();
            UserDictionary[] localeDics = aUDM.getUserDictionaries(sLocale);
            UserDictionary[] multiLangDics = aUDM.getUserDictionaries("mul-XX");
            // The list stays null when both lookups return null or nothing, and the check below
            // then returns an empty array.
            List lstDics = null;
        	if( (localeDics != null && localeDics.length > 0) 
        	|| (multiLangDics != null && multiLangDics.length > 0 ))
        	{
        		lstDics = new ArrayList();
        		if( localeDics != null )
        			lstDics.addAll((Collection) Arrays.asList(localeDics));
        		if( multiLangDics != null )
        			lstDics.addAll((Collection) Arrays.asList(multiLangDics));
        	}
        	
        	if( null == lstDics  || lstDics.size() == 0)
        		return new String[0];

        	// Locale dictionaries come first and multi-language ones follow, and the result keeps
        	// this order.
        	UserDictionary[] dics = (UserDictionary[])lstDics.toArray( new UserDictionary[lstDics.size()] );
        	
            Vector vctDics = new Vector();
            // The result follows the dictionary order, not the configured order, and a name listed
            // twice as active is added twice. For example, with active {"A","B"}, a locale
            // dictionary "B" and a "mul-XX" dictionary "A", the result is {"B","A"}.
            for( int i = 0; i < dics.length; i++ )
            {
            	for( int j = 0; j < sActiveDics.length; j++ )
            	{
            		if( sActiveDics[j].equals( dics[i].getName()) )
            		{
            			vctDics.add( sActiveDics[j] );
            		}
            	}
            }
            String[] sUserDics = new String[vctDics.size()];
            for( int i = 0; i < sUserDics.length; i++ )
            {
            	sUserDics[i] = (String)vctDics.get(i);
            }
        	return sUserDics;
        }
        catch(com.sun.star.uno.Exception ex)
        {
        	logger.logp( Level.SEVERE,CLASS_NAME,"getActiveUserDics","getAllActiveUserDics Exception",ex);
        }
        catch(TextAnalyzerException ex)
        {
        	logger.logp( Level.SEVERE,CLASS_NAME,"getActiveUserDics", "TextAnalyzerException", ex);
        }
        // Reached only after one of the exceptions above has been logged.
        return new String[0];
    }
    
    /**
     * Returns the configured list as read, with no locale filtering, or an empty array if the
     * configuration cannot be opened.
     */
    public static String[] getAllActiveUserDics()
    {
        SODCViewRoot xRoot = new SODCViewRoot();
        try
        {
            Object xViewRoot = xRoot.createUpdatableView(OPTIONPATH_LINGUISTIC);
            XHierarchicalPropertySet xPropSet = (XHierarchicalPropertySet)UnoRuntime.queryInterface( XHierarchicalPropertySet.class, xViewRoot);
            Object aObject = xPropSet.getHierarchicalPropertyValue(PROPERTY_NAME);
            XComponent xComponent = (XComponent) UnoRuntime.queryInterface( XComponent.class, xViewRoot);
            xComponent.dispose();
            String[] sActiveDics = (String[])aObject;
            return sActiveDics;
        }
        catch(com.sun.star.uno.Exception ex)
        {
        	logger.logp( Level.SEVERE,CLASS_NAME,"getAllActiveUserDics","Exception",ex);
        	return new String[0];
        }
        
    }
    
    /**
     * Rereads the configuration on every call and compares names case-sensitively. A null name
     * never matches.
     */
    public static boolean IsActive(String dicName)
    {
    	String[] sActiveDics = getAllActiveUserDics();
    	for( int i = 0; i < sActiveDics.length; i++)
    	{
    		if(sActiveDics[i].equals(dicName) )
    		{
    			return true;
    		}
    	}
    	return false;
    }
}
