package com.ibm.symphony.javaapi;

import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Documents;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;
import com.ibm.symphony.javaapi.internal.JobResult;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.Util;
import com.ibm.symphony.javaapi.internal.document.DocumentImpl;
import com.ibm.symphony.javaapi.internal.document.DocumentsImpl;
import com.ibm.symphony.javaapi.internal.event.EventListenersImpl;
import com.ibm.symphony.javaapi.internal.presentation.PresentationImpl;
import com.ibm.symphony.javaapi.internal.presentation.PresentationsImpl;
import com.ibm.symphony.javaapi.internal.spreadsheet.SpreadsheetImpl;
import com.ibm.symphony.javaapi.internal.spreadsheet.SpreadsheetsImpl;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.Presentations;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheets;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.XApplication;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XDocuments;
import com.ibm.symphony.uno.presentation.XPresentation;
import com.ibm.symphony.uno.presentation.XPresentations;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheet;
import com.ibm.symphony.uno.spreadsheet.XSpreadsheets;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.EventObject;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XEventListener;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.Any;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents the entire IBM Lotus Symphony.
 * Also includes all the properties and methods that you can use to return information 
 * and specify options that apply to the entire application.
 * To return an Application object, call Application.getInstance() method 
 */
public class Application
{
	
	/**
	 * Application logging use Logger
	 */
	private static Logger logger= Logger.getLogger(Application.class.getPackage().getName());
	
	/**
	 * Application UNO object
	 */
	private static XApplication xapp=null;
	
	/**
	 * Application instance object
	 */
	private static Application instance=null;
	
	/**
	 * Application is singleton
	 * @return instance
	 */
	public static synchronized Application getInstance(){
		// Creates the single instance on first use; the constructor connects to the application
		// right away.
		if (instance == null) {
			instance=new Application();
		}
		return instance;
	}
	
	/**
	 * Constructor
	 */
	private Application(){
		getXApplication();
	}
	
	/**
	 * Get application UNO object
	 * @return xapp
	 */
	private XApplication getXApplication(){
		// Connects only when there is no cached UNO object, either on first use or after the
		// terminate listener cleared it.
		if (xapp == null) {
			XMultiServiceFactory factory=Util.getServiceFactory();
			// A new terminate listener is registered each time the UNO object has to be created
			// again.
			Util.addTerminatedListener(new XEventListener(){
				public void disposing(EventObject evtObj)
				{
					xapp=null;
					DocumentsFactory.clearCache();	
				}});
			Object o = null;
			// If createInstance fails, the exception is rethrown as a Symphony exception.
			try {
				o = factory.createInstance("com.ibm.symphony.uno.Application");
			} catch (Exception e) {
				throw ExceptionUtil.creatSymphonyException(e);
			} 
			xapp = (XApplication) UnoRuntime.queryInterface(XApplication.class, o);
		}
		return xapp;
	}
	
	/**
	 * Creates and returns a color by combining the specified red, green, and blue components. 
	 * @param red
	 * @param green
	 * @param blue
	 * @return int
	 */
	public int RGB(int red, int green, int blue){
		// Obtains the UNO object through getXApplication(), reconnecting if needed.
		return getXApplication().Rgb(red, green, blue);
	}

	/**
	 * Returns represents the active Symphony document in the Lotus Symphony application. 
	 * After calling the activate method or setting focus to a Symphony document, 
	 * the Document, Presentation or Spreadsheet object activated becomes the active Symphony document.
	 * @return SymphonyDocument
	 */
	public SymphonyDocument getActiveSymphonyDocument(){
		SymphonyDocument symphonyDocument=null;
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			// The property comes back as an Any. It is unwrapped and sent by interface type to the
			// matching cached wrapper from DocumentsFactory. If the type matches none of the
			// three, null is returned. Lookup failures are rethrown as a Symphony exception.
			o=xset.getPropertyValue("ActiveSymphonyDocument");
		} catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		}
		Any any=(Any)o;
		o=any.getObject();
		if (o instanceof XDocument){
			symphonyDocument=DocumentsFactory.getDocument((XDocument)o);
		} else if (o instanceof XPresentation){
			symphonyDocument=DocumentsFactory.getPresentation((XPresentation)o);
		} else if (o instanceof XSpreadsheet){
			symphonyDocument=DocumentsFactory.getSpreadsheet((XSpreadsheet)o);
		}
		return symphonyDocument;
	}
	
	/**
	 * Returns represents the active <a href='Document.html'>Document</a> object. 
	 * After calling the activate method or setting focus to a Document object, 
	 * the Document object activated becomes the active Symphony document. 
	 * @return Document
	 */
	public Document getActiveDocument(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			o=xset.getPropertyValue("ActiveDocument");
		} catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		} 
		XDocument doc = (XDocument) UnoRuntime.queryInterface(XDocument.class, o);
		// Builds a new wrapper on every call instead of using the DocumentsFactory cache, so two
		// calls do not return the same object. The same applies to the active spreadsheet and
		// presentation getters below.
		return new DocumentImpl(doc);
	}
	
	/**
	 * Returns represents the active <a href='Spreadsheet.html'>Spreadsheet</a> object. 
	 * After calling the activate method or setting focus to a Spreadsheet object, 
	 * the Spreadsheet object activated becomes the active Symphony document. 
	 * @return Spreadsheet
	 */
	public Spreadsheet getActiveSpreadsheet(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			o=xset.getPropertyValue("ActiveSpreadsheet");
		} catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		} 
		XSpreadsheet spr = (XSpreadsheet) UnoRuntime.queryInterface(XSpreadsheet.class, o);
		return new SpreadsheetImpl(spr);
	}
	
	/**
	 * Returns represents the active <a href='Presentation.html'>Presentation</a> object. 
	 * After calling the activate method or setting focus to a Presentation object, 
	 * the Presentation object activated becomes the active Symphony document. 
	 * @return Presentation
	 */
	public Presentation getActivePresentation(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			o=xset.getPropertyValue("ActivePresentation");
		} catch (Exception e){
			throw ExceptionUtil.creatSymphonyException(e);
		} 
		XPresentation pre = (XPresentation) UnoRuntime.queryInterface(XPresentation.class, o);
		return new PresentationImpl(pre);
	}
	
	/**
	 * Returns represents the collection of <a href='Document.html'>Document</a> in the currently open. 
	 * @return Documents
	 */
	public Documents getDocuments(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			// Unlike the active-document getters, a failed lookup here is only logged. The
			// collection wrapper is then built around whatever queryInterface returned for a null
			// value.
			o = xset.getPropertyValue("Documents");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XDocuments docs = (XDocuments) UnoRuntime.queryInterface(XDocuments.class, o);
		return new DocumentsImpl(docs);
	}
	
	/**
	 * Returns represents the collection of <a href='Spreadsheet.html'>Spreadsheet</a> in the currently open. 
	 * @return Spreadsheets
	 */
	public Spreadsheets getSpreadsheets(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			o = xset.getPropertyValue("Spreadsheets");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XSpreadsheets sprs = (XSpreadsheets) UnoRuntime.queryInterface(XSpreadsheets.class, o);
		return new SpreadsheetsImpl(sprs);
	}
	
	/**
	 * Returns represents the collection of <a href='Presentation.html'>Presentation</a> in the currently open. 
	 * @return Presentations
	 */
	public Presentations getPresentations(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		Object o=null;
		try {
			o = xset.getPropertyValue("Presentations");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		XPresentations pres = (XPresentations) UnoRuntime.queryInterface(XPresentations.class, o);
		return new PresentationsImpl(pres);
	}
	
	/**
	 * Returns EventListeners objects that includes the collection of <a href='EventListener.html'>EventListener</a> objects.
	 * @return EventListeners
	 */
	public EventListeners getEventListeners(){
		return EventListenersImpl.getInstance();
	}
	
	/**
	 * Opens document and returns a document object that corresponds to the file that was opened. 
	 * @param fileName
	 * @param visible
	 * @return SymphonyDocument
	 */
	public SymphonyDocument open(String fileName,boolean visible){
		// Delegates to the three-argument form with an empty password.
		return open(fileName,visible,"");
	}
	
	/**
	 * Opens document and returns a document object that corresponds to the file that was opened. 
	 * @param fileName
	 * @param visible
	 * @param password
	 * @return SymphonyDocument
	 */
	public synchronized SymphonyDocument open(String fileName,boolean visible,String password){
		// synchronized, so only one open runs at a time on this instance. Each call also holds the
		// lock through the fixed pause below.
		SymphonyDocument symphonyDocument=null;
		getXApplication();
		// Final copies are needed because the anonymous JobRunnable captures these values.
		final String finalFileName=fileName;
		final boolean finalVisible=visible;
		final String finalPassword=password;

		// The open call runs as a job named "openfile"; its return value is read back from the
		// JobResult.
		JobResult result =JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception
			{
				return xapp.Open(finalFileName, finalVisible, finalPassword, CallFrom.JavaClient);					
			}
		},"openfile");
		// Fixed 500 ms pause after the job and before the result is used.
		Util.sleep(500);
		
		// The result is unwrapped and sent by type in the same way as getActiveSymphonyDocument();
		// an unmatched type gives null.
		Any any=(Any)result.getResult();
		Object o=any.getObject();
		if (o instanceof XDocument){
			symphonyDocument=DocumentsFactory.getDocument((XDocument)o);
		} else if (o instanceof XPresentation){
			symphonyDocument=DocumentsFactory.getPresentation((XPresentation)o);
		} else if (o instanceof XSpreadsheet){
			symphonyDocument=DocumentsFactory.getSpreadsheet((XSpreadsheet)o);
		}
		return symphonyDocument;
	}

	/**
	 * Returns a String indicating the locale of IBM Lotus Symphony.
	 * @return String
	 */
	public String getLocale(){
		getXApplication();
		XPropertySet xset=(XPropertySet)UnoRuntime.queryInterface(XPropertySet.class, xapp);
		String o=null;
		try {
			// Throws ClassCastException if the property is not a String. Lookup failures are
			// logged only.
			o = ((String)xset.getPropertyValue("Locale")).toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING, e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING, e.getMessage());
		}
		
		// null when the lookup failed.
		return o;
	}

	
}
