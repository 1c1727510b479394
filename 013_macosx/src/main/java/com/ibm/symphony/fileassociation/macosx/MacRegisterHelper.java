/*
 * Lazily created singleton that bridges to native methods, which edit an application bundle's
 * document-type entries, default-open roles and registration. The static initializer first loads
 * the library by name from the library path, then falls back to LIBRARYNAME one level above the
 * class's code-source location. If both loads fail, the class still loads, and calling a native
 * method throws UnsatisfiedLinkError.
 */
package com.ibm.symphony.fileassociation.macosx;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class MacRegisterHelper
{
	private static MacRegisterHelper instance = null;
	/**
	 * Only the fallback uses this full file name; loadLibrary takes the bare name
	 * "macregisterhelper", which the JVM maps to the platform file name.
	 */
	public static final String LIBRARYNAME = "libmacregisterhelper.jnilib";

	static
	{
		try
		{
			System.loadLibrary("macregisterhelper");
		}
		catch (UnsatisfiedLinkError e)
		{
			try
			{
				// Fall back to the library next to this bundle's code location
				IPath path = new Path(MacRegisterHelper.class.getProtectionDomain().getCodeSource().getLocation().getFile()).append("../").append(LIBRARYNAME);
				System.load(path.toOSString());
			}
			catch (UnsatisfiedLinkError e1)
			{

			}
		}
	}

	public static MacRegisterHelper getInstance()
	{
		if (instance == null)
		{
			instance = new MacRegisterHelper();
		}
		return instance;
	}

	private MacRegisterHelper()
	{
	}
	/*
	 * Returns whether the doc type of the extension exists for the app.
	 */
	native public boolean checkExist(String appPath, String extensionId); 
	
	native public boolean addTypeToInfo(String appPath, String extensionId, String mimeType, String iconFile);

	native public boolean removeTypeInInfo(String appPath, String extensionId);

	native public boolean updateTypeInInfo(String appPath, String extensionId, boolean associate);

	native public boolean setDefaultOpenRole(String appPath, String extensionId);

	native public boolean unsetDefaultOpenRole(String appPath, String extensionId);

	native public boolean registerApp(String appPath);
	
	native public boolean unregisterApp(String appPath);

	native public void refreshLSDB();
}
