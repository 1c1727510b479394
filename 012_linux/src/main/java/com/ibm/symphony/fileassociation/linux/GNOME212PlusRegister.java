package com.ibm.symphony.fileassociation.linux;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.ProcessHelper;
import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.internal.extension.ExtensionItem;
import com.ibm.symphony.filetype.internal.util.FileTypeUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;

/**
 * Registers applications, extensions and MIME types for GNOME. Icon symbolic links from extension
 * registration are not made right away: their shell fragments are collected in iconsLinks and run
 * as one script in refresh().
 */
public class GNOME212PlusRegister extends LinuxRegister {
	
	private static final String CLAZZ = GNOME212PlusRegister.class.getName();
	
	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");

	/**
	 * Used to keep the symbol link info for icon files. The key is the file extension id,
	 * value is the command to create symbol link.
	 */
	private Map /*<String, String>*/iconsLinks = new HashMap();

	public GNOME212PlusRegister(Configuration conf) {
		super(conf);
	}
	/**
	 * Register applications and file extension to the system.
	 */
	public boolean register() {
		logger.entering(CLAZZ, "register");
		boolean rt = true;

		// Register MIME type information and its icons to XDG directory.
		Extension[] exts = configuration.getFileExtensions();
		FileExtensionReg extReg = new FileExtensionReg();
		extReg.setPolicy(this);
		MimeTypeReg mimeReg = new MimeTypeReg();
		// A common user under MULTIUSER skips all registration in this block. The cleanup, default
		// association and local MIME step below still run for every user.
		if (getCurrentPolicy() != IPolicy.MULTIUSER || isCurrentUserAdmin()) {
			// Register application information to GNOME desktop environment unless MULTIUSER is used by a common user.
			ApplicationReg appReg = new ApplicationReg();
			appReg.setPolicy(this);
			appReg.setConfiguration(configuration);
			Application[] apps = configuration.getApplications();
			for (int i = 0; i < apps.length; i++) {
				if ((apps[i].getTargetPlatform() & Application.OS_LINUX) != 0) {
					// Only register the applications targeting this platform flag.
					appReg.setApplication(apps[i]);
					// Combining with &= makes the result false if any registration fails, while
					// the remaining items are still processed.
					rt &= appReg.register();
				}
			}
			
			// Register extension to GNOME desktop environment.
			for (int i = 0; i < exts.length; i++) {
				extReg.setExtension(exts[i]);
				rt &= extReg.register();
				// An empty string means no link is needed. A non-empty link is a shell fragment
				// keyed by extension id, so a repeated id keeps only its last fragment.
				String link = extReg.getIconSymLink();
				if (!link.equals("")) {
					iconsLinks.put(exts[i].getId(), link);
				}
			}
			mimeReg.setConfiguration(configuration);
			mimeReg.setPolicy(this);
			rt &= mimeReg.register();
		}
		
		// This runs before the association loop so local icon links and local MIME entries from an
		// earlier run are cleared first. A failure is only logged, and association still goes
		// ahead.
		try {
			// Remove previous track
			removePreviousTrack();
		} catch (IOException ioe) {
			logger.logp(Level.WARNING, CLAZZ, "register", "Error occurs when removing previous track.", ioe);
		}
		
		// Create mapping relationship betweet the MIME type and Symphony.
		for (int i = 0; i < exts.length; i++) {
			if (exts[i].isDefault()) {
				// Only associate the default extensions.
				extReg.setExtension(exts[i]);
				extReg.associate();
			}
		}
		// This is set again because the block above may have been skipped. The MIME file always
		// goes to LOCAL_USR here, whatever the policy.
		mimeReg.setConfiguration(configuration);
		mimeReg.addMIMEType(Constant.LOCAL_USR);
		logger.exiting(CLAZZ, "register", new Boolean(rt));
		return rt;
	}
	/**
	 * For every extension and icon size, this deletes the existing hicolor mimetype icon under
	 * LOCAL_USR. Non-default extensions get a fresh link to the icon under GLOBAL_USR, or
	 * LOCAL_USR under policy 2. Default extensions are left with no link.
	 */
	private void removePreviousTrack() throws IOException {
		FileExtensionReg reg = new FileExtensionReg();
		reg.setPolicy(this);
		Extension[] exts = configuration.getFileExtensions();
		for (int i = 0; i < exts.length; i++) {
			reg.setExtension(exts[i]);
			reg.unregMimeType(Constant.LOCAL_USR);
		}
		
		String iconPath = Constant.LOCAL_USR + Constant.USR_ICON_PATH + File.separator + "hicolor";
		String usr = Constant.GLOBAL_USR;
		
		// SINGLEUSER takes the icon images from the local user path.
		if (getCurrentPolicy() == IPolicy.SINGLEUSER) {
			usr = Constant.LOCAL_USR;
		}
		for (int i = 0; i < exts.length; i++) {
			// Name of the MIME type icon file.
			String localMimeType = new String(exts[i].getMimeType());
			// For example, "application/vnd.oasis.opendocument.text" becomes
			// "application-vnd.oasis.opendocument.text.png".
			String pngFile = localMimeType.replace('/', '-') + ".png";
			
			// Icon image the symbolic link points to.
			String iconFile = null;
			// The application's Unix icon wins. Otherwise the type icon plus a localized suffix is
			// used. If neither applies, iconFile stays null.
			if (exts[i].getSupportedApp().getUnixIcon() != null) {
				iconFile = exts[i].getSupportedApp().getUnixIcon();
			} else if (exts[i].getApplicationType() != null) {
				iconFile = exts[i].getSupportedApp().getTypeIcon(exts[i].getApplicationType()) 
						+ Message.getMessage("str.linuxicon.type");
			}
			for (int j = 0; j < Constant.ICONSIZES.length; j++) {
				// When the local symbolic link exists, delete it.
				String symlinkfile = iconPath + File.separator 
						+ Constant.ICONSIZES[j] + File.separator + "mimetypes" + File.separator + pngFile;;
				File file = new File(symlinkfile);
				// Only links that already exist are touched; a missing one is not created here.
				if (file.exists()) {
					file.delete();
					if (!exts[i].isDefault() && iconFile != null) {
						// Recreate the symbolic link only when it's NOT a default extension.
						String imagePath = usr + Constant.USR_ICON_PATH + File.separator
								+ "hicolor" + File.separator
								+ Constant.ICONSIZES[j] + File.separator 
								+ "mimetypes" + File.separator
								+ iconFile;
						// -sf replaces whatever is at symlinkfile.
						String[] linkCmd = { "ln", "-sf", imagePath, symlinkfile };
						ProcessHelper.exec(linkCmd);
					}
				}

				// The second "pot" icon is recreated even when the extension is a default one.
				if (exts[i].getId().equals("pot")) {
					// For POT file, there is one more icon file to handle.
					String png = "text-x-gettext-translation-template" + ".png";
					String symlinkfile1 = iconPath + File.separator 
											+ Constant.ICONSIZES[j] + File.separator + "mimetypes" + File.separator + png;;
					file = new File(symlinkfile1);
					if (file.exists()) {
						file.delete();
						String imagePath = usr + Constant.USR_ICON_PATH + File.separator
											+ "hicolor" + File.separator
											+ Constant.ICONSIZES[j] + File.separator 
											+ "mimetypes" + File.separator
											+ iconFile;
						String[] linkCmd = { "ln", "-sf", imagePath, symlinkfile1 };
						if (iconFile != null) {
							ProcessHelper.exec(linkCmd);
						}
					}
				}
			}
		}
	}
	/**
	 * Check whether the extension association already exists.
	 * 
	 * @param extension the file extension id.
	 * @return Returns true if it's existed, otherwise it returns false.
	 */
	public boolean isAssociating(String extension) {
		logger.entering(CLAZZ, "isAssociating", extension);
		boolean rt = false;

		ExtensionItem ext = (ExtensionItem) FileTypeUtil.getExtensionByID(extension);
		String appID = FileTypeUtil.getApplicationID(extension);
		Application app = configuration.getApplication(appID);
		if (ext != null) {
			Assert.isNotNull(app);
			ext.setApplication(app);
			FileExtensionReg reg = new FileExtensionReg(ext);
			reg.setPolicy(this);
			rt = reg.exists();
		}
		logger.exiting(CLAZZ, "isAssociating", new Boolean(rt));
		return rt;
	}
	/**
	 * It will register extension information and set it into the system.
	 * Then it will associate the extension to the application.  
	 * 
	 * @param fileExt the file extension id which wants to associate.
	 * @return Returns true when extension is associated successfully.
	 */
	public boolean associate(String fileExt, boolean isAssociating) {
		logger.entering(CLAZZ, "associate", new Object[] { fileExt, new Boolean(isAssociating) });
		boolean rt = false;

		ExtensionItem ext = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
		String appID = FileTypeUtil.getApplicationID(fileExt);
		Application app = configuration.getApplication(appID);
		if (ext != null) {
			Assert.isNotNull(app);
			ext.setApplication(app);
			FileExtensionReg reg = new FileExtensionReg(ext);
			reg.setPolicy(this);
			rt = reg.associate();
			// The link is kept for the next refresh(), which creates it with the other delayed
			// links.
			String link = reg.getIconSymLink();
			if (!link.equals("")) {
				iconsLinks.put(fileExt, link);
			}
		}

		logger.exiting(CLAZZ, "associate", new Boolean(rt));
		return rt;
	}
	/**
	 * Removes all of the registered information from the system.
	 * It will also remove the associations between Symphony extensions and other applications.
	 */
	public boolean unRegister() {
		logger.entering(CLAZZ, "unRegister");
		boolean rt = true;
		
		// If the first configured application's registration is not found, nothing is removed and
		// true is returned.
		if (!checkLink()) {
			logger.info("Stop unregister actions because it's NOT latest version.");
			logger.exiting(CLAZZ, "unRegister", Boolean.valueOf(true));
			return true;
		}

		ApplicationReg appReg = new ApplicationReg();
		appReg.setPolicy(this);
		FileExtensionReg extReg = new FileExtensionReg();
		extReg.setPolicy(this);
		
		// Unregister file extensions from GNOME environment.
		Extension[] exts = configuration.getFileExtensions();
		for (int i = 0; i < exts.length; i++) {
			extReg.setExtension(exts[i]);
			// Each extension is unassociated before it is unregistered.
			rt &= extReg.unAssociate();
			rt &= extReg.unRegister();
		}
		// Unregister application information from GNOME environment.
		Application[] apps = configuration.getApplications();
		for (int i = 0; i < apps.length; i++) {
			if ((apps[i].getTargetPlatform() & Application.OS_LINUX) != 0) {
				// Only unregister the applications targeting this platform flag.
				appReg.setApplication(apps[i]);
				rt &= appReg.unRegister();
			}
		}
		
		MimeTypeReg mimeReg = new MimeTypeReg();
		mimeReg.setPolicy(this);
		// This result is not folded into rt.
		mimeReg.unRegister();
		logger.exiting(CLAZZ, "unRegister", new Boolean(rt));
		return rt;
	}
	/**
	 * Remove the association between the specified extension and the application.
	 * 
	 * @param fileExt the file extension id to remove association.
	 * @return Returns true when the extension is unassociated successfully.
	 */
	public boolean unAssociate(String fileExt) {
		logger.entering(CLAZZ, "unAssociate", fileExt);
		boolean rt = false;
		ExtensionItem ext = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
		String appID = FileTypeUtil.getApplicationID(fileExt);
		Application app = configuration.getApplication(appID);
		if (ext != null) {
			Assert.isNotNull(app);
			ext.setApplication(app);
			FileExtensionReg reg = new FileExtensionReg(ext);
			reg.setPolicy(this);
			rt = reg.unAssociate();
			// Drops the pending link so refresh() does not recreate an icon for an extension that
			// was just unassociated.
			if (iconsLinks.containsKey(fileExt)) {
				iconsLinks.remove(fileExt);
			}
		}
		logger.exiting(CLAZZ, "unAssociate", new Boolean(rt));
		return rt;
	}
	
	/**
	 * Returns false when no applications are configured. Otherwise it reports only whether the
	 * first application's registration exists.
	 */
	private boolean checkLink() {
		boolean rt = false;
		Application[] apps = configuration.getApplications();
		if (apps.length > 0) {
			ApplicationReg reg = new ApplicationReg(apps[0]);
			reg.setPolicy(this);
			return reg.exists();
		}
		return rt;
	}

	
	/**
	 * Builds and runs one sh script. ICONS lists every size, and createlink() runs every collected
	 * fragment once per theme and size, with $theme and $icon set. The function is called with all
	 * themes.
	 */
	private void createSymbolLinkForDelayedItems() {
		StringBuffer sThemes = new StringBuffer();
		String[] themes = getLinuxThemes();
		for (int i = 0; i < themes.length; i++){
			// Each theme is quoted so a name with spaces stays one argument to createlink.
			sThemes.append(new StringBuffer("\"").append(themes[i]).append("\"").toString());
			sThemes.append(" ");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("#!/bin/sh\n");
		sb.append("ICONS=\"");
		for (int i = 0; i < Constant.ICONSIZES.length; i ++){
			sb.append(Constant.ICONSIZES[i]);
			sb.append(" ");
		}
		sb.append("\"\n");
		sb.append("createlink(){\n");
		sb.append("for theme in \"$@\"\n");
		sb.append("do\n");
		sb.append("for icon in $ICONS\n");
		sb.append("do\n");
		String[] iconSymsKeys = new String[iconsLinks.size()];
		iconsLinks.keySet().toArray(iconSymsKeys);
		for (int i = 0; i < iconSymsKeys.length; i ++){
			// Fragments are pasted in as they are, so each must end with its own newline or
			// command separator.
			sb.append((String) iconsLinks.get(iconSymsKeys[i]));
		}
		sb.append("done\n");
		sb.append("done\n");
		sb.append("}\n");

		sb.append(new StringBuffer("createlink ").append(sThemes.toString()).toString());
		sb.append("\n");

		String commandLine = sb.toString();
		if(logger.isLoggable(Level.FINE)){
			logger.logp(Level.FINE, CLAZZ, "createSymbolLinkForDelayedItems", new StringBuffer("Create symbol link icon file, the command is: \n").append(commandLine).toString());
		}
		long start = System.currentTimeMillis();
		String[] linkCmd = { "sh", "-c", commandLine };
		ProcessHelper.exec(linkCmd);
		long end = System.currentTimeMillis();
		if(logger.isLoggable(Level.FINE)){
			logger.fine(new StringBuffer("Cost ").append(end - start).append("ms to create symbol link for delaying items.").toString());
		}
		// Cleared after running so a later refresh() does not run the same links again.
		iconsLinks.clear();
	}
	
	/*
	 * This method will be called when all registration actions were done.
	 * For Linux, it will double check whether to create the delay symbol link operation.
	 * Then, it will update the icon cache for all registered themes. 
	 * 
	 * @see com.ibm.symphony.fileassociation.AbstractAssociation#refresh()
	 */
	public void refresh(){
		// Links are created before the icon caches are rebuilt so the caches include them. Only an
		// administrator also rebuilds the caches under "/usr/".
		if (!iconsLinks.isEmpty()){
			createSymbolLinkForDelayedItems();
		}
		if(isCurrentUserAdmin())
			updateIconCache("/usr/");
		updateIconCache(Constant.LOCAL_USR);
	}
	
	
	private void updateIconCache(String usrPath){
		String[] themes = getLinuxThemes();
		for(int i = 0; i < themes.length; i++){
			String ICONPATH = usrPath + Constant.USR_ICON_PATH + File.separator + themes[i];
			File file = new File(ICONPATH);
			if (file.exists() && file.isDirectory()){
				// -f forces a rebuild and -t skips the index.theme check, so themes without an
				// index file still get a cache.
				String[] cmd = {"gtk-update-icon-cache", "-f", "-t", ICONPATH};
				ProcessHelper.exec(cmd, false);
			}
		}
	}
	
}
