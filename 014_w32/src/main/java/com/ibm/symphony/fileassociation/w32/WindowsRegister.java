package com.ibm.symphony.fileassociation.w32;

import com.ibm.symphony.fileassociation.AbstractAssociation;
import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister2;
import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.internal.extension.ExtensionItem;
import com.ibm.symphony.filetype.internal.util.FileTypeUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;

/**
 * Extension class which is used for file associating on windows platform.
 * 
 */
public class WindowsRegister extends AbstractAssociation
{
	private static final String CLAZZ = WindowsRegister.class.getName();

	private Logger logger = Logger
			.getLogger("com.ibm.symphony.filetype"); //$NON-NLS-1$

	// WindowsRegisterHelper instance;
	private WindowsRegisterHelper wHelper = null;
	
	/**
	 * The constructor overwrites this with getCurrentPolicy().
	 */
	int cPolicy = IPolicy.PERMACHINE;
	
	public WindowsRegister(Configuration configuration)
	{
		super(configuration);
		
		// instantiate the WindowsRegisterHelper and the configuration windows
		// register root key.
		if (wHelper == null)
			wHelper = WindowsRegisterHelper.getInstance();

		// The debug extensions and the user policy reach the helper before the root key is chosen.
		wHelper.setDebugRegDllExts(debugExts());
		
		cPolicy = getCurrentPolicy();
		
		wHelper.setUserPolicy( cPolicy );
		
		// HKEY_LOCAL_MACHINE is chosen only when the install is shared, the SINGLEUSER bit of the
		// policy is clear, bit 1 or bit 4 is set and the user is an administrator. Every other case
		// uses HKEY_USERS.
		if (isShared() && (cPolicy & IPolicy.SINGLEUSER) == 0)
		{
			// if current user is not admin, then current user should not have
			// the write permission to write in HKEY_LOCAL_MACHINE
			if (((cPolicy & 5) != 0) 
					&& isCurrentUserAdmin())
				wHelper.setRootKey(WindowsRegisterHelper.HKEY_LOCAL_MACHINE);
			else
				wHelper.setRootKey(WindowsRegisterHelper.HKEY_USERS);
		}
		else
			wHelper.setRootKey(WindowsRegisterHelper.HKEY_USERS);

		// This logs true only when HKEY_LOCAL_MACHINE was chosen above.
		if (logger.isLoggable(Level.INFO))
			logger.log(Level.INFO, "Has adminitrator permission: " //$NON-NLS-1$
					+ (WindowsRegisterHelper.HKEY_LOCAL_MACHINE == wHelper.getRootKey()));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.symphony.fileassociation.IRegister2#refresh()
	 */
	public void refresh() {
		// Failures are logged and swallowed, so callers get no signal.
		try {
			wHelper.refreshReg();
			
		} catch (Exception e) {
			logger.logp(Level.WARNING, CLAZZ, "refresh", "Exception thrown by calling "+WindowsRegisterHelper.class.getSimpleName()+"'s refreshReg.", e);
		}
		
	}
	
	/**
	 * Register symphony in windows registry.
	 * 
	 * @return
	 */
	public boolean register()
	{
		logger.entering(CLAZZ, "register"); //$NON-NLS-1$
		
		// If user is not an administrator
		if( !isCurrentUserAdmin())
		{
			// The check is only logged; registration still goes ahead with the root key chosen in
			// the constructor.
			logger.log(Level.INFO,"no access to write HKEY_LOCAL_MACHINE, so downgrade its privilege to write HEKY_USERS"); //$NON-NLS-1$
		}

		// overall result of all registrations
		boolean rt = true;
		
		// register application registry entries
		Application[] apps = configuration.getApplications();
		// Applications are registered before extensions. Because of &= the loop keeps going after
		// a failure, so everything is attempted. The result is false if any one failed and true
		// when there is nothing to register.
		for( int i=0;i<apps.length;i++ )
		{
			ApplicationReg register = new ApplicationReg( apps[i] );
			
			rt &= register.register();
		}
		
		// register file extension information
		Extension[] exts = configuration.getFileExtensions();
		for( int i=0;i<exts.length;i++ )
		{
			FileExtensionReg fReg = new FileExtensionReg(exts[i],configuration);
			rt &= fReg.register();
		}
					
		logger.exiting(CLAZZ, "register", new Boolean(rt)); //$NON-NLS-1$
		
		return rt;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.fileassociation.IRegister#isAssociating(String)
	 */
	public boolean isAssociating( String fileExt )
	{
		logger.entering(CLAZZ, "isAssociating", fileExt); //$NON-NLS-1$
		
		boolean rt = true;
		
	    ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
	    // find out the application id
	    String appID = FileTypeUtil.getApplicationID(fileExt);
	    // set up the application data
	    Application app = configuration.getApplication(appID);
		
		// if file extension is bogus, no registry entries can be setup
		if( fExt == null )
			rt&= false;
		else
		{
		    // This throws if no application is configured for the id. The application must be set on
		    // the extension before FileExtensionReg is built from it.
		    Assert.isNotNull(app);
		    fExt.setApplication(app);
			FileExtensionReg fReg = new FileExtensionReg(fExt,configuration);
					
			rt &= fReg.exists();
	    }
		
		logger.exiting(CLAZZ, "isAssociating", new Boolean(rt)); //$NON-NLS-1$
		
		return rt;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.fileassociation.IRegister#associate(java.lang.String,
	 *      boolean)
	 */
	public boolean associate( String fileExt, boolean isAssociating )
	{
		logger.entering(CLAZZ, "associate", new Object[] { fileExt,  //$NON-NLS-1$
				new Boolean(isAssociating) });
		
		boolean rt = true;
		
	    ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
	    // find out the application id
	    String appID = FileTypeUtil.getApplicationID(fileExt);
	    // set up the application data
	    Application app = configuration.getApplication(appID);
		
		// if the file extension is bogus, then we don't need to associate
        // anyway
		if( fExt == null )
			rt&= false;
		else
		{
		    // This has the same precondition as isAssociating: a configured application must exist for
		    // the id.
		    Assert.isNotNull(app);
		    fExt.setApplication(app);
			FileExtensionReg fReg = new FileExtensionReg(fExt,configuration);
					
			rt &= fReg.associate();
	    }
		
		logger.exiting(CLAZZ, "associate", new Boolean(rt)); //$NON-NLS-1$
		
		return rt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.fileassociation.IRegister#unRegister()
	 */
	public boolean unRegister()
	{
		logger.entering(CLAZZ, "unRegister"); //$NON-NLS-1$
		
		// If user is not an administrator
		if( !isCurrentUserAdmin())
		{
			logger.log(Level.INFO,"no access to write HKEY_LOCAL_MACHINE, so downgrade its privilege to clean HEKY_USERS"); //$NON-NLS-1$
		}
		boolean rt = true;
		
		// un-register application registry entries
		Application[] apps = configuration.getApplications();
		for( int i=0;i<apps.length;i++ )
			rt &= new ApplicationReg(apps[i]).unRegister();
		
		// un-register file extensions
		Extension[] exts = configuration.getFileExtensions();
		for( int i=0;i<exts.length;i++ )
		{
			// unAssociate file extensions here if the extension is default
			IRegister2 ext = new FileExtensionReg(exts[i],configuration);
			// Unassociation comes before unRegister, and runs only for default extensions or
			// during uninstall.
			if (exts[i].isDefault() || isUninstall())
				rt &= ext.unAssociate();
			
			rt &= ext.unRegister();
		}
		
		// Remove pre load setup
		WindowsRegisterHelper.getInstance().deleteValue(WindowsRegisterHelper.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "SymphonyPreLoad"); //$NON-NLS-1$ //$NON-NLS-2$

		
		// The pre-load value is deleted under HKEY_CURRENT_USER whatever root key was chosen, and
		// that outcome does not affect the result.
		logger.exiting(CLAZZ, "unRegister", new Boolean(rt)); //$NON-NLS-1$
		
		return rt; 
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.symphony.fileassociation.IRegister#unAssociate(String)
	 */
	public boolean unAssociate( String fileExt )
	{
		logger.entering(CLAZZ, "associate", fileExt); //$NON-NLS-1$
		
		boolean rt = true;
		
	    ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
	    // find out the application id
	    String appID = FileTypeUtil.getApplicationID(fileExt);
	    // set up the application data
	    Application app = configuration.getApplication(appID);
		
		// if the file extension is bogus, then we don't need to unassociate
        // anyway
		if( fExt == null )
			rt&= false;
		else
		{
		    Assert.isNotNull(app);
		    fExt.setApplication(app);
			FileExtensionReg fReg = new FileExtensionReg(fExt,configuration);
					
			rt &= fReg.unAssociate();
	    }
		
		logger.exiting(CLAZZ, "associate", new Boolean(rt)); //$NON-NLS-1$
		
		return rt;
	}

	/**
	 * @return true if the current user is part of the administrator group
	 * 
	 */	
	public boolean isCurrentUserAdmin()
	{
		return wHelper.isCurrentUserInAdminsGroup();
	}
}
