/*
 * Eclipse update install handler that, once configuration completes, picks a platform-specific
 * BaseHandler from Platform.getOS() and runs its configure() to edit the library path settings.
 * The other install callbacks only delegate to the superclass.
 */
package com.ibm.symphony.mailmerge.installhandler.notes;

import com.ibm.symphony.mailmerge.installhandler.notes.linux.LinuxHandler;
import com.ibm.symphony.mailmerge.installhandler.notes.macosx.MacOSXHanlder;
import com.ibm.symphony.mailmerge.installhandler.notes.win32.Win32Handler;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeatureContentConsumer;

public class MailMergeInstallHandler extends BaseInstallHandler {

	@Override
	public void completeInstall(IFeatureContentConsumer consumer)
			throws CoreException {
		super.completeInstall(consumer);

	}

	@Override
	public void installCompleted(boolean success) throws CoreException {
		super.installCompleted(success);

	}

	@Override
	public void completeConfigure() throws CoreException {
		super.completeConfigure();
		BaseHandler handler = null;
		if (Platform.getOS().equals("win32")) {
			handler = new Win32Handler();
		} 
		else if (Platform.getOS().equals("linux")){
			handler = new LinuxHandler();
		}
		else if (Platform.getOS().equals("macosx")){
			handler = new MacOSXHanlder();
		}
		// Stays null for any OS string other than win32, linux or macosx, so configuration is
		// skipped there.
		if (handler != null) {
			handler.configure();
		}
	}
}
