/*
 * Builds the Windows registry entry descriptions for one file extension from the configuration's
 * registry groups. The constructor gathers values from the extension and the launcher path into
 * placeholder pairs. It also serializes each XML group's registerEntry attributes into a flat
 * string, which it caches in registriesGrps. getRegEntries copies the cached string for a group
 * id, fills in the placeholders, splits it by entry and then by attribute separator, and maps the
 * name=value pairs onto WindowsRegEntry beans. programId is static, read once from the program
 * element and shared by every instance.
 */
package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.IXMLReader;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.extension.Extension;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * provides register entries content.
 *
 */
public class FileTypeRegContentProvider 
{
	public static final String COMMON_REG_GROUP_ID = "common.reg.group.id"; //$NON-NLS-1$
	public static final String APP_REG_GROUP_ID = "common.reg.group.id";		 //$NON-NLS-1$
	public static final String ASSO_REG_GROUP_ID = "asso.reg.group.id";		 //$NON-NLS-1$
	public static final String CONTEXT_NEW_REG_GROUP_ID = "context.new.reg.group.id";	 //$NON-NLS-1$
	public static final String CHECK_ASSO_GROUP_ID = "check.asso.group.id";				 //$NON-NLS-1$
	public static final String UNASSO_REG_GROUP_ID = "unasso.reg.group.id";		 //$NON-NLS-1$
	public static final String CLEAR_COMMON_REG_GROUP_ID = "clear.common.reg.group.id";	 //$NON-NLS-1$
	public static final String CLEAR_APP_REG_GROUP_ID = "clear.app.reg.group.id";	 //$NON-NLS-1$
	
	/**
	 * Class name passed to logp as the source class when getEntriesStrs logs a failure.
	 */
	private static final String CLAZZ = FileTypeRegContentProvider.class.getName();

	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype"); //$NON-NLS-1$
	
	private static final String attrSep = "${attrsep}"; //$NON-NLS-1$
	
	private static final String entrySep = "${entrySep}";		 //$NON-NLS-1$
	
	private static final String nullHolder = "${null}";  //$NON-NLS-1$
	
	/**
	 * The order of this array is the serialization order. Every attribute but the last is followed
	 * by attrSep, and the last, valueType, is followed by entrySep, so one entry looks like
	 * "id=x${attrsep}...valueType=REG_SZ${entrySep}".
	 */
	private static String[] attrs = { "id", "actionFlag", "key", "valueName", "valueData", "forTemplate", "forAssociating", "valueType" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	
	/**
	 * Each row holds the XML group id, the serialized entry string (null until the constructor
	 * fills it), and the public group id that getRegEntries matches against.
	 */
	private Object[][] registriesGrps = { { "commonRegistriesGroup", null, COMMON_REG_GROUP_ID }, //$NON-NLS-1$
										 {"associationRegistiesGroup", null, ASSO_REG_GROUP_ID}, //$NON-NLS-1$	
										 {"contextNewRegistriesGroup", null, CONTEXT_NEW_REG_GROUP_ID }, //$NON-NLS-1$
										 {"checkAssociationRegistriesGroup", null , CHECK_ASSO_GROUP_ID }, //$NON-NLS-1$
										 {"unAssociationRegistriesGroup", null, UNASSO_REG_GROUP_ID }, //$NON-NLS-1$
										 {"clearCommonRegisriesGroup", null, CLEAR_COMMON_REG_GROUP_ID } }; //$NON-NLS-1$

	
	private String[][] strHolders = null;
	
	/**
	 * Static, so the first constructor reads it from the configuration, and every later instance
	 * reuses that value whatever configuration it gets.
	 */
	private static String programId = null;
	
	private String fExt = ""; //$NON-NLS-1$
	
	private String appPath = ""; //$NON-NLS-1$
	
	private String appName = ""; //$NON-NLS-1$
	
	private String execName = ""; //$NON-NLS-1$
	
	private String fileTypeDesc = ""; //$NON-NLS-1$
	
	private String contextFile = ""; //$NON-NLS-1$
	
	private String launcherPath = ""; //$NON-NLS-1$
	
	private String iconIndex = "0"; //$NON-NLS-1$
	
	private Configuration configuration;
	
	public FileTypeRegContentProvider(Extension fileExt, Configuration conf)
	{
		configuration = conf;
		
		launcherPath = configuration.getLauncherBundlePath();
		
		// Switches to backslashes and forces a trailing one so the path concatenation below works,
		// e.g. "C:/app" becomes "C:\app\", giving a contextFile of "C:\app\initialFiles\init.odt"
		// for extension "odt".
		launcherPath = launcherPath.replace('/','\\');
		if( !launcherPath.endsWith("\\")) //$NON-NLS-1$
		    launcherPath = launcherPath.concat("\\"); //$NON-NLS-1$
		
		appName = fileExt.getSupportedApp().getName();
		
		// With no application type the icon index keeps its default "0".
		if( fileExt.getApplicationType() != null )
			iconIndex = String.valueOf( fileExt.getSupportedApp().getTypeIconIndex(fileExt.getApplicationType()) );
		
		execName = fileExt.getSupportedApp().getExecName();
		
		fExt = fileExt.getId();
		
		// get execution path
   		appPath = fileExt.getSupportedApp().getExec().replace('/','\\')
		+ ".exe"; //$NON-NLS-1$;
   		
		// get fileTypeDesc
		fileTypeDesc = fileExt.getFileTypeDesc();
		
		// get contextFile
   		contextFile = launcherPath + "initialFiles\\init" + "." + fExt; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   		
   		if(programId == null) {
   			IXMLReader r = configuration.getRootRegistries().getChild("program"); //$NON-NLS-1$
   			programId = r.getString("id"); //$NON-NLS-1$
   		}
   		
		// Placeholder and value pairs that getRegEntries substitutes one after another into a copy
		// of a group's serialized string.
		strHolders = new String [][] { { "${fileExt}", fExt}, //$NON-NLS-1$
											 {"${progIdName}", programId}, //$NON-NLS-1$
											 { "${appPath}", appPath }, //$NON-NLS-1$
											 { "${appName}", appName }, //$NON-NLS-1$
											 { "${iconIndex}", iconIndex }, //$NON-NLS-1$
											 { "${execName}", execName }, //$NON-NLS-1$
											 { "${fileTypeDesc}", fileTypeDesc }, //$NON-NLS-1$
											 { "${contextMenuNew}", Message.getMessage(Message.CONTEXT_NEW_MENU)}, //$NON-NLS-1$
											 { "${contextMenuOpen}", Message.getMessage(Message.CONTEXT_OPEN_MENU)}, //$NON-NLS-1$
											 { "${contextMenuEdit}", Message.getMessage(Message.CONTEXT_EDIT_MENU)}, //$NON-NLS-1$
											 { "${contextFile}", contextFile } }; //$NON-NLS-1$
    	
	    // group:id/actionFlag/key/valueName/valueData/forTemplate/forAssociating/valueType
	    // for windows Vista add keyForVista.
	    
	    // only initialize once
	    for( int i=0;i<registriesGrps.length;i++ )
	    {
	    	// getEntriesStrs returns null when the root, the groups or the matching group is
	    	// missing; the row then stays null and getRegEntries returns an empty array for that
	    	// id.
	    	if( registriesGrps[i][1] == null)
	    		registriesGrps[i][1] = getEntriesStrs((String)registriesGrps[i][0]);
	    }
	}
	
	/**
	 * @param groupId
	 * @return RegEntry[]
	 */
	public WindowsRegEntry[] getRegEntries(String groupId)
	{
		// The raw List is filled with one bean per serialized entry and converted to a typed array
		// at the end.
		List regEntries = new ArrayList();
		
		StringBuffer sbEntries = null;
		
		// The first row whose public id matches is used. Its cached string is copied so that the
		// substitutions never change the cache.
		for( int i=0;i<registriesGrps.length;i++ )
		{
			// get the acutal string buffer for entries
			if( registriesGrps[i][1]!= null &&	registriesGrps[i][2].equals(groupId) )
			{
				// copy
				sbEntries = new StringBuffer( registriesGrps[i][1].toString());
				
				break;
			}
		}
		
		// if groudId is bogus, return early
		if( sbEntries == null )
			return new WindowsRegEntry[0];
		
		// replace all string holders
		for( int i=0;i<strHolders.length;i++ )
			sbEntries = replaceAll(sbEntries, strHolders[i][0], strHolders[i][1]);
		
		// tokenizer based on entry separator
		String entries[] = tokenizerString( sbEntries.toString(), entrySep);
		
		// A bean is added for every entry even if none of its attributes parse, so it may carry
		// only the WindowsRegEntry defaults.
		for( int i=0;i<entries.length;i++ )
		{
			// tokenizer based on attribute separator
			String[] attrs = tokenizerString(entries[i], attrSep);
			
			WindowsRegEntry wRegEntry = new WindowsRegEntry();
			
			for( int j=0;j<attrs.length;j++ )
			{
				String attr = attrs[j];
				
				// nullHolder marks an attribute that was absent in the XML; skipping it leaves the
				// bean default in place, e.g. actionFlag stays createValueData.
				if( attr.equals(nullHolder))
					continue;
				
				// Splits at the first "=", so "valueData=a=b" gives the name valueData and the
				// value "a=b".
				int idx = attr.indexOf("="); //$NON-NLS-1$
				
				if( idx == -1)
					continue;
				
				String attrName = attr.substring(0, idx).trim();
				
				String attrVal = attr.substring(idx + 1).trim();

				// substitute null String to empty
				if(attrVal.equals("null")) attrVal = "";  //$NON-NLS-1$ //$NON-NLS-2$
				
				// Unknown names are ignored. The Boolean constructor yields true only for "true"
				// in any letter case, so any other text gives false.
				if( attrName.equals("id")) //$NON-NLS-1$
					wRegEntry.setId(attrVal);
				else if( attrName.equals("actionFlag")) //$NON-NLS-1$
					wRegEntry.setActionFlag(attrVal);
				else if( attrName.equals("key")) //$NON-NLS-1$
					wRegEntry.setSubKey(attrVal);
				else if( attrName.equals("valueName")) //$NON-NLS-1$
					wRegEntry.setValueName(attrVal);
				else if( attrName.equals("valueData")) //$NON-NLS-1$
					wRegEntry.setValueData(attrVal);
				else if( attrName.equals("forTemplate")) //$NON-NLS-1$
					wRegEntry.setForTemplate(new Boolean(attrVal).booleanValue());
				else if( attrName.equals("forAssociating")) //$NON-NLS-1$
					wRegEntry.setForAssociating(new Boolean(attrVal).booleanValue());
				else if( attrName.equals("valueType")) //$NON-NLS-1$
					wRegEntry.setValueType(getRegType(attrVal));
			}
			
			regEntries.add(wRegEntry);
		}
		
		return (WindowsRegEntry[])regEntries.toArray(new WindowsRegEntry[regEntries.size()]);
	}
	
	/**
	 * Return Entries information string buffer.
	 * @param groupId
	 * @return
	 */
	@SuppressWarnings("nls")
	private StringBuffer getEntriesStrs( String groupId )
	{
		StringBuffer sBuf = new StringBuffer();
		
		// whether in Vista platform
		boolean isVista = WindowsRegisterHelper.getInstance().isVistaOrLaterVersion();
		// Any exception is logged and the partly built buffer is returned, so the group may hold
		// only some of its entries.
		try
		{
	     	IXMLReader xRoot = configuration.getRootRegistries();
	     	
			if( xRoot == null )
				return null;
			
			// note: if you are changing the group tag, please update here.
			IXMLReader[] xGroups = xRoot.getChildren("group");
			
			if( xGroups == null )
				return null;
			
			IXMLReader[] xEntries = null; 

			for( int i=0;i<xGroups.length;i++ )
			{
				// The first group whose id matches supplies the entries; later groups with the
				// same id are ignored.
				if(xGroups[i].getString("id").equals(groupId)) //$NON-NLS-1$
				{
					xEntries = xGroups[i].getChildren("registerEntry"); //$NON-NLS-1$
					break;
				}
			}
			
			if( xEntries== null )
				return null; 
			
			for( int i=0;i<xEntries.length;i++ )
			{
				String sep = attrSep;
				
				for( int j=0;j<attrs.length;j++ )
				{
					// The last attribute closes the entry with entrySep instead of attrSep.
					if( j==(attrs.length-1))
						sep = entrySep;
					
					String value = "";
					
					// On Vista or later, keyForVista is preferred and key is the fallback, but the
					// result is still written under the name "key" so getRegEntries sets it as the
					// sub key.
					if( isVista && attrs[j].equals("key") ) 
					{
						// for windows vista.
						value = xEntries[i].getString("keyForVista");
						if(value == null)
							value = xEntries[i].getString(attrs[j]);						
					}
					else
						value = xEntries[i].getString(attrs[j]);
					
					// An absent attribute is written as nullHolder rather than dropped, so the
					// reader can skip it and keep the bean default.
					if( value != null )
					    sBuf.append(attrs[j]+"="+value+sep);
					else
				        sBuf.append(nullHolder+sep);
				}
			}
		}
		catch (Exception e)
		{
			logger.logp(Level.WARNING, CLAZZ, "getEntriesStrs", //$NON-NLS-1$
					"Exception thrown by get string buffer for groupId:" + groupId + ".",//$NON-NLS-1$ //$NON-NLS-2$
					e);
		}
		
		return sBuf;
	}
	
	/**
	 * Replace all matched strings
	 * 
	 * @param sBuf
	 * @param strToRep
	 * @param repStr
	 * @return
	 */
	public StringBuffer replaceAll( StringBuffer sBuf, String strToRep, String repStr)
	{
		int idx = -1;
		
		// Works on a copy, so the caller's buffer is left unchanged.
		StringBuffer strBuf = new StringBuffer(sBuf.toString());
		
		if( strBuf == null)
			return strBuf;
			
		// Each search starts again from the beginning of the buffer, e.g. "init.${fileExt}" with
		// "odt" becomes "init.odt".
		while(( idx = strBuf.indexOf(strToRep) ) != -1)
		    strBuf.replace(idx,idx+strToRep.length(), repStr);
			
		return strBuf;
	}
	
	/**
	 * break a string into group of strings based on separator.
	 * 
	 * @param str
	 * @param delimStr
	 * @return
	 */
	public String[] tokenizerString( String str, String delimStr )
	{
		// Pieces before each delimiter are trimmed and kept even when empty. The remainder after
		// the last delimiter is added untrimmed, and only when it is not empty, so
		// "a${entrySep}b${entrySep}" yields ["a", "b"].
		List sList = new ArrayList();
		
		int idx = -1;
		
		while ((idx = str.indexOf(delimStr)) != -1)
		{
			sList.add(str.substring(0, idx).trim());
			
			str = str.substring(idx + delimStr.length());
		}
		
		if( !str.equals("")) //$NON-NLS-1$
			sList.add( str );
		
		String strs[] = new String[sList.size()];
		
		sList.toArray(strs);
		
		return strs;
	}
	
	/**
	 * get registry value type according to string.
	 * 
	 * @param type
	 * @return
	 */
	private long getRegType( String type )
	{
		// Only "REG_NONE" maps to 0. Any other text, including an empty value from "null", maps to
		// 1, the WindowsRegEntry default.
		if( type.equals("REG_NONE")) //$NON-NLS-1$
			return 0L;
		
		return 1L;
	}

}
