/*
 * Sets up a Windows environment without Windows. A reflected static flag makes the helper report
 * Vista or later, and a proxy BundleContext injected into the platform makes it report the OS as
 * win32. A shared Configuration then reads the real config files of the install handler module.
 * The test checks the ".ods" entries of the common, context-new and clear-common groups, including
 * how the launcher path becomes registry values.
 */
package com.ibm.symphony.fileassociation.w32;

import static org.junit.Assert.assertEquals;

import com.ibm.symphony.filetype.Configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The registry entries of an extension are templated from the editors feature's
 * windowsRegisterConfig.xml, with the application of applicationsConfig.xml.
 */
public class FileTypeRegContentProviderTest {

	/**
	 * The registry library is native: the Windows version it would report, and the OS the
	 * platform would report, are given here.
	 */
	@Test
	public void entriesAreFilledInForTheExtension() throws Exception {
		// The field is static, so it is set through reflection with null as the instance.
		Field vista = WindowsRegisterHelper.class.getDeclaredField("isVistaOrLater");
		vista.setAccessible(true);
		vista.set(null, Boolean.TRUE);
		// Only getProperty("osgi.os") gets an answer, "win32"; every other call on the proxy
		// returns null.
		Object context = Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class[] { BundleContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getProperty".equals(method.getName()) && "osgi.os".equals(args[0]) ? "win32" : null;
					}
				});
		// The proxy replaces the private context of the platform singleton, so the OS the platform
		// reports comes from the proxy.
		Field field = InternalPlatform.class.getDeclaredField("context");
		field.setAccessible(true);
		field.set(InternalPlatform.getDefault(), context);

		Configuration conf = new Configuration() {
			public boolean isShared() {
				return true;
			}

			public String getLauncherBundlePath() {
				return "C:/office/launcher";
			}

			// Names resolve under ../022_installhandler/configuration, relative to the working
			// directory; for example, applicationsConfig.xml.
			protected InputStream getConfiguration(String name) throws IOException {
				return new FileInputStream("../022_installhandler/configuration/" + name);
			}
		};
		FileTypeRegContentProvider provider = new FileTypeRegContentProvider(conf.getExtension("ods"), conf);
		Map common = byId(provider.getRegEntries(FileTypeRegContentProvider.COMMON_REG_GROUP_ID));
		WindowsRegEntry command = (WindowsRegEntry) common.get("progid.open.command");
		// Worked case: the launcher path "C:/office/launcher" comes back with backslashes. The
		// command is therefore the quoted "C:\office\launcher\seditor.exe" followed by the quoted
		// "%1". The empty value name addresses the key's default value.
		assertEquals("Software\\Classes\\SEditor.ods\\shell\\open\\command", command.getSubKey());
		assertEquals("", command.getValueName());
		assertEquals("\"C:\\office\\launcher\\seditor.exe\" \"%1\"", command.getValueData());
		assertEquals("C:\\office\\launcher\\seditor.exe,2", ((WindowsRegEntry) common.get("progid.icon")).getValueData());
		WindowsRegEntry progids = (WindowsRegEntry) common.get("explorer.fileExt.openWithProgids.progIdName.fileExt");
		assertEquals("SEditor.ods", progids.getValueName());
		assertEquals(0L, progids.getValueType());

		WindowsRegEntry[] contextNew = provider.getRegEntries(FileTypeRegContentProvider.CONTEXT_NEW_REG_GROUP_ID);
		assertEquals("C:\\office\\launcher\\initialFiles\\init.ods", contextNew[0].getValueData());
		// An entry without a value name deletes the whole key.
		Map clear = byId(provider.getRegEntries(FileTypeRegContentProvider.CLEAR_COMMON_REG_GROUP_ID));
		assertEquals(null, ((WindowsRegEntry) clear.get("progid")).getValueName());
	}

	/**
	 * If an id repeats, the later entry replaces the earlier one in the map.
	 */
	private static Map byId(WindowsRegEntry[] entries) {
		Map map = new HashMap();
		for (int i = 0; i < entries.length; i++)
			map.put(entries[i].getId(), entries[i]);
		return map;
	}
}
