/*
 * Wraps an XDocuments collection so documents can be opened, created, attached, closed or saved
 * together, counted and fetched by index. Each operation that changes state is synchronized and
 * runs through JobUtil.runJob. The XDocument that comes back is taken from JobResult.getResult and
 * turned into a Document by DocumentsFactory: createDocument for a newly added document, and
 * getDocument for opened, attached or indexed ones. Adding and opening also pause for 500 ms after
 * the job before building the result.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.Util;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XDocuments;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentsImpl implements Documents
{
	private static Logger logger = Logger.getLogger(DocumentsImpl.class.getPackage().getName());
	private XDocuments xdocuments = null;
	
	public DocumentsImpl(XDocuments docs)
	{
		xdocuments = docs;
	}
	
	/**
	 * Runs as the job "adddocument"; template, asTemplate and visible are passed through with
	 * CallFrom.JavaClient.
	 */
	public synchronized com.ibm.symphony.javaapi.document.Document addDocument(final String template,final boolean asTemplate,final boolean visible)  throws SymphonyException {
		JobResult result = JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				return xdocuments.AddDocument(template, asTemplate,visible,CallFrom.JavaClient);
			}
		},"adddocument");
		// Pauses half a second after the job returns and before its result is used; openDocument
		// does the same.
		Util.sleep(500L);
		XDocument xdocument= (XDocument)result.getResult();
		// A new document goes through createDocument, while the other lookups in this class use
		// getDocument.
		return DocumentsFactory.createDocument(xdocument);
	}
	public synchronized Document attachDocument(final XComponent component) {
		JobResult result = JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				// Attaches to an existing UNO component; unlike the other jobs here, it passes no
				// CallFrom value, and no pause follows.
				return xdocuments.AttachToDocument(component);
			}
		},"attachDocument");
		XDocument xdocument= (XDocument)result.getResult();
		return DocumentsFactory.getDocument(xdocument);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#closeDocuments(boolean)
	*/
	public synchronized void closeDocuments(final boolean saveChanges) {
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				// Closes every document in the collection as one job, with a single saveChanges
				// choice for all of them.
				xdocuments.CloseDocuments(saveChanges,CallFrom.JavaClient);
				return null;
			}
		},"closeDocument");
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#getApplication()
	*/
	public Application getApplication() {
		return Application.getInstance();
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#getCount()
	*/
	public int getCount() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocuments);
		int ret = 0;
		try {
			// A failed read is logged and 0 is returned, the same as an empty collection.
			ret = (Integer) xset.getPropertyValue("Count");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#item(int)
	*/
	public com.ibm.symphony.javaapi.document.Document item(int index) throws SymphonyException {
		XDocument xDoc = null;
		try{
			// Any failure from Item, checked or not, is rethrown as a SymphonyException, so this
			// method never returns a wrapper for a lookup that failed.
			xDoc = xdocuments.Item(index);
		}catch(Exception e ){
			throw ExceptionUtil.creatSymphonyException(e);
		} 
		return DocumentsFactory.getDocument(xDoc);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#openDocument(java.lang.String,boolean)
	*/
	public synchronized Document openDocument( String fileName,  boolean visible) throws SymphonyException{
		// Delegates with an empty password; the lock is already held, and Java monitors are
		// reentrant, so the synchronized call below does not block.
		return openDocument(fileName, visible, "");
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#openDocument(java.lang.String,boolean,java.lang.String)
	*/
	public synchronized Document openDocument(final String fileName, final boolean visible, final String password) throws SymphonyException{
		JobResult result = JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				return xdocuments.OpenDocument(fileName,visible,password,CallFrom.JavaClient);
			}
		},"opendocument");
		// Same half-second pause as addDocument before the result is read.
		Util.sleep(500L);
		XDocument xdocument= (XDocument)result.getResult();
	    return DocumentsFactory.getDocument(xdocument);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Documents#saveDocuments()
	*/
	public synchronized void saveDocuments(){
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				// Saves every document in the collection as one job.
				xdocuments.SaveDocuments(CallFrom.JavaClient);
				return null;
			}
		},"savedocuments");
	}
}
