package com.ibm.symphony.fileassociation;

/**
 * Interface for bundle to integrate files with Symphony Application, such as associating to be opened 
 * by Symphony Application, or unassociated only fulfilled when Symphony is the associated default 
 * application.
 */
public interface IAssociation {
	/**
     * Issue register action to ALL the ACTIVE registration executors.
     * @return true if all succeed.
     */
    public boolean register();
    
    /**
     * Issue remove registry action to ALL the ACTIVE registration executors.
     * @return true if all succeed.
     */
    public boolean unRegister();
    
    /**
     * Indicate if the file type is associated with this application.
     * @param ext file extension for the query
     * @return true if the file is opened by Symphony Application.
     */
    public boolean isAssociating(String ext);
    
    /**
     * Associate file with Symphony Application.
     * @param ext file extension for the operation
     * @param setDefault set current application as default when true otherwise just add for 'open with'.
     * @return true if associated successfully
     */
    public boolean associate(String ext, boolean setDefault);
    
    /**
     * Unassociated file type from Symphony Application. 
     * Remove the application as the default 'open with' action from the operating system.
     * @param ext the file extension
     * @return true if unassociated successfully
     */
    public boolean unAssociate(String ext);
    
    /**
     * Refresh the OS and tell OS the extension or application icons changed. 
     */
    public void refresh();	
}
