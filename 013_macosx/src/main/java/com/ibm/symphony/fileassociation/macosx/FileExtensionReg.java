/*
 * Registers, unregisters, associates and queries one file extension against a Mac application
 * bundle through the native helper singleton. The constructor fixes the bundle path once, and
 * every operation passes that path and the extension id to the helper. associate and unAssociate
 * edit the type entry, change the default-open role, then re-register the bundle through
 * forceRefresh. Any exception in register, unRegister, associate or unAssociate is logged as a
 * warning, and the method returns false.
 */
package com.ibm.symphony.fileassociation.macosx;

import com.ibm.symphony.fileassociation.IRegister2;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.extension.Extension;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;

public class FileExtensionReg implements IRegister2
{
	private Extension extension = null;
	private MacRegisterHelper macHelper = null;
	private String addinPath = "";
	private String appPath = "";
	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
	private static final String CLAZZ = FileExtensionReg.class.getName();
	
	/**
	 * Leaves extension and macHelper null; only the two-argument constructor sets the fields the
	 * operations rely on.
	 */
	public FileExtensionReg() {
		
	}

	public FileExtensionReg(Extension extension, Configuration configuration)
	{
		final String appSuffix = ".app";
		this.extension = extension;
		if(macHelper == null) {
			macHelper = MacRegisterHelper.getInstance();
		}
		addinPath = configuration.getLauncherBundlePath();
		// Ensures a separator before the bundle name, e.g. "/x/plugins/launcher" becomes
		// "/x/plugins/launcher/".
		if(!addinPath.endsWith("/")){
			addinPath = addinPath.concat("/");
		}
		/**
		 * This path must be the same as ApplicationReg.java
		 */
		appPath = new StringBuffer(addinPath).append(extension.getSupportedApp().getExecName()).append(appSuffix).toString();
		/**
		 * Check whether the appPath exsits? If not, that means we should use the application that held this plugin
		 */
		File appFile = new File(appPath);
		// When no bundle named after the supported app sits in the launcher bundle, the bundle
		// enclosing the running install is targeted instead.
		if(!appFile.exists()){
			String installPath = Platform.getInstallLocation().getURL().getPath();
			// Cuts the install path just after ".app": for "/A/PView.app/Contents/Eclipse/"
			// indexOf gives 7, plus 4 is 11, so appPath becomes "/A/PView.app".
			int index = installPath.indexOf(appSuffix) + appSuffix.length();
			/**
			 * Remove all the path after ".app", within a file path like: /Document And Settings/PView.app/Contents/Eclipse/..../eclipse/plugins/com.ibm.symphony.fileassociation.macosx_1.0.0/
			 */
			appPath = installPath.substring(0, index); 
		}
	}
	
	public boolean exists(){
		final String method = "exists";
		logger.entering(CLAZZ, method);

		boolean rt = false;
		rt = macHelper.checkExist(appPath, extension.getId());

		return rt;
	}

	public boolean register()
	{
		final String method = "register";
		logger.entering(CLAZZ, method);

		boolean rt = false;
		try{
			String iconFile = "";
			// The icon file is the application type's string form plus ".icns"; a null type falls
			// back to the shared "appicon.icns".
			if(extension.getApplicationType() != null){
				iconFile = new StringBuffer(String.valueOf(extension.getApplicationType())).append(".icns").toString();
			}else{
				iconFile = "appicon.icns";
			}
			rt = macHelper.addTypeToInfo(appPath, extension.getId(), extension.getMimeType(), iconFile);
		}catch (Exception e){
			logger.logp(Level.WARNING, CLAZZ, method, new StringBuffer("Error occurs when registering file extension '")
					.append(extension.getId()).append("'.").toString(), e);
		}
		logger.exiting(CLAZZ, method, new Boolean(rt));
		return rt;
	}

	public boolean unRegister() {
		final String method = "unregister";
		logger.entering(CLAZZ, method);

		boolean rt = false;
		try{
			rt = macHelper.removeTypeInInfo(appPath, extension.getId());
		}catch (Exception e){
			logger.logp(Level.WARNING, CLAZZ, method, new StringBuffer("Error occurs when unregistering file extension '")
					.append(extension.getId()).append("'.").toString(), e);
		}
		logger.exiting(CLAZZ, method, new Boolean(rt));
		return rt;
	}
	
	public boolean associate() {
		final String method = "associate";
		logger.entering(CLAZZ, method);

		boolean rt = false;
		try{
			rt = macHelper.updateTypeInInfo(appPath, extension.getId(), true);
			// &= still evaluates the role call when the type update failed, so both steps always
			// run and rt is true only if both succeed.
			rt &= macHelper.setDefaultOpenRole(appPath, extension.getId());
			// The refresh result is not folded into rt, so only the two calls above decide the
			// outcome.
			forceRefresh();
			
		}catch (Exception e){
			logger.logp(Level.WARNING, CLAZZ, method, new StringBuffer("Error occurs when associate file extension '")
					.append(extension.getId()).append("'.").toString(), e);
		}
		logger.exiting(CLAZZ, method, new Boolean(rt));
		return rt;
	}
	
	public boolean unAssociate()
	{
		final String method = "unassocaite";
		logger.entering(CLAZZ, method);

		boolean rt = false;
		try{
			rt = macHelper.updateTypeInInfo(appPath, extension.getId(), false);
			rt &= macHelper.unsetDefaultOpenRole(appPath, extension.getId());
			forceRefresh();
		}catch (Exception e){
			logger.logp(Level.WARNING, CLAZZ, method, new StringBuffer("Error occurs when unassociate file extension '")
					.append(extension.getId()).append("'.").toString(), e);
		}
		logger.exiting(CLAZZ, method, new Boolean(rt));
		return rt;
	}
	
	/*
	 * Re-register the app after its document types changed.
	 */
	private void forceRefresh()
	{
		macHelper.registerApp(appPath);
	}

}
