/*
 * Before the test, builds a standalone extension registry from the module's plugin.xml under the
 * contributor com.ibm.symphony.filetype and installs it as the default registry provider.
 * Platform.getExtensionRegistry() then returns it, so FileExtensionInfos, FileTypeUtil and
 * Applications read those contributions. The test checks the file types, the filters and their
 * open order, lookups by extension id, and the first application's associated types.
 */
package com.ibm.symphony.filetype.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.symphony.filetype.application.Application;
import com.ibm.symphony.filetype.application.Applications;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.FileType;
import com.ibm.symphony.filetype.extension.Filter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file type registry answers from the contributions of the bundle's own plugin.xml, read into
 * a standalone extension registry that Platform.getExtensionRegistry() returns.
 */
public class FileTypeUtilTest {

	@BeforeClass
	public static void createRegistry() throws Exception {
		// addContribution is accepted only with a key the registry was created with, so the same
		// token goes to both calls.
		Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// A path relative to the working directory, so the test must run from the module
		// directory.
		InputStream in = new FileInputStream("plugin.xml");
		registry.addContribution(in, ContributorFactorySimple.createContributor("com.ibm.symphony.filetype"),
				false, "plugin.xml", null, token);
		// The default registry provider can be set only once per JVM; a second call throws
		// CoreException.
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});
	}

	@Test
	public void registryAnswersFromPluginXml() {
		List types = FileExtensionInfos.INSTANCE.getFileTypes();
		assertEquals(3, types.size());
		assertEquals("writer", ((FileType) types.get(0)).getTypeID());
		assertEquals(12, FileExtensionInfos.INSTANCE.getAllFilters().length);

		// native formats first, then the Microsoft formats, templates last
		List ids = new ArrayList();
		Filter[] open = FileExtensionInfos.INSTANCE.getSupportOpenFilters();
		// Only the first four open filters and the last one are pinned; the order of the filters
		// between them is not checked.
		for (int i = 0; i < 4; i++)
			ids.add(open[i].getID());
		assertEquals("[writer8, calc8, impress8, MS Word 2007 XML]", ids.toString());
		assertEquals("impress8_template", open[open.length - 1].getID());

		assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
				FileTypeUtil.getExtensionByID("DOCX").getMimeType());
		assertEquals("spreadsheet", FileTypeUtil.getFileTypeByExtID("xlsx").getTypeID());
		assertTrue(FileTypeUtil.getExtensionByID("otp").isTemplate());

		assertEquals("seditor", FileTypeUtil.getApplicationID("ppt"));
		// The first application is expected to associate all three file types, with presentation
		// third.
		Application app = (Application) Applications.INSTANCE.getAllApplications().get(0);
		assertEquals(3, app.getAssociatedTypes().length);
		assertEquals("presentation", app.getAssociatedTypes()[2].getTypeID());
	}
}
