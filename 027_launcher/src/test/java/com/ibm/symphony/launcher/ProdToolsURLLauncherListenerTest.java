/*
 * Checks which URLs ProdToolsURLLauncherListener leaves to the launcher, by asserting that
 * event.doIt stays true after its pre-launch hook: unknown extensions, missing local files and
 * http URLs, in the same window or a new one. A class-wide setup loads the file-type bundle's
 * plugin.xml into a private extension registry and makes it the default, so the listener sees the
 * registered file types.
 */
package com.ibm.symphony.launcher;

import static org.junit.Assert.assertTrue;

import com.ibm.rcp.ui.launcher.LauncherEvent;
import com.ibm.rcp.ui.launcher.Param;
import com.ibm.rcp.ui.launcher.UrlLauncherContributionItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The URL launcher items the suite leaves to the launcher: those it cannot open itself. The file
 * types are those of the file-type bundle's plugin.xml (011).
 */
public class ProdToolsURLLauncherListenerTest {

	@BeforeClass
	public static void createRegistry() throws Exception {
		// The registry accepts a contribution only with the token it was created with, so
		// addContribution gets the same token.
		Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// The relative path resolves only when the test runs from this bundle's folder.
		InputStream in = new FileInputStream("../011_symphony/plugin.xml");
		registry.addContribution(in, ContributorFactorySimple.createContributor("com.ibm.symphony.filetype"),
				false, "plugin.xml", null, token);
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});
	}

	private static boolean leftToLauncher(String url, boolean newWindow) {
		UrlLauncherContributionItem item = new UrlLauncherContributionItem();
		item.addAttribute(new Param("url", url));
		LauncherEvent event = new LauncherEvent(item);
		if (newWindow)
			new ProdToolsURLLauncherListener().preLaunchItemInNewWindow(event);
		else
			new ProdToolsURLLauncherListener().preLaunchItem(event);
		return event.doIt;
	}

	@Test
	public void unknownTypesAndMissingFilesStayWithTheLauncher() throws Exception {
		File dir = Files.createTempDirectory("urls").toFile();
		assertTrue(leftToLauncher(new File(dir, "notes.xyz").toURI().toString(), false));
		// Nothing is written, so this file is missing even though its extension is known.
		assertTrue(leftToLauncher(new File(dir, "missing.odt").toURI().toString(), false));
		assertTrue(leftToLauncher(new File(dir, "missing.odt").toURI().toString(), true));
	}

	@Test
	public void remoteFilesStayWithTheLauncher() throws Exception {
		assertTrue(leftToLauncher("http://127.0.0.1/report.odt", false));
	}

	@Test
	public void remoteFilesAndUnknownTypesInANewWindowStayWithTheLauncher() throws Exception {
		assertTrue(leftToLauncher("http://127.0.0.1/report.odt", true));
		File notes = new File(Files.createTempDirectory("urls").toFile(), "notes.xyz");
		Files.write(notes.toPath(), "plain text".getBytes("UTF-8"));
		// The file now exists, so only the unknown extension keeps it with the launcher.
		assertTrue(leftToLauncher(notes.toURI().toString(), true));
	}
}
