/*
 * Builds an extension registry from the file type bundle's plugin.xml and makes it the default
 * registry. It then asks a GNOME212PlusRegister about the unknown extension "xyz", using a
 * configuration whose files all fail to open. isAssociating, associate and unAssociate must each
 * return false.
 */
package com.ibm.symphony.fileassociation.linux;

import static org.junit.Assert.assertFalse;

import com.ibm.symphony.filetype.Configuration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.junit.Test;

/**
 * An extension the file type registry (the host bundle's plugin.xml) does not know is not
 * associated, and nothing is written for it.
 */
public class GNOME212PlusRegisterTest {

	@Test
	public void unknownExtensionIsNotAssociated() throws Exception {
		// The same token goes to createRegistry and addContribution, because the registry accepts
		// a contribution only with a token it was created with.
		Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// The path is relative to the working directory, so the test must run from its module's
		// folder. The contributor name makes the extensions appear to come from
		// com.ibm.symphony.filetype.
		registry.addContribution(new FileInputStream("../011_symphony/plugin.xml"),
				ContributorFactorySimple.createContributor("com.ibm.symphony.filetype"), false, "plugin.xml", null, token);
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});
		GNOME212PlusRegister register = new GNOME212PlusRegister(new Configuration() {
			public boolean isShared() {
				return false;
			}

			public String getLauncherBundlePath() {
				return "/opt/office/launcher";
			}

			protected InputStream getConfiguration(String name) throws IOException {
				throw new FileNotFoundException(name);
			}
		});
		assertFalse(register.isAssociating("xyz"));
		assertFalse(register.associate("xyz", true));
		assertFalse(register.unAssociate("xyz"));
	}
}
