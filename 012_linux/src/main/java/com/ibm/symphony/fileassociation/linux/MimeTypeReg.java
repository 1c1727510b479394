package com.ibm.symphony.fileassociation.linux;

import com.ibm.symphony.fileassociation.IPolicy;
import com.ibm.symphony.fileassociation.IRegister;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.FileUtil;
import com.ibm.symphony.filetype.Message;
import com.ibm.symphony.filetype.ProcessHelper;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Installs or removes the packaged MIME definition file under <usrPath>share/mime/packages and
 * rebuilds that MIME database.
 */
public class MimeTypeReg implements IRegister, Constant {
	private static final String CLAZZ = MimeTypeReg.class.getName();
	private Logger logger = Logger.getLogger("com.ibm.symphony.filetype");
	
	private static final String SEDITOR_MIME_FILE = Message.getMessage(Message.MIME_TYPE_FILE);
	
	private IPolicy policy = null;
	/**
	 * Starts at GLOBAL_USR. Once setUsrPathFromPolicy switches it to LOCAL_USR, nothing in this
	 * class switches it back.
	 */
	private String usrPath = GLOBAL_USR;
	
	private Configuration configuration;

	public void setConfiguration(Configuration conf) {
		this.configuration = conf;
	}
	public void setPolicy(IPolicy policy) {
		this.policy = policy;
	}
	/**
	 * Always false.
	 */
	public boolean exists() {
		return false;
	}
	/* (non-Javadoc)
	 * Add application Mime type to Linux System.
	 * @see com.ibm.symphony.fileassociation.IRegister#register()
	 */
	public boolean register() {
		String method = "register";
		logger.entering(CLAZZ, method);
		
		setUsrPathFromPolicy();
		addMIMEType(usrPath);
		
		logger.exiting(CLAZZ, method);
		// Always returns true, so copy or database failures are not reported.
		return true;
	}

	public boolean unRegister() {
		String method = "unRegister";
		logger.entering(CLAZZ, method);
		
		setUsrPathFromPolicy();
		removeMIMEType(usrPath);
		// Under the global path the local copy is removed as well. When usrPath is already local,
		// it is removed only once.
		if (!usrPath.equals(LOCAL_USR)) {
			// Also remove the MIME type file from the local user path.
			removeMIMEType(LOCAL_USR);
		}
		
		logger.exiting(CLAZZ, method);
		return true;
	}
	
	/**
	 * Get MIME type install root path
	 */
	private void setUsrPathFromPolicy() {
		if (policy == null) {
			return;
		}
		
		// Gets the current policy.
		if (policy.isShared()) {
			if (policy.getCurrentPolicy() == IPolicy.SINGLEUSER) {
				usrPath = LOCAL_USR;
			}
		} else {
			usrPath = LOCAL_USR;
		}
	}
	
	/**
	 * Copy the append MIME file to the MIME sub-directory under the specified
	 * root of the sub-directory.
	 * 
	 * @param usrPath root path where to add the MIME type file, refer to Constants
	 */
	void addMIMEType(String usrPath) {
		final String method = "addMIMEType";
		logger.entering(CLAZZ, method);
		
		copyMIMEFile(usrPath);
		updateMIMEDatabase(usrPath);
		
		logger.exiting(CLAZZ, method);
	}

	/**
	 * Removes the append MIME file for Lotus Symphony from the MIME sub-directory under
	 * the specified root of the sub-directory.
	 * 
	 * @param usrPath root path where to add the MIME type file, refer to Constants
	 */
	void removeMIMEType(String usrPath) {
		final String method = "removeMIMEType";
		logger.entering(CLAZZ, method);
		
		// usrPath must end with a separator because "share" is appended directly: "/usr/" gives
		// "/usr/share/mime".
		String mimeDir = usrPath + "share" + File.separator + "mime";
		
		// Removes the MIME file for Symphony.
		String destPath = mimeDir + File.separator + "packages" + File.separator + SEDITOR_MIME_FILE;
		File mimeFile = new File(destPath);
		if (mimeFile.exists() && mimeFile.isFile()) {
			mimeFile.delete();
			// The database is rebuilt only when a file was actually deleted.
			updateMIMEDatabase(usrPath);
		}
		
		logger.exiting(CLAZZ, method);
	}
	
	private void updateMIMEDatabase(String usrPath) {
		final String method = "updateMIMEDatabase";
		logger.entering(CLAZZ, method);
		
		String mimeDir = usrPath + "share" + File.separator + "mime";
		String [] uptMimeCmd = { "update-mime-database", mimeDir};
		ProcessHelper.exec(uptMimeCmd);
		
		logger.exiting(CLAZZ, method);
	}

	/**
	 * Uses copy the pre-defined MIME file for INotes Client(Symphony).
	 */
	private void copyMIMEFile(String usrPath) {
		final String method = "copyMIMEFile";
		logger.entering(CLAZZ, method);

		String srcPath = configuration.getLauncherBundlePath() + File.separator
		+ "mimeFiles" + File.separator;
		
		File srcDir = new File(srcPath);
		// With no source directory nothing is copied, but addMIMEType still runs
		// update-mime-database.
		if (!srcDir.exists()) {
			return;
		}
		
		String mimeDir = usrPath + "share" + File.separator + "mime";
		String packageDir = mimeDir + File.separator + "packages"
				+ File.separator;
		File destDir = new File(packageDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		// Copies the pre-defined MIME file to <usrPath>share/mime/packages/
		srcPath += SEDITOR_MIME_FILE;
		String destPath = packageDir + SEDITOR_MIME_FILE;
		File mimeFile = new File(destPath);
		// Any existing destination file is deleted before the copy.
		if (mimeFile.exists() && mimeFile.isFile()) {
			mimeFile.delete();
		}
		logger.logp(Level.FINE, CLAZZ, method, "Copy MIME file to '" + destPath + "'.");
		FileUtil.copyFile(srcPath, destPath);
		
		logger.exiting(CLAZZ, method);
	}
}
