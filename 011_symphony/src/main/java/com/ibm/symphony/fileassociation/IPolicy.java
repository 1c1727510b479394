package com.ibm.symphony.fileassociation;

/**
 * This interface is used to report Symphony settings by provisioning mode.
 * The actual block depends on the operating system. It is a pluggable component.
 */
public interface IPolicy {
    /**
     * MultiUser policy that registrations will be under 'HKEY_LOCAL_MACHINE' (or equivalent)
     */
    public static final int MULTIUSER   = 0x1;
    /**
     * Singleuser policy that registrations will be under 'HKEY_CURRENT_USER' (or equivalent)
     */
    public static final int SINGLEUSER  = 0x2;
    /**
     * Special case for providing the shared install of Symphony after running under a Microsoft Windows
     * operating system's unique Single/Multi-User mode. 'HKEY_CLASSES_ROOT' for association and 
     * 'HKEY_LOCAL_MACHINE' for COM etc registrations.
     */
    public static final int PERMACHINE  = 0x4;

    /**
     * Indicate if Symphony is a shared installation on OS.
     * @return true if the installation is shared otherwise false.
     */
    public boolean isShared();
    
    /**
     * Indicate what registry points Symphony running against.
     * @return a integer for the registration points.
     * @see #MULTIUSER #PERMACHINE #SINGLEUSER
     */
    public int getCurrentPolicy();
    
    /**
     * Indicate if current user is admin. Return true for non-windows platforms.
     */
    public boolean isCurrentUserAdmin();
}
