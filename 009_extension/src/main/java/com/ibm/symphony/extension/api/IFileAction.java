/*
 * Callback that acts on a document's file given its URI.
 */
package com.ibm.symphony.extension.api;

import java.net.URI;

public interface IFileAction {	
	public boolean sendFileAction(URI uri) throws Exception;
}
