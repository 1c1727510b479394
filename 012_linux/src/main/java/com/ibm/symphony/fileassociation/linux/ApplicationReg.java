/*
 * Registers an application with a Linux desktop by writing a .desktop entry under
 * share/applications, optionally creating a symbolic link to its executable, and copying icons
 * into the hicolor theme. unRegister removes those same files, and exists checks the Exec line of
 * the entry. Each public operation first recomputes usrPath from the policy, so the install root
 * (/usr/ or ~/.local/) is chosen per call. The application must be set beforehand, and register
 * also needs the configuration.
 */
package com.ibm.symphony.fileassociation.linux;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister;
import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.FileUtil;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.ProcessHelper;
import com.ibm.symphony.filetype.extension.Extension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApplicationReg implements IRegister, Constant {
	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
	private final static String CLAZZ = ApplicationReg.class.getName();

	private IPolicy policy = null;
	private Application app;
	/**
	 * Install root ending in a separator, to which the share/... fragments are appended; the
	 * one-argument constructor sets it to GLOBAL_USR, while the no-argument constructor leaves it
	 * null until setUsrPath or a policy sets it.
	 */
	private String usrPath;
	private Configuration configuration = null;
	
	public ApplicationReg() {
		super();
	}
	
	public ApplicationReg(Application app) {
		super();
		this.app = app;
		this.usrPath = GLOBAL_USR;
	}
	public void setPolicy(IPolicy policy) {
		this.policy = policy;
	}
	public void setUsrPath(String usrPath){
		this.usrPath = usrPath;
	}
	public void setApplication(Application app) {
		this.app = app;
	}
	public void setConfiguration(Configuration config) {
		this.configuration = config;
	}

	public boolean exists() {
		String method = "exists";
		logger.entering(CLAZZ, method);
		setUsrPathFromPolicy();
		boolean rt = false;
		try {
			rt = checkExists();
		} catch(FileNotFoundException e) {
			logger.logp(Level.WARNING, CLAZZ, method, "Can't find desktop when check application '"
					+ this.app.getDesktopName() + "'.", e);
		} catch(IOException e) {
			logger.logp(Level.WARNING, CLAZZ, method, "IOException occurs when check application '"
					+ this.app.getDesktopName() + "'.", e);
		}
		logger.exiting(CLAZZ, method);
		return rt;
	}
	
	/**
	 * Returns true only if the .desktop file exists as a regular file and its Exec value contains
	 * app.getExec(); a missing file or an absent Exec key gives false.
	 */
	private boolean checkExists() throws FileNotFoundException, IOException {
		InputStream input = null;
		String desktopName = this.app.getDesktopName() + ".desktop";
		String deskPath = usrPath + SHARE_APPLICATION + desktopName;
		File deskFile = new File(deskPath);
		try {
			if (!(deskFile.exists() && deskFile.isFile())) return false;
			Properties prop = new Properties();
			input = new FileInputStream(deskFile);
			prop.load(input);
			String exec = prop.getProperty("Exec");
			// When Exec names the symbolic link, exec is replaced entirely by the link's canonical
			// path, so a link pointing at the executable still matches app.getExec() below.
			if (
					exec != null &&
					this.app.getSymbolLink() != null &&
					exec.indexOf(this.app.getSymbolLink()) > -1) {
				File f = new File(this.app.getSymbolLink());
				exec = f.getCanonicalPath();
			}
			if (exec != null && exec.indexOf(this.app.getExec()) > -1) return true;
		} finally {
			if (input != null) input.close();
		}
		return false;
	}

	public boolean register() {
		String method = "register";
		logger.entering(CLAZZ, method);
		setUsrPathFromPolicy();
		boolean rt = true;
		PrintWriter pwriter = null;
		String desktopName = this.app.getDesktopName() + ".desktop";
		try {
			// The permission change and the link are prepared before the entry is written; the
			// outcome of these commands does not affect the return value.
			changeExecutePremission();
			// The entry's Exec points at the link when one is configured, otherwise at the
			// executable itself.
			String execName = this.app.getSymbolLink();
			if(execName == null) {
				execName = this.app.getExec();
			} else {
				createSymbolLink();
			}
			String applicationDir = usrPath + SHARE_APPLICATION;
			String deskPath = applicationDir + desktopName;
			File deskFile = new File(deskPath);
			// The directory is created if missing; an existing file is simply overwritten by the
			// FileOutputStream below.
			if (!(deskFile.exists() && deskFile.isFile())) {
				// create directory
				new File(applicationDir).mkdirs();
				deskFile.createNewFile();
			}
			logger.logp(Level.FINE, CLAZZ, method, new StringBuffer("Create desktop file '").append(deskPath).append("'.").toString());
			StringBuffer mimeType = new StringBuffer();
			Extension[] exts = this.configuration.getFileExtensions();
			// Only extensions whose supported app is this exact Application instance (reference
			// comparison) count; with matches 'a/x' and 'a/y' the buffer becomes 'a/x;a/y;', and
			// the trailing ';' is dropped below to give 'a/x;a/y'.
			for (int i = 0; i < exts.length; i++) {
				if (exts[i].getSupportedApp() == this.app) {
					mimeType.append(exts[i].getMimeType());
					mimeType.append(';');
				}
			}
			if (mimeType.length() > 0)
				mimeType.deleteCharAt(mimeType.length() - 1);
			pwriter = new PrintWriter(new FileOutputStream(deskFile));
			pwriter.print("[Desktop Entry]\n");
			pwriter.print("Encoding=UTF-8\n");
			pwriter.print(new StringBuffer("Name=").append(this.app.getName()).append("\n").toString());
			pwriter.print(new StringBuffer("NoDisplay=").append(!this.app.isDisplay()).append("\n").toString());
			pwriter.print("Type=Application\n");
			pwriter.print(new StringBuffer("MimeType=").append(mimeType.toString()).append("\n").toString());
			// The path is quoted so spaces survive, and %U lets the desktop pass the opened files
			// as URLs.
			pwriter.print(new StringBuffer("Exec=\"").append(execName).append("\" %U\n").toString());
			pwriter.print(new StringBuffer("Icon=").append(this.app.getIcon()).append("\n").toString());
			pwriter.print("Terminal=false\n");
			pwriter.print("Categories=Application;Office\n\n");
			
			createAppIconFile();
		} catch (FileNotFoundException e) {
			logger.logp(Level.WARNING, CLAZZ, method, "FileNotFoundException when creating desktop.", e);
			rt = false;
		} catch (IOException io) {
			logger.logp(Level.WARNING, CLAZZ, method, "Can't create desktop file '"
					+ desktopName + "'.", io);
			rt = false;
		} finally {
			if (pwriter != null) {
				pwriter.close();
				pwriter = null;
			}
		}
		logger.exiting(CLAZZ, method);
		return rt;
	}

	private void createSymbolLink() {
		// The -f option replaces any file already at the link path.
		String linkCmd[] = {"ln", "-sf", app.getExec(), app.getSymbolLink()};
		ProcessHelper.exec(linkCmd);
	}
	
	private void cleanSymbolLink(){
		String symbol = app.getSymbolLink();
		File symbollink;
		
		if (symbol != null){
			symbollink = new File(symbol);
			symbollink.delete();
		}
	}

	/**
	 * Removes the entry, the link and the icons, then returns true whether or not any deletion
	 * succeeded.
	 */
	public boolean unRegister() {
		String method = "unregister";
		logger.entering(CLAZZ, method);
		setUsrPathFromPolicy();
		String desktopName = this.app.getDesktopName() + ".desktop";
		String deskPath = usrPath + SHARE_APPLICATION + desktopName;
		logger.logp(Level.FINE, CLAZZ, method, new StringBuffer("Remove desktop file '").append(deskPath).append("'.").toString());
		File deskFile = new File(deskPath);
		if (deskFile.exists() && deskFile.isFile()) {
			deskFile.delete();
		}
		
		cleanSymbolLink();
		cleanAppIconFile();
		logger.exiting(CLAZZ, method);
		return true;
	}
	/**
	 * create app icon files for desktop: the unix icon, if any, and each type icon
	 * with an extension named with "str.linuxicon.type"
	 */
	private void createAppIconFile(){
		// Icons are installed only when the target platform includes OS_LINUX.
		if ((app.getTargetPlatform() & Application.OS_LINUX) == 0 )
			return;
		String unixIcon = app.getUnixIcon();
		if (unixIcon != null) createIconFile(unixIcon);
		
		String[] typeIcons = app.getTypeIcons();
		String iconExntension = Message.getMessage("str.linuxicon.type");
		for (int i = 0; i < typeIcons.length; i ++){
			createIconFile(typeIcons[i] + iconExntension);
		}
	}
	
	/**
	 * Copies one icon into every size directory; iconName must contain a dot, and the size-suffix
	 * message must list at least as many comma-separated entries as ICONSIZES, which are paired by
	 * index.
	 */
	private void createIconFile(String iconName){
		String srcIcon = configuration.getLauncherBundlePath() + Message.getMessage("str.linuxicon.folder");
		String[] exts = Message.getMessage("str.iconsize.array").split(",");
		int dotIndex = iconName.indexOf('.');
		for (int i = 0; i < ICONSIZES.length; i++){
			String dest = usrPath + USR_ICON_PATH + File.separator + DEFAULT_THEME + File.separator + ICONSIZES[i] + File.separator + MIMETYPEDIR + File.separator;
			File destFile = new File(dest);
			if (!destFile.exists() || !destFile.isDirectory())
				destFile.mkdirs();
			dest += iconName;
			logger.logp(Level.FINE, CLAZZ, "createAppIconFile", new StringBuffer("Create app icon file '").append(dest).append("'.").toString());
			// The source name inserts the i-th size suffix before the first dot: with suffix S,
			// 'doc.png' is read as 'docS.png' from the bundle folder and written as 'doc.png'.
			FileUtil.copyFile(srcIcon + iconName.substring(0, dotIndex) + exts[i] + iconName.substring(dotIndex), dest);
		}
	}
	
	private void cleanAppIconFile(){
		// Mirrors the OS_LINUX check in createAppIconFile so removal covers the same set of icons.
		if ((app.getTargetPlatform() & Application.OS_LINUX) == 0 )
			return;
		String unixIcon = app.getUnixIcon();
		if (unixIcon != null) cleanIconFile(unixIcon); 
		
		String[] typeIcons = app.getTypeIcons();
		String iconExntension = Message.getMessage("str.linuxicon.type");
		for (int i = 0; i < typeIcons.length; i ++){
			cleanIconFile(typeIcons[i] + iconExntension);
		}
	}
	
	private void cleanIconFile(String iconName){
		for (int i = 0; i < ICONSIZES.length; i++){
			// Builds the same destination path as createIconFile, so removal targets exactly the
			// locations that register copied to.
			String dest = usrPath + USR_ICON_PATH + File.separator + DEFAULT_THEME + File.separator + ICONSIZES[i] + File.separator + MIMETYPEDIR + File.separator + iconName;
			File destFile = new File(dest); 
			logger.logp(Level.FINE, CLAZZ, "cleanAppIconFile", new StringBuffer("Remove app icon file '").append(dest).append("'.").toString());
			if (destFile.exists()){
				destFile.delete();
			}
		}
	}
	
	private void changeExecutePremission() {
		// Makes the executable runnable by every user (mode 755) before the entry refers to it.
		String[] cmd = { "chmod", "-c", "755", app.getExec() };
		ProcessHelper.exec(cmd);
	}
	
	/**
	 * Without a policy, usrPath keeps its current value; otherwise /usr/ is chosen only when the
	 * policy is shared and its current policy has a bit of mask 5 set, e.g. 4 & 5 = 4 selects
	 * GLOBAL_USR, while 2 & 5 = 0 selects LOCAL_USR.
	 */
	private void setUsrPathFromPolicy(){
		if(policy != null) {
			int p = 5;
			if(policy.isShared() && (policy.getCurrentPolicy() & p) != 0) {
				usrPath =  GLOBAL_USR;
			}else{
				usrPath = LOCAL_USR;
			}
		}
	}
}
