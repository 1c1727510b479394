package com.ibm.symphony.fileassociation;

/**
 * Use to represent system executor for particular functions. 
 */
public interface IRegister {
    /**
     * Distinct single-bit values, so these actions can be combined with bitwise OR.
     */
    public static final int ACTION_REGISTER   = 0x01;
    public static final int ACTION_UNREGISTER = 0x02; 
            
    public boolean register();
    public boolean unRegister();
}
