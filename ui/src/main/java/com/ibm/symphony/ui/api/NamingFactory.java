package com.ibm.symphony.ui.api;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;

/**
 * Finds the branding's name provider, contributed to the extension point
 * com.ibm.symphony.ui.nameProvider. When several brandings contribute one, the provider of the
 * product's own bundle wins, else the first.
 */
public class NamingFactory {

	public static final String NAME_PROVIDER_POINT = "com.ibm.symphony.ui.nameProvider"; //$NON-NLS-1$

	/** Key of the product name that is the same in every language. */
	public static final String G11N_DNT_PRODUCT_NAME = "G11NDNTProductName"; //$NON-NLS-1$

	private static final Logger logger = Logger.getLogger(NamingFactory.class.getPackage().getName());

	private static NameProvider nameProvider = null;

	private static boolean loaded = false;

	/**
	 * Looked up once and cached.
	 * @return the branding's names, or null when no branding contributes a provider
	 */
	public static synchronized NameProvider getNameProvider() {
		if (!loaded) {
			loaded = true;
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(NAME_PROVIDER_POINT);
			IProduct product = Platform.getProduct();
			String productBundle = product != null && product.getDefiningBundle() != null ? product.getDefiningBundle().getSymbolicName() : null;
			IConfigurationElement chosen = null;
			for (int i = 0; i < elements.length; i++) {
				if (chosen == null || elements[i].getContributor().getName().equals(productBundle)) {
					chosen = elements[i];
				}
			}
			if (chosen != null) {
				try {
					nameProvider = new NameProvider((INameProvider) chosen.createExecutableExtension("class")); //$NON-NLS-1$
				} catch (CoreException e) {
					logger.log(Level.WARNING, e.getMessage(), e);
				}
			}
		}
		return nameProvider;
	}

	/**
	 * The names of the chosen branding.
	 */
	public static class NameProvider {

		private final INameProvider provider;

		NameProvider(INameProvider provider) {
			this.provider = provider;
		}

		public String getName(String key) {
			return provider.getName(key);
		}

		/** The product name, the same in every language. */
		public String getG11NDNTProductName() {
			return provider.getName(G11N_DNT_PRODUCT_NAME);
		}
	}
}
