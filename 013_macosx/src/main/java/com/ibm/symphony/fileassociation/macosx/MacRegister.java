/*
 * Maps the abstract association operations onto FileExtensionReg and ApplicationReg objects, built
 * fresh for each call from the shared configuration. Per-extension calls look up the extension
 * item and its application id, attach the configured Application to the item, then delegate.
 * Results are combined with &=, so any failing step yields false while later steps still run. The
 * methods that change registrations or associations finish with refresh(), which asks the native
 * helper to run refreshLSDB.
 */
package com.ibm.symphony.fileassociation.macosx;

import com.ibm.symphony.fileassociation.AbstractAssociation;
import com.ibm.symphony.filetype.Application;
import com.ibm.symphony.filetype.Configuration;
import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.internal.extension.ExtensionItem;
import com.ibm.symphony.filetype.internal.util.FileTypeUtil;

import org.eclipse.core.runtime.Assert;

public class MacRegister extends AbstractAssociation {

	private MacRegisterHelper macHelper = null;

	public MacRegister(Configuration configuration) {
		super(configuration);
		if (macHelper == null) {
			macHelper = MacRegisterHelper.getInstance();
		}
	}

	/**
	 * Only queries the native helper, so unlike the other per-extension methods it ends without a
	 * refresh.
	 */
	public boolean isAssociating(String fileExt) {
		boolean rt = true;
		ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
		String appID = FileTypeUtil.getApplicationID(fileExt);
		Application app = configuration.getApplication(appID);
		// An id that matches no extension reports false without touching the helper.
		if (fExt == null) {
			rt &= false;
		} else {
			// This throws when no application is configured for the ID.
			Assert.isNotNull(app);
			fExt.setApplication(app);
			rt &= new FileExtensionReg(fExt, configuration).exists();
		}
		return rt;
	}

	public boolean associate(String fileExt, boolean isAssociating) {
		boolean rt = true;
		ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
		String appID = FileTypeUtil.getApplicationID(fileExt);
		Application app = configuration.getApplication(appID);
		if (fExt == null) {
			rt &= false;
		} else {
			Assert.isNotNull(app);
			fExt.setApplication(app);
			rt &= new FileExtensionReg(fExt, configuration).associate();
		}
		refresh();
		return rt;

	}

	public boolean unAssociate(String fileExt) {
		boolean rt = true;
		ExtensionItem fExt = (ExtensionItem) FileTypeUtil.getExtensionByID(fileExt);
		String appID = FileTypeUtil.getApplicationID(fileExt);
		Application app = configuration.getApplication(appID);
		if (fExt == null) {
			rt &= false;
		} else {
			Assert.isNotNull(app);
			fExt.setApplication(app);
			rt &= new FileExtensionReg(fExt, configuration).unAssociate();
		}
		refresh();
		return rt;
	}

	public boolean register() {
		boolean rt = true;
		Extension[] exts = configuration.getFileExtensions();
		for (int i = 0; i < exts.length; i++) {
			rt &= new FileExtensionReg(exts[i], configuration).register();
			// A default extension is associated right after its type is added, inside the same
			// pass over the extensions.
			if (exts[i].isDefault()) {
				rt &= new FileExtensionReg(exts[i], configuration).associate();
			}
		}
		// Applications are registered after every extension type has been added, each through its
		// launcher-bundle path.
		Application[] apps = configuration.getApplications();
		for (int i = 0; i < apps.length; i++) {
			rt &= new ApplicationReg(apps[i], configuration.getLauncherBundlePath()).register();
		}

		refresh();
		return rt;
	}

	public boolean unRegister() {
		boolean rt = true;
		Extension[] exts = configuration.getFileExtensions();
		for (int i = 0; i < exts.length; i++) {
			rt &= new FileExtensionReg(exts[i], configuration).unRegister();
		}
		Application[] apps = configuration.getApplications();
		for (int i = 0; i < apps.length; i++) {
			rt &= new ApplicationReg(apps[i], configuration.getLauncherBundlePath()).unRegister();
		}

		refresh();
		return rt;
	}

	public void refresh() {
		// Exceptions from the native refresh are dropped, so the returned results depend only on
		// the earlier steps.
		try {
			macHelper.refreshLSDB();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true without any check of the current user.
	 */
	public boolean isCurrentUserAdmin() {
		return true;
	}
}
