/*
 * Extends the register and unregister executor contract with association, removal and existence
 * checks, plus codes for the default-application state.
 */
package com.ibm.symphony.fileassociation;

public interface IRegister2 extends IRegister {
    /**
     * These are plain codes, not bit flags: 0x03 equals 0x01 | 0x02.
     */
    public static final int NO_DEFAULT_SETTING        = 0x01;
    public static final int OTHER_IS_DEFAULT_SETTING  = 0x02;
    public static final int I_AM_DEFAULT_SETTING      = 0x03;
    
    /**
     * These single bits, 0x04 to 0x10, do not overlap IRegister's 0x01 and 0x02.
     */
    public static final int ACTION_ASSOCIATE          = 0x08; 
    public static final int ACTION_UNASSOCIATE        = 0x10; 
    public static final int ACTION_EXISTS             = 0x04;
    
    public boolean associate();
    public boolean unAssociate();
    public boolean exists();
}
