/*
 * Serves the UNO linguistic XSpellChecker service by resolving each requested locale to one the
 * text-analysis engine supports and handing the check to a per-locale SpellCheckerInstance
 * obtained from SpellCheckerTable. getMappedLocale resolves a locale by trying an exact match,
 * then an alternate ISO name, then an entry with the same language whose country is XX, and it
 * remembers each successful answer under the request's ISO string. spell calls isValid first and
 * builds proposals only for words that fail. isValid, isValid2 and spell treat an empty locale or
 * an unresolvable one as having nothing to check. The supported-locale arrays are static and
 * filled on first use, and dispose tears down the table and notifies listeners under LINGU.MUTEX.
 */
package com.ibm.symphony.spellcheck.linguistic.spell;

import com.ibm.symphony.spellcheck.SpellCheckPlugin;
import com.ibm.symphony.spellcheck.linguistic.LINGU;
import com.ibm.symphony.spellcheck.linguistic.OneInstanceFactory;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.comp.loader.FactoryHelper;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceDisplayName;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.ComponentBase;
import com.sun.star.linguistic2.XLinguServiceEventBroadcaster;
import com.sun.star.linguistic2.XLinguServiceEventListener;
import com.sun.star.linguistic2.XSpellAlternatives;
import com.sun.star.linguistic2.XSpellChecker;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.uno.UnoRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/******************************************************************************************
* This gets registered as a factory for XSpellChecker and 
* provides then an instance of this SpellChecker service
*******************************************************************************************/
public class SpellCheckerImpl extends ComponentBase
                             implements XServiceInfo, 
                                        XInitialization, 
                                        XSpellChecker,
                                        XLinguServiceEventBroadcaster,
                                        XServiceDisplayName
{

       // Implementation name of the service
       public static final String CLASS_NAME = SpellCheckerImpl.class.getName();
       // Service name that uses this Implementation
       public static final String SERVICE_NAME = "com.sun.star.linguistic2.SpellChecker";
       /**
        * Returned by getServiceDisplayName whatever locale is passed in.
        */
       public static final String SERVICE_DISPLAY_NAME = "TextAnalyzer SpellChecker";

       private static final Logger logger = Logger.getLogger(CLASS_NAME);

       // max number of proposals returned in getProposals()
       private static final int MAX_SUGGESTIONS = 5;

       //Handler for properties
       private PropChgHelper_Spell aPropChgHelper;
       /**
        * Listeners registered through addEventListerner; dispose empties this list and then calls
        * disposing on each one.
        */
       private List   aEvtListeners = new ArrayList();
       /**
        * Set only by dispose; after that, listener add and remove calls return without effect.
        */
       private boolean bDisposing;
       /**
        * Locales exactly as the engine reports them, which getMappedLocale matches requests
        * against; being static, they are shared by all instances of this class once filled.
        */
       private static Locale[] aSuppLocales = null;
       /**
        * Locales handed to callers by getLocales: the engine list with iw-IL and ca-CT renamed and
        * each XX entry expanded into one locale per country.
        */
       private static Locale[] aSODCSuppLocales = null;
       /**
        * Memo from a requested ISO string to its resolved supported Locale, created lazily;
        * unsupported requests are not stored, so they are searched again on every call.
        */
       private HashMap aMappedLocaleSet;

       /**
        * UNO object identifier generated once at construction and returned unchanged by getOid.
        */
       private final String Oid = UnoRuntime.generateOid( (Object)this);

       public String getOid()
       {
              return Oid;
       }
       
       /**
        * Converts the locale to its ISO string and asks SpellCheckerTable for the matching
        * instance; a null locale passes a null name, as getLocales does.
        */
       public SpellCheckerInstance _getSpellCheckerInstance(Locale aLocal)
       {
        String aLocName = null;
        if (aLocal != null)
        {
            aLocName = LINGU.locale2IsoString(aLocal);
        }
       
        return SpellCheckerTable.getSpellCheckerInstance(aLocName);
       }
       
       // Get property helper and if not yet created one initialize it.
       PropChgHelper_Spell getPropHelper()
       {
        // Builds the helper lazily from a new LinguProperties service when initialize has not
        // supplied one; if creating the service fails, the error is logged and the helper is still
        // built with a null property set.
        if (aPropChgHelper == null)
        {
            XPropertySet   xPropSet = null;
            try 
            {
                xPropSet = (XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, SpellCheckPlugin.getDefault().getServiceFactory().createInstance(
                                                          "com.sun.star.linguistic2.LinguProperties"));
            }
            catch (com.sun.star.uno.Exception e)
            {
                logger.log(Level.SEVERE, "GetPropHelper Exception", e);
            }
            aPropChgHelper = new PropChgHelper_Spell( this, xPropSet );
            aPropChgHelper.addAsListenerTo();
        }

        return aPropChgHelper;
       }
       
       // Check Two locale are same or not
       // Input:      aLoc1:   First locale
       //             aLoc2:   Second locale
       // Output:     Return a boolean value to indicate whether two locales are same or not.
       // 
       private boolean isEqual(Locale aLoc1, Locale aLoc2)
       {
           // All three fields must match exactly and case-sensitively, so en-US and en-us count as
           // different here.
           if (aLoc1.Language.equals(aLoc2.Language) && aLoc1.Country.equals(aLoc2.Country) 
                                                     && aLoc1.Variant.equals(aLoc2.Variant))
           {
               return true;
           }
           
           return false;
       }
       
       //check whether the created spell checker instance can be expanded to handle new relative locale according the rules
       //      if  language matches, and  parent's country is XX      --> return true
       private boolean isContained(Locale aSubLoc, Locale aParentLoc)
       {
           // The language must be equal and the parent's country must be literally XX, so en-CA is
           // contained in en-XX but not in en-GB; the variant is not compared.
           String mulCtyStr = new String("XX");
           if ( aParentLoc.Language.equals(aSubLoc.Language) && aParentLoc.Country.equals(mulCtyStr))
           {
               return true;
           }
           else
           {
               return false;
           }
       }
       
       private Locale getMappedLocale(Locale aLoc)
       {
           // Order matters: an exact entry wins over an alternate name, which wins over an XX
           // entry. With supported en-GB and en-XX, a request for en-GB maps to en-GB, while en-CA
           // (given no alternate name) maps to en-XX and is cached under en-CA.
           String aLocName = LINGU.locale2IsoString(aLoc);
           if (aMappedLocaleSet == null)
           {
              aMappedLocaleSet = new HashMap();
           }
           
           if (aMappedLocaleSet.containsKey(aLocName))
           {
              return (Locale)aMappedLocaleSet.get(aLocName);
           }
          
           
           // get supported Locales list
           if (aSuppLocales == null || aSuppLocales.length == 0)
           {
               // Called for its side effect of filling the static aSuppLocales; the list it
               // returns to callers is not used here.
               getLocales();
           }
           
           // First find out exactly same locale
           int nLen = aSuppLocales.length;
           for (int i = 0; i < nLen; i++)
           {
               if (isEqual(aLoc, aSuppLocales[i]))
               {
                   aMappedLocaleSet.put(aLocName, aSuppLocales[i]);
                   return aSuppLocales[i];
               }
           }
           
           // Not find out exactly same, then try 2nd candidate names
           if (LINGU.hasSecondCodeNames(aLocName))
           {
               // Searches under the alternate name LINGU gives, but caches the result under the
               // original name so the next lookup of the original hits the memo.
               String a2ndName = LINGU.convert2AnotherName(aLocName);
               Locale a2ndLoc = LINGU.IsoString2Locale(a2ndName);
               
               for (int i = 0; i < nLen; i++)
               {
                   if (isEqual(a2ndLoc , aSuppLocales[i]))
                   {
                       aMappedLocaleSet.put(aLocName, aSuppLocales[i]);
                       return aSuppLocales[i];
                   }
               }
           }
           
           
           // Not find out exact match, then try to find parent locale, eg: en-ca --> en-XX
           for (int i = 0; i < nLen; i++)
           {
            if (isContained(aLoc, aSuppLocales[i]))
               {
                aMappedLocaleSet.put(aLocName, aSuppLocales[i]);
                   return aSuppLocales[i];
               }
           }
           
           //return null if not supported
           return null;
       }
       
       
       //check if all letters of the word are upper case
       //Input:      aWord:   The word checked
       //            aLocale: the class of the locale
       // Output:    Return a boolean value to indicate whether all letters of the word are upper case are not.
       //
       boolean isUpper(String aWord, Locale aLocale)
       {
         // Upper-cases with a Java locale built from the UNO fields so locale-specific case rules
         // apply; a word with no cased letters, such as 123, equals its upper-case form and counts
         // as upper case.
         java.util.Locale aLang = new java.util.Locale(aLocale.Language, aLocale.Country, aLocale.Variant);
         return aWord.equals(aWord.toUpperCase(aLang));
       }
       
       //check if a word contains digits
       boolean hasDigits(String aWord)
       {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9; an empty word
        // returns false.
        int nLen = aWord.length();
        for (int i = 0; i < nLen; i++)
        {
           if (Character.isDigit(aWord.charAt(i)))
           {
               return true;
           }
        }
        return false;
       }
       
       //returns the list of possible proposals for a mis-spelled word
       // Input:      aWord:   The word checked
       //             aLocale: The locale
       // Output:     the proposal list of aWord as XSpellAlternatives
       //
       private XSpellAlternatives getProposals(String aWord, Locale aLocale)
       {
           // spelling error failure type
           short nType = 4;
           String[] aProposals = (String[])null;
           // Reached only from spell after hasLocale succeeded, so the mapped locale is non-null
           // here.
           SpellCheckerInstance aSCInstance = _getSpellCheckerInstance(getMappedLocale(aLocale));

	      aProposals = aSCInstance.getSuggestions(aWord, MAX_SUGGESTIONS);
           
           // When nothing is proposed for a word ending in a period, the lookup is retried with
           // one and then two trailing periods removed. For example, etc.. tries etc.., then etc.,
           // then etc, and stops at the first non-empty result. A Throwable in the retries is
           // swallowed and the last array obtained is kept.
           if ((aProposals == null || aProposals.length == 0) && (aWord != null && aWord.endsWith(".")))
           {
              try 
              {
                  String aNewWord = aWord.substring(0, aWord.length() - 1);
                  aProposals = aSCInstance.getSuggestions(aNewWord, MAX_SUGGESTIONS);
                  if (aProposals == null || aProposals.length == 0)
                  {
                      if (aNewWord.endsWith("."))
                      {
                          aNewWord = aNewWord.substring(0, aNewWord.length() - 1);
       	               aProposals = aSCInstance.getSuggestions(aNewWord, MAX_SUGGESTIONS);
                      }
                  }
              }
              catch (Throwable e)
              {
                  
              }
           }
           // The original aWord is passed even when the proposals came from a shortened retry.
           return new XSpellAlternatives_impl( aWord, aLocale, nType, aProposals );
       }
       
       
       // XServiceInfo
       public String getImplementationName()
       {
           // Returns the runtime class name, which equals CLASS_NAME only for this class itself
           // and not for a subclass.
           return this.getClass().getName();
       }
       
       public boolean supportsService( String servicename )
       {
           // Only the single SpellChecker service name is recognised, compared exactly and
           // case-sensitively.
           if (servicename.equals(SERVICE_NAME))
           {
               return true;
           }
           return false;
       }
       
       // XServiceInfo
       public String[] getSupportedServiceNames()
       {
           return getSupportedServiceNames_Static();
       }
       
       
       // XInitialization, 
       public void initialize(Object[] args) throws com.sun.star.uno.Exception
       {
           synchronized( LINGU.MUTEX )
           {
               // Takes effect only when no helper exists yet and exactly two arguments are given;
               // args[0] is used as the property set and args[1] is not read, while other argument
               // counts are ignored.
               if (aPropChgHelper == null  &&  2 == args.length)
               {
                XPropertySet xPropSet = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, args[0]);
                
                aPropChgHelper = new PropChgHelper_Spell(this, xPropSet);
                aPropChgHelper.addAsListenerTo();
                  }
           }
       }

       
        // XSpellChecker
       public boolean isValid(String aWord, Locale aLocal, PropertyValue[] aProperties)
                              throws com.sun.star.lang.IllegalArgumentException
       {
           // A locale equal to a default-constructed Locale, or an empty word, counts as correct,
           // as does a locale that cannot be resolved, so such text is never flagged.
           if (isEqual(aLocal, new Locale()) || aWord.length() == 0)
           {
               return true;
           }
           
           if (!hasLocale(aLocal))
           {
               return true;
           }
           PropChgHelper_Spell rHelper = getPropHelper();
           // The caller's properties are handed to the helper before the engine check runs.
           rHelper.SetTmpPropVals(aProperties);

           SpellCheckerInstance aSCInstance = _getSpellCheckerInstance(getMappedLocale(aLocal)); 

           short nFailure = 0;
           try
           {
               // A RuntimeException from the engine makes the word count as correct instead of
               // propagating.
               nFailure = aSCInstance.isValid(aWord, 0);
           }
           catch (RuntimeException e)
           {
               return true;
           }

           // -1 is the instance's no-error code; any other value, such as 4, means the word is
           // misspelled.
           if (nFailure == -1)  //success(from word to be correct)
           {
               return true;
           }
           else                //failure(from word to be correct)
           {
               return false;
           }
       }
        
        // XSpellChecker
       public boolean[] isValid2(String[] aWords, Locale aLocale, PropertyValue[] aProperties)
                              throws com.sun.star.lang.IllegalArgumentException
       {
           int nWordCount = aWords.length;
           boolean aRes[] = new boolean[nWordCount];
           // Because every entry starts as true, early returns and a mid-loop RuntimeException
           // report unchecked words as correct; if the third of five words throws, entries 0-1
           // hold real results and 2-4 stay true.
           Arrays.fill(aRes, true);
           if (isEqual(aLocale, new Locale()) || aWords.length  == 0)
           {
               return aRes;
           }
           
           if (!hasLocale(aLocale))
           {
               return aRes;
           }
           PropChgHelper_Spell rHelper = getPropHelper();
           rHelper.SetTmpPropVals(aProperties);

           SpellCheckerInstance aSCInstance = _getSpellCheckerInstance(getMappedLocale(aLocale)); 

           short nFailure = -1;
           try
           {
              for(int i = 0; i < nWordCount; i++)
               {
                  nFailure = aSCInstance.isValid(aWords[i], 0);
                  aRes[i] = (nFailure == -1);  //success(from word to be correct)
               }
               return aRes;
           }
           catch (RuntimeException e)
           {
               return aRes;
           }
       }
       
       // XSpellChecker
       public XSpellAlternatives spell(String aWord, Locale aLocal, PropertyValue[] aProperties)
                                       throws com.sun.star.lang.IllegalArgumentException

       {
           // Returns null both for skipped input and for correct words; alternatives are built
           // only when isValid reports a failure.
           if (isEqual(aLocal, new Locale()) || aWord.length() == 0)
           {
               return null;
           }
           if (!hasLocale(aLocal))
           {
               return null;
           }

           XSpellAlternatives xRes = null;
           
           // isValid repeats the empty and locale checks and applies the properties; getProposals
           // then asks the same mapped instance for suggestions.
           if (!isValid(aWord, aLocal, aProperties))
           {
               xRes = getProposals(aWord, aLocal);
           }
           return xRes;
       }


       
       // XSpellChecker
       public Locale[] getLocales()
       {
           // The test looks at aSuppLocales, but the caller receives aSODCSuppLocales, which the
           // rest of this method fills after aSuppLocales.
           if (aSuppLocales != null &&  aSuppLocales.length != 0)
           {
              return aSODCSuppLocales;
           }
           // The null locale is passed only to obtain an instance that can list the engine's
           // supported locales.
           SpellCheckerInstance aSCInstance = _getSpellCheckerInstance(null);
           String[]  aLocList = aSCInstance.getSupportedLocales();
           int numlocs = aLocList.length;
           aSuppLocales = new Locale[numlocs];
           ArrayList aSODCLocList = new ArrayList();
           for (int i = 0; i < numlocs; i++)
           {
               String aLocName = aLocList[i];
               
               // convert SC-name to SO name
               aSuppLocales[i]  = LINGU.IsoString2Locale(aLocName);
               // aSuppLocales keeps the engine's own name; only the caller-facing copy gets iw-IL
               // renamed to he-IL and ca-CT to ca-ES, matched without regard to case.
               if (aLocName.compareToIgnoreCase("iw-IL") == 0)
               {
                   aLocName = "he-IL";
               }
               else if (aLocName.compareToIgnoreCase("ca-CT") == 0)
               {
                   aLocName = "ca-ES";
               }
               
               // add mul-XX info
               Locale aSODCLocale = LINGU.IsoString2Locale(aLocName);
               // An XX country is expanded into one locale per country LINGU returns for that
               // language, so the returned list names concrete countries instead of XX.
               if (aSODCLocale.Country.equals(new String("XX")))
               {
                   String aLocLang = aSODCLocale.Language;
                   String[] aCountries = LINGU.getCountriesbyLang(aLocLang);
                   for (int j = 0; j < aCountries.length; j++)
                   {
                       Locale aLocale = new com.sun.star.lang.Locale();
                       aLocale.Language = aLocLang;
                       aLocale.Country = aCountries[j];
                       aSODCLocList.add(aLocale);
                   }
               }
               else
               {
                   aSODCLocList.add(aSODCLocale);
               }
           }

           aSODCSuppLocales = new Locale[aSODCLocList.size()];
           // The array size equals the number of collected entries, so XX expansion can make it
           // longer than aSuppLocales.
           System.arraycopy(aSODCLocList.toArray(),0, aSODCSuppLocales, 0, aSODCSuppLocales.length);
           
           return aSODCSuppLocales;
       }

       // XSpellChecker
       public boolean hasLocale(Locale aLocal)
       {
           boolean bRes = false;
           // Support is judged by getMappedLocale against the engine's own list, not against the
           // renamed list returned by getLocales.
           if (getMappedLocale(aLocal) != null)
           {
            bRes = true;
           }
           return bRes;
       }
       
       // XLinguServiceEventBroadcaster
       public boolean addLinguServiceEventListener(XLinguServiceEventListener xListener)
       {
           synchronized( LINGU.MUTEX )
           {
               boolean bRes = false;

               // After dispose, registration is refused and false is returned; a null listener
               // also yields false.
               if (bDisposing)
                   return bRes;

               if(null != xListener)
               {
                   // Listener bookkeeping is delegated to the property helper, which getPropHelper
                   // creates if needed.
                   bRes = getPropHelper().addLinguServiceEventListener(xListener);
               }
               return bRes;
           }
       }
       
       
       // XLinguServiceEventBroadcaster
       public boolean removeLinguServiceEventListener(XLinguServiceEventListener xListener)

       {
           synchronized( LINGU.MUTEX )
           {
               boolean bRes = false;
    
               // Follows the same rules as adding: false after dispose or for a null listener.
               if (bDisposing)
                   return bRes;
    
               if(null != xListener)
               {
                   bRes = getPropHelper().removeLinguServiceEventListener(xListener);
               }
               return bRes;
           }
       }
    
       // XServiceDisplayName
       public String getServiceDisplayName(Locale aLocal)
       {
       	return SERVICE_DISPLAY_NAME;
       }

       // XComponent dispose
       public void dispose() throws com.sun.star.uno.RuntimeException
       {
           synchronized( LINGU.MUTEX )
           {
            // The bDisposing flag turns repeated dispose calls into no-ops.
            if (!bDisposing)
            {
                bDisposing = true;
                if (aPropChgHelper != null)
                {
                    EventObject aEvtObj  = new EventObject(this);
                    aPropChgHelper.disposing(aEvtObj);        
                }
                SpellCheckerTable.dispose();
                EventObject aDispEvt = new EventObject(this);
                // The list is copied and cleared before notification, so a listener that calls
                // back into this object cannot change the loop.
                Object[] aListeners = aEvtListeners.toArray();
                aEvtListeners.clear();
                for (int i = 0; i < aListeners.length; i++)
                {
                    ((XEventListener)aListeners[i]).disposing(aDispEvt);
                }
                // ComponentBase's own disposal runs last, after this class's listeners have been
                // notified.
                super.dispose();
            }
           }
       }
       
        //XComponent
    public void addEventListerner(XEventListener xListenner) 
                                 throws com.sun.star.uno.RuntimeException
    {
           synchronized( LINGU.MUTEX )
           {
                // Additions after dispose are dropped and null is ignored; duplicates are kept, so
                // a listener added twice is notified twice.
                if (bDisposing)
                    return;
                if (null != xListenner)
                {
                    aEvtListeners.add(xListenner);
                }
           }
    }

    public void removeEventListerner(XEventListener xListenner)
                                     throws com.sun.star.uno.RuntimeException
    {
           synchronized( LINGU.MUTEX )
           {
               if (bDisposing)
                    return;
               if (null != xListenner)
               {
                   // List.remove drops only the first occurrence of a listener that was added more
                   // than once.
                   aEvtListeners.remove(xListenner);
               }
           }
    }   
    
    public static XSingleServiceFactory __getServiceFactory( String implName,
                                                             XMultiServiceFactory multiFactory,
                                                         XRegistryKey regKey)
    {
        XSingleServiceFactory xSingleServiceFactory = null;

        // Returns null for any other implementation name.
        if ( implName.equals(CLASS_NAME) )
        {
            xSingleServiceFactory = new OneInstanceFactory ( SpellCheckerImpl.class, CLASS_NAME, getSupportedServiceNames_Static(), multiFactory);
        }

        return xSingleServiceFactory;
    }

    public static String[] getSupportedServiceNames_Static()
    {
        String[] services = new String[1];
        services[0] = SERVICE_NAME;
        return services;
    }

    public static boolean __writeRegistryServiceInfo(XRegistryKey xRegKey)
    {
        boolean bResult = true;

        for ( String service : getSupportedServiceNames_Static() )
        {
            // The && short-circuits, so after a failed write the later services are not written;
            // with one service name this makes a single call.
            bResult = bResult && FactoryHelper.writeRegistryServiceInfo( CLASS_NAME, service , xRegKey );
        }

        return bResult;
    }
}
