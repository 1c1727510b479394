package com.ibm.symphony.filetype.extension;

/**
 * The int constants are distinct bits that can be combined with | and tested with &. For example,
 * DEFAULT | EXPORT is 0x102.
 */
public interface Filter {
    /** Default defines if it is the default filter */
    public static final int DEFAULT      = 0x100;

    public static final int ALIEN       = 0x40;

    /** Is template defines if it is template */
    public static final int TEMPLATE         = 0x4;

    /** Support Save defines if it can be exported */
    public static final int EXPORT         = 0x2;

    /** Support Open defines if it can be imported */
    public static final int IMPORT         = 0x1;
    
    public static final int ODF_FILTER = 0x8;
    
    public static final String EXPORT_KEY = "export"; //$NON-NLS-1$
    
  	public static final String DEFAULT_KEY = "default"; //$NON-NLS-1$
    
    public String getID();
    
    public String getUIName();
    
    public String getGroup();
    
    public String[] getAllExtID();
    
    public boolean isSupportSave();
    
    public boolean isSupportOpen();
}
