/*
 * Wraps one text-analysis engine spell checker and the dictionaries set on it for a locale.
 * setLocale loads the shared dictionaries for the locale and the active user dictionaries named by
 * LinguOptions, then hands both to the engine. Later calls resend them only when
 * IsUserDictionariesChanged finds that the active names differ from the cached ones. isValid and
 * getSuggestions pass words straight to the engine, with isValid reporting -1 for a correct word
 * and 4 for a misspelling. dispose clears the loaded flag and releases the engine.
 */
package com.ibm.symphony.spellcheck.linguistic.spell;

import com.ibm.rcp.textanalyzer.TextAnalyzerFactory;
import com.ibm.rcp.textanalyzer.dictionarymanager.DictionaryInfo;
import com.ibm.rcp.textanalyzer.spellchecker.MisspelledWord;
import com.ibm.rcp.textanalyzer.spellchecker.SpellChecker;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionary;
import com.ibm.rcp.textanalyzer.spellchecker.udm.UserDictionaryManager;
import com.ibm.symphony.spellcheck.linguistic.LinguOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SW Spellchecker implementation
 * 
 */
public class SpellCheckerInstance 
{

       private static final String CLASS_NAME = SpellCheckerInstance.class.getName();
       private static final Logger logger = Logger.getLogger(CLASS_NAME);

       /**
        * Engine object that does the actual checking; every check, suggestion and ignore call goes
        * through it.
        */
       private SpellChecker aDicSCInstance;
       
       private String aCurLocaleName;
       /**
        * Fetched only while null, so after the first load a later setLocale with another locale
        * reuses the same shared list.
        */
       private DictionaryInfo[]    aSharedDics;
       /**
        * Names of the user dictionaries last loaded, parallel to aUserDicList; null means none are
        * loaded.
        */
       private List       aUserDicNames;
       private UserDictionary[]    aUserDicList;

	   /**
	    * Set after the first full dictionary setup or after the shared-only fallback, and cleared
	    * by dispose.
	    */
	   private boolean bHasSetSharedDics;
       
       public SpellCheckerInstance(String aLocName)
       {

           if (null == aDicSCInstance)
           {
               aDicSCInstance = TextAnalyzerFactory.getSpellCheckerInstance();              
           }
           
           // A null or empty name leaves the engine without a locale or dictionaries.
           if (aLocName != null && aLocName.length() > 0)
           {
               aCurLocaleName = aLocName;
               setLocale(aCurLocaleName);
           }
           else
           {
               aSharedDics  = null;
			   bHasSetSharedDics = false;
               aUserDicList = null;
               aUserDicNames = null; 
               aCurLocaleName = null;
           }
       }
       
       private  DictionaryInfo[] getSharedDicList( String aLocal )
       {
           if (aSharedDics == null)// load the shared dictionaries only once
           {
        	   aSharedDics = TextAnalyzerFactory.getDictionaryManager().getDictionaryInfoByLocale(aLocal); 
           }
           return aSharedDics;
       }
       
       private UserDictionary[] getUserDictionaries()
       {
    	       // Called for its side effect of refreshing aUserDicList from the active names; its
    	       // boolean result is not needed here.
    	       IsUserDictionariesChanged();
		    return aUserDicList;
       }
              
       private void deleteUserSCInstance(boolean bIsDel)
       {
        if (bIsDel)
        {
            if (aUserDicNames != null)
            {
               aUserDicNames.clear();
               aUserDicNames = null;
            }
                aUserDicList = null;
        }
       }
       

       public String[] getSupportedLocales()
       {
           if (aDicSCInstance == null)
           {
               aDicSCInstance = TextAnalyzerFactory.getSpellCheckerInstance(); 
           }
           return aDicSCInstance.getSupportedLocales();
       }
       

       
       public void setLocale(String aLocal) 
       {
           aCurLocaleName = aLocal;
           try
           {
               // The first call loads everything; later calls resend the dictionaries only when
               // the active user set changed, a check that also refreshes aUserDicList.
               if (!bHasSetSharedDics)
               {
				   aSharedDics = getSharedDicList(aLocal);
                   aUserDicList = getUserDictionaries();
                   aDicSCInstance.setLocale(aLocal, aSharedDics, aUserDicList);
				   bHasSetSharedDics = true;
               }
               else
               {
                       if (IsUserDictionariesChanged())
					 {
                       aDicSCInstance.setLocale(aLocal, aSharedDics, aUserDicList);
					 }
               }
           }
           catch (Throwable e)
           {
           	// Logs the exception, then falls back to the shared dictionaries alone and marks them
           	// as set. If this also fails, that exception is logged and the flag keeps its old value.
           	logger.logp(Level.SEVERE, CLASS_NAME, "setLocale", "setLocale Exception", e);
           	try
           	{
                   aDicSCInstance.setLocale(aLocal, aSharedDics, null);
                   bHasSetSharedDics = true;
           	}
           	catch(Throwable e1)
           	{
                   logger.logp(Level.SEVERE, CLASS_NAME, "setLocale", "setLocale Exception", e1);
           	}
           }
       }
       
       public String getSessionLocale()
       {
           return aCurLocaleName;
       }
       

       public boolean IsUserDictionariesChanged()
       {
        boolean bIsSame = true;
        // Active names are looked up for aCurLocaleName, so setLocale must assign that field
        // before this runs.
        String[]  aNewUserDicList = LinguOptions.getActiveUserDics(aCurLocaleName);
        
        // An empty active list counts as a change only if user dictionaries were loaded before;
        // clearing them leaves aUserDicList null, so the engine is then given no user
        // dictionaries.
        if (aNewUserDicList == null || aNewUserDicList.length == 0)
        {
            if (aUserDicNames != null)
            {
                deleteUserSCInstance(true);
    	       	return true;
            }
            return false;
        }
        
        int aNewDicNum = aNewUserDicList.length;
        if (aUserDicNames != null)
        {
             // If the count is the same and every new name is already cached, nothing has changed;
             // for example, cached [a, b] against active [b, a] returns false without reloading.
             if (aUserDicNames.size() == aNewDicNum)
             {
                for (int i = 0; i < aNewDicNum; i++)
                {
                    if (!aUserDicNames.contains(aNewUserDicList[i]))
                    {
                          bIsSame = false;
                          break;
                    }
                }
                
                if (bIsSame)
                {
                    return false;
                }
                else
                {
                     // Delete the old User Dictionary Instance
                     deleteUserSCInstance(true);
                }
             }
            else
            {
                   deleteUserSCInstance(true);
            }
        }
        
        UserDictionaryManager aUserDicMgr = TextAnalyzerFactory.getUserDictionaryManager();
        aUserDicList = new UserDictionary[aNewDicNum];
        aUserDicNames = new ArrayList();
        
       	for (int i = 0; i < aNewDicNum; i++)
       	{
           	aUserDicNames.add(aNewUserDicList[i]);
           	// Each dictionary is looked up for the current locale first, then under mul-XX if that
           	// lookup returns null.
           	aUserDicList[i] = aUserDicMgr.getUserDictionary(aCurLocaleName, aNewUserDicList[i]);
           	if (aUserDicList[i] == null)
           	{
                aUserDicList[i] = aUserDicMgr.getUserDictionary("mul-XX", aNewUserDicList[i]);
           	}
       	}
       	return true;
       }
       

       public short isValid(String aWord, int MaxSugg)
       {
           // -1 means the engine returned no misspelled words, which is also the result when there
           // is no engine; any reported word gives the spelling-error code 4.
           short nRes = -1;
           MisspelledWord[] aSharedWordsList = (MisspelledWord [])null;
           
          if (null != aDicSCInstance)
          {
              aSharedWordsList = aDicSCInstance.checkSpelling(aWord, MaxSugg, false);
          }
           
          if (aSharedWordsList != null && aSharedWordsList.length > 0)
	      {
	          // spelling error failure type
	          nRes = 4;
	      }
          return nRes;
      }
       
       
       public String[] getSuggestions(String aWord, int MaxSugg)
       {
	       String[] aSharedProposals  = (String[])null; 
           String[] aUserProposals    = (String[])null; 

          	if (null != aDicSCInstance)
           {
               aSharedProposals = aDicSCInstance.getSuggestions(aWord, MaxSugg, 1);
           }
           
            String[] aSuggestions = (String[])null;
            int aSharedSuggCount = 0;
        	int aUserSuggCount = 0;
            aSharedSuggCount = aSharedProposals == null ? 0 : aSharedProposals.length;
            aUserSuggCount = aUserProposals == null ? 0 : aUserProposals.length;
            // Shared proposals come first, followed by any user ones; the result is never null, so
            // no suggestions gives an empty array.
            aSuggestions = new String[aSharedSuggCount + aUserSuggCount];
           	int i = 0; 
           	int j = 0;

           	for (i = 0; i < aSharedSuggCount; i++)
           	{
                aSuggestions[i] = aSharedProposals[i];
           	}

           	for (j = 0; j < aUserSuggCount; j++)
           	{
                aSuggestions[i++] = aUserProposals[j];
           	}

           	return aSuggestions;
       }
       
        public void dispose()
        {
		// Clearing the flag makes the next setLocale do a full load again, though the cached
		// shared list is reused because aSharedDics is not reset.
		bHasSetSharedDics = false;
          	if (aDicSCInstance != null)
        	{
              aDicSCInstance.dispose();
        	}
        }

        public boolean addIgnoreWord(String aWord)
        {
            if (aDicSCInstance != null)
            {
               // Returns the engine's result, or false when there is no engine.
               return aDicSCInstance.addIgnoreWord(aWord);
            }
            return false;
        }
}
