package com.ibm.symphony.fileassociation.macosx;

import com.ibm.symphony.fileassociation.IRegister;
import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.ProcessHelper;

import java.io.File;

import org.eclipse.core.runtime.Platform;

/**
 * Registers one application bundle with the system. Only a bundle found in the launcher directory
 * also gets its launcher made executable and an alias in the home folder.
 */
public class ApplicationReg implements IRegister
{
	private MacRegisterHelper macHelper = null;
	private Application app;
	String execName = "";
	String appName = "";
	String appPath = "";
	String linkPath = "";
	String launcherPath = "";
	
	public ApplicationReg() {
		
	}
	
	public ApplicationReg(Application application, String addin)
	{
		final String appSuffix = ".app";
		this.app = application;
		this.execName = new StringBuffer(String.valueOf(app.getExecName())).append(appSuffix).toString();
		this.appName = app.getName();
		// The trailing slash lets names be appended directly: "/x/launcher" becomes "/x/launcher/"
		// and then "/x/launcher/Foo.app".
		this.launcherPath = addin.endsWith("/") ? addin : addin.concat("/");
		this.appPath = new StringBuffer(launcherPath).append(execName).toString(); 
		/**
		 * Check whether the appPath exsits? If not, that means we should use the application that held this plugin
		 */
		File appFile = new File(appPath);
		// Here linkPath stays empty, which turns changePermission and makeAlias into no-ops for
		// the host application.
		if(!appFile.exists()){
			String installPath = Platform.getInstallLocation().getURL().getPath();
			// The added suffix length keeps ".app" in the result, so "/A/PView.app/Contents/..."
			// yields "/A/PView.app".
			int index = installPath.indexOf(appSuffix) + appSuffix.length();
			/**
			 * Remove all the path after ".app", within a file path like: /Document And Settings/PView.app/Contents/Eclipse/..../eclipse/plugins/com.ibm.symphony.fileassociation.macosx_1.0.0/
			 */
			appPath = installPath.substring(0, index); 
		}else{
			linkPath = System.getProperty("user.home");
		}
		if(macHelper == null) {
			macHelper = MacRegisterHelper.getInstance();
		}
	}

	public boolean register() {
		boolean rt = false;
		rt = macHelper.registerApp(appPath);
		// Only the registration result is returned; the permission and alias steps report nothing.
		changePermission();
		makeAlias();
		return rt;
	}

	public boolean unRegister() {
		boolean rt = false;
		rt = macHelper.unregisterApp(appPath);
		return rt;
	}
	/*
	 * Input: a path of an app
	 * Output: change the permission of the file "appPath/Contents/MacOS/maclauncher" to be executable
	 */
	private void changePermission(){
		if (linkPath.length() != 0){
		String execPath = new StringBuffer(appPath).append("/Contents/MacOS/").toString();
		// "-perm -111" matches only when all three execute bits are set, so chmod runs only if one
		// is missing. No shell is involved, so "{}" and ";" are passed as plain arguments.
		String[] cmd = 	new String[] {"find", execPath, "-name", "maclauncher", "!", "-perm", "-111", "-exec", "chmod", "+x", "{}", ";"};    
		ProcessHelper.exec(cmd);
		}
		}
	/*
	 * First, add execute permission for make_alias: find "/path/plugins" -name make_alias ! -perm -111 -exec chmod +x {} \;
	 * Second, call make_alias: <launcherPath>/make_alias <appPath> <linkPath>, where launchPath is the path in the plug-in and linkPath is the home path.
	 * Output: make an alias of the app in $HOME.
	 */
	private void makeAlias(){
		if (linkPath.length() != 0){
		String aliasSh = new StringBuffer(launcherPath).append("make_alias").toString();
		
		String[] cmd = 	new String[] {"find", launcherPath, "-name", "make_alias", "!", "-perm", "-111", "-exec", "chmod", "+x", "{}", ";"};    
		ProcessHelper.exec(cmd);
		// The find step above must run first so that make_alias is executable here.
		cmd = new String[] {aliasSh, appPath, linkPath};
		ProcessHelper.exec(cmd);
		}
	}

}
