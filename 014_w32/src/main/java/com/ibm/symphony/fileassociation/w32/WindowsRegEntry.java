package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.filetype.extension.Extension;

/**
 * Common bean class for windows registry entry description. 
 *
 */
public class WindowsRegEntry
{
	public static final String CLAZZ = Extension.class.getName();

	// node for group
	public static final String NODE_GROUP = "group"; //$NON-NLS-1$
	
	// node for register entry
	public static final String NODE_REG_ENTRY = "registerEntry"; //$NON-NLS-1$
	
	// node for program
	public static final String NODE_PROGRAM = "program"; //$NON-NLS-1$
	
	// attribute of id
	public static final String ATT_ID = "id"; //$NON-NLS-1$
	
	// attribute for action flag
	public static final String ATT_ACIONT_FLAG = "actionFlag"; //$NON-NLS-1$
	
	// attribute for key
	public static final String ATT_KEY = "key"; //$NON-NLS-1$
	
	// attribute for key for Windows Vista only
	public static final String ATT_KEY_FOR_VISTA = "keyForVista"; //$NON-NLS-1$
	
	// attribute for value name
	public static final String ATT_VALUE_NAME = "valueName"; //$NON-NLS-1$
	
	// attribute for value data
	public static final String ATT_VALUE_DATA = "valueData"; //$NON-NLS-1$
	
	// attribute for value type
	public static final String ATT_VALUE_TYPE = "valueType"; //$NON-NLS-1$
	
	// attribute for forAssociating
	public static final String ATT_FOR_ASSO = "forAssociating"; //$NON-NLS-1$
	
	// attribute for for template
	public static final String ATT_FOR_TEMPLATE = "forTemplate"; //$NON-NLS-1$
	 
	// Flag: create key
	public static final String CREATE_KEY_FLAG = "createKey"; //$NON-NLS-1$	
	
	// Flag: create value data
	public static final String CREATE_VALUE_DATA_FLAG = "createValueData"; //$NON-NLS-1$	
	
	// Flag: check key
	public static final String CHECK_KEY_FLAG = "checkKey"; //$NON-NLS-1$	
	
	// Flag: check valuename
	public static final String CHECK_VALUE_NAME_FLAG = "checkValueName"; //$NON-NLS-1$	
	
	// Flag: check valuedata
	public static final String CHECK_VALUE_DATA_FLAG = "checkValueData"; //$NON-NLS-1$	
	
	// Flag: delete key
	public static final String DELETE_KEY_FLAG = "deleteKey"; //$NON-NLS-1$	
	
	// Flag delete value name
	public static final String DELETE_VALUE_NAME_FLAG = "deleteValueName"; //$NON-NLS-1$	
	
	// Flag set value data to null
	public static final String SET_VALUE_DATA_NULL_FLAG = "setValueDataNull"; //$NON-NLS-1$	
	
	// one of windows registry root key
	private int rootKey = WindowsRegisterHelper.HKEY_USERS;
	
	// sub key for assigned root key.
	private String subKey = ""; //$NON-NLS-1$
	
	// value name for registry value
	private String valueName = null;
	
	// registry value data
	private String valueData = null;
	
	// registry value type
	private long valueType = 1L;
	
	// whether register this entry is for associating or for unassociating.
	private boolean isForAssociating = false;
	
	// whether register this entry only for template.
	private boolean isForTemplate = false;
	
	//action flag
	private String actionFlag = CREATE_VALUE_DATA_FLAG;
	
	// id
	private String id = ""; //$NON-NLS-1$
			
	/**
	 * empty constructor
	 */
	public WindowsRegEntry()
	{
		// subKey stays "" while valueName and valueData stay null. rootKey HKEY_USERS, valueType
		// 1 and the createValueData action flag keep their defaults.
		this( null, null, null );
	}
	
	/**
	 * constructor with subkey, valuename and value data.
	 * 
	 * @param sKey
	 * @param vName
	 * @param vData
	 */
	public WindowsRegEntry( String sKey, String vName, String vData )
	{
		// A null sub key keeps the empty default, but null value name and data are stored as null.
		if( sKey != null )
			subKey = sKey;
		valueName = vName;
		valueData = vData;
	}

	/** 
	 * Returns the id.
	 */
	public String getId() 
	{
		return id;
	}

	/** 
	 * Sets the id.
	 * @param id the id to set
	 */
	public void setId(String id) 
	{
		this.id = id;
	}
	
	/**
	 * Returns root key.
	 * 
	 * @return root key
	 */
	public int getRootKey()
	{
		return rootKey;
	}

	/**
	 * Sets root key.
	 * @param rootKey The rootKey to set.
	 */
	public void setRootKey(int rootKey)
	{
		// Any int is accepted here; the default is HKEY_USERS.
		this.rootKey = rootKey;
	}

	/**
	 * Returns sub key
	 * 
	 * @return The subKey.
	 */
	public String getSubKey()
	{
		return subKey;
	}
	
	/**
	 * Sets sub key
	 * 
	 * @param subKey The subKey to set.
	 */
	public void setSubKey(String subKey)
	{
		// Unlike the constructor, this stores null as given.
		this.subKey = subKey;
	}
	
	/**
	 * Returns value name
	 * 
	 * @return Returns the valueName.
	 */
	public String getValueName()
	{
		// Null means the value was never set. Entries built by FileTypeRegContentProvider carry ""
		// instead when the configured text is "null".
		return valueName;
	}
	
	/**
	 * Sets value name
	 * 
	 * @param valueName The valueName to set.
	 */
	public void setValueName(String valueName)
	{
		this.valueName = valueName;
	}

	/**
	 * Returns value data
	 * 
	 * @return Returns the valueData.
	 */
	public String getValueData()
	{
		return valueData;
	}
	
	/**
	 * Sets value data
	 *  
	 * @param valueData The valueData to set.
	 */
	public void setValueData(String valueData)
	{
		this.valueData = valueData;
	}
	
	/**
	 * Returns value type
	 * 
	 * @return valueType
	 */
	public long getValueType()
	{
		return valueType;
	}

	/** 
	 * Sets value type
	 * 
	 * @param valueType
	 */
	public void setValueType(long valueType)
	{
		// FileTypeRegContentProvider passes 0 for REG_NONE and 1 for anything else; other numbers
		// are stored unchecked.
		this.valueType = valueType;
	}
	
	/**
	 * Returns whether this entry for associating
	 * 
	 * @return isForAssociating
	 */
	public boolean isForAssociating()
	{
		return isForAssociating;
	}
	

	/**
	 * Sets whether this entry for associating
	 *  
	 * @param isForAssociating
	 */
	public void setForAssociating(boolean isForAssociating)
	{
		this.isForAssociating = isForAssociating;
	}
	
	/**
	 * Returns whether this entry is for template
	 * 
	 * @return isForTemplate
	 */
	public boolean isForTemplate()
	{
		return isForTemplate;
	}
	
	/**
	 * Sets whether this entry is for template.
	 * 
	 * @param isForTemplate
	 */
	public void setForTemplate(boolean isForTemplate)
	{
		this.isForTemplate = isForTemplate;
	}
	
	/**
	 * Return action flag.
	 * 
	 * @return actionFlag
	 */
	public String getActionFlag()
	{
		return actionFlag;
	}
	
	/**
	 * Set action flag
	 * 
	 * @param actionFlag
	 */
	public void setActionFlag( String actionFlag )
	{
		// The text is not checked against the *_FLAG constants.
		this.actionFlag = actionFlag;
	}
}
