package com.ibm.symphony.ui.api;

/**
 * Names of the product as a branding gives them, by key (see NamingFactory for the keys).
 */
public interface INameProvider {

	/**
	 * @return the branding's name for the key; the key itself when the branding has none
	 */
	public String getName(String key);

}
