/*
 * Supplies the launcher bundle path and the shared flag to the file-association code, and opens
 * its configuration files. For fileExtensionsConfig.xml it first tries a per-user copy in
 * user.home whose name carries a digest of rcp.home, then a copy under rcp.home/rcp/deploy. If
 * both fail, and for every other file name, it reads from a configuration folder beside this
 * class's code location.
 */
package com.ibm.symphony.installhandler;

import com.ibm.symphony.filetype.Configuration;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ProvisionConfiguration extends Configuration {

	private String launcherBundlePath;
	private boolean isShared;

	private static Logger logger = Logger
			.getLogger("com.ibm.symphony.installhandler");

	public ProvisionConfiguration(String launcher) {
		this(launcher, true);
	}

	public ProvisionConfiguration(String launcher, boolean isShared) {
		// A null launcher path is rejected with IllegalArgumentException, which
		// SEditorInstallHandler catches and logs.
		if (launcher == null)
			throw new IllegalArgumentException(
					"The path of launcher plug-in is invalid.");
		this.isShared = isShared;
		launcherBundlePath = launcher;
	}

	public String getLauncherBundlePath() {
		return launcherBundlePath;
	}

	/**
	 * Hashes the platform-default bytes with MD5 but appends only the low four bits of each byte
	 * as one hex digit, so the result has 16 characters; for example, byte 0xA7 adds "7". Any
	 * exception, including one from a null argument, yields null.
	 */
	public static final String str2MD5(String str) {

		try {
			StringBuffer buf = new StringBuffer();

			// 得到要加密的字符串
			byte[] strTemp = (str).getBytes();

			// 得到一个MD5信息摘要器
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");

			// 更新信息摘要
			mdTemp.update(strTemp);

			// 得到信息摘要值
			byte[] md = mdTemp.digest();

			for (int i = 0, j = md.length; i < j; i++) {
				buf.append(Integer.toHexString((int) md[i] & 0x0f));
			}

			return buf.toString();

		} catch (Exception e) {
			return null;
		}
	}

	protected InputStream getConfiguration(String filename) throws IOException {

		if (filename.equalsIgnoreCase("fileExtensionsConfig.xml")) {
			InputStream is = null;
			is = getFileAssociationConfiguration(filename);
			if (is != null) {
				return is;
			}
		}
		// Resolves configuration/<filename> against the parent of the code source location; a
		// missing file makes FileInputStream throw FileNotFoundException to the caller.
		IPath path = new Path(ProvisionConfiguration.class
				.getProtectionDomain().getCodeSource().getLocation().getFile())
		.append("../").append(
				"configuration/" + filename);
		return new BufferedInputStream(new FileInputStream(path.toOSString()));

	}

	private InputStream getFileAssociationConfiguration(String filename)
			throws IOException {
		String rcpPath = System.getProperty("rcp.home");
		String sMD5 = str2MD5(rcpPath);
		String[] names = new String[2];
		// Splits at the first dot only, so fileExtensionsConfig.xml gives fileExtensionsConfig and
		// xml.
		names = filename.split("\\.", 2);

		try {
			String usrPath = System.getProperty("user.home");
			IPath iPath = new Path(usrPath).append("/" + names[0] + "_"
					+ sMD5 + "." + names[1]);

			return new BufferedInputStream(new FileInputStream(
					iPath.toOSString()));

		} catch (IOException e) {
			logger
			.logp(
					Level.INFO,
					ProvisionConfiguration.class.getName(),
					"loadFileExtensions",
					"Can't load fileExtsConfiguration in folder user.home:"
					+ filename, e);
			try {
				// A null rcp.home returns null, so getConfiguration falls back to the
				// code-location folder.
				if (rcpPath == null)
					return null;
				IPath iPath = new Path(rcpPath).append("/rcp/deploy/"
						+ names[0] + "." + names[1]);
				return new BufferedInputStream(new FileInputStream(iPath
						.toOSString()));
			} catch (IOException e1) {
				logger
						.logp(
								Level.INFO,
								ProvisionConfiguration.class.getName(),
								"loadFileExtensions",
								"Can't load fileExtsConfiguration in folder rcp.home:"
										+ filename, e1);
				return null;
			}

		}
	}

	public boolean isShared() {
		return isShared;
	}
}
