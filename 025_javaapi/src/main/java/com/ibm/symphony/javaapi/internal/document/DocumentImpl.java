/*
 * Wraps one XDocument and exposes it through the Document API by two routes. Reads query the
 * XPropertySet view of the same UNO object for a named property and wrap the result in the
 * matching *Impl class. Close, save, save-as, export, PDF export and print are each packaged as a
 * JobRunnable and handed to JobUtil.runJob under a job name, inside synchronized methods that hold
 * this object's lock while they do so. Most getters log UnknownPropertyException and
 * WrappedTargetException at WARNING and fall back to a default instead of throwing, while
 * getSelection rethrows. The short overloads of print, saveAs, saveAsDocument and export fill in
 * defaults and delegate to one full-argument method.
 */
package com.ibm.symphony.javaapi.internal.document;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.StyleFamilies;
import com.ibm.symphony.javaapi.document.Bookmarks;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Fields;
import com.ibm.symphony.javaapi.document.MailMerge;
import com.ibm.symphony.javaapi.document.PageStyles;
import com.ibm.symphony.javaapi.document.Selection;
import com.ibm.symphony.javaapi.document.TextGraphics;
import com.ibm.symphony.javaapi.document.TextParagraphs;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextSections;
import com.ibm.symphony.javaapi.document.TextTables;
import com.ibm.symphony.javaapi.event.EventListeners;
import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.JobRunnable;
import com.ibm.symphony.javaapi.internal.JobUtil;
import com.ibm.symphony.javaapi.internal.StyleFamiliesImpl;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.internal.event.DocumentEventListeners;
import com.ibm.symphony.uno.CallFrom;
import com.ibm.symphony.uno.XStyleFamilies;
import com.ibm.symphony.uno.document.XBookmarks;
import com.ibm.symphony.uno.document.XDocument;
import com.ibm.symphony.uno.document.XFields;
import com.ibm.symphony.uno.document.XPageStyles;
import com.ibm.symphony.uno.document.XSelection;
import com.ibm.symphony.uno.document.XTextGraphics;
import com.ibm.symphony.uno.document.XTextParagraphs;
import com.ibm.symphony.uno.document.XTextRange;
import com.ibm.symphony.uno.document.XTextSections;
import com.ibm.symphony.uno.document.XTextTables;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentImpl implements Document,UNOObject
{

	/**
	 * One logger named after the package; DocumentsImpl and FieldFactory ask for the same name, so
	 * all three log through the same Logger.
	 */
	private static Logger logger = Logger.getLogger(DocumentImpl.class.getPackage().getName());
	/**
	 * The UNO document that every method here reads or drives; it is set only by the constructor
	 * and is also handed out raw by getUNOObject.
	 */
	private XDocument xdocument = null;
	/**
	 * Filled by the constructor through getUniqueID; it stays null if that first lookup fails, and
	 * later calls to getUniqueID then try again.
	 */
	private String uniqueId;
	/**
	 * Created on first use by getEventListeners and then reused.
	 */
	private EventListeners listeners;
	
	public DocumentImpl(XDocument xdoc)
	{
		xdocument = xdoc;
		// Must run after xdocument is assigned, because getUniqueID reads the property from it;
		// uniqueId is still null here, so the lookup always runs once at construction.
		uniqueId = getUniqueID();
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#closeDocument(boolean)
	*/
	public synchronized void closeDocument(final boolean saveChanges) {
		// Runs as the job "closefile" and passes CallFrom.JavaClient, as the save, save-as and
		// export jobs also do.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				xdocument.CloseDocument(saveChanges,CallFrom.JavaClient);
				return null;
			}
		},"closefile");
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#exportPDF(java.lang.String)
	*/
	public synchronized void exportPDF(final String fileName) throws SymphonyException{
		// Runs as the job "exportPDF"; unlike export, the file name is the only argument and no
		// CallFrom value is passed.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				xdocument.ExportPDF(fileName);
				return null;
			}
		},"exportPDF");
				
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getApplication()
	*/
	public Application getApplication() {
		return Application.getInstance();
	}

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getContent()
	*/
	public TextRange getContent() {
		// Property-getter pattern used by most methods below: read a named property through
		// XPropertySet, and if either checked exception occurs, only log it. Execution then
		// continues with o still null, and a wrapper is built and returned anyway.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Content");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		// queryInterface narrows the property value to the interface that TextRangeImpl expects.
		XTextRange xtr = (XTextRange)UnoRuntime.queryInterface(XTextRange.class, o);
		return new TextRangeImpl(xtr);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getFields()
	*/
	@Override
	public Fields getFields() {
		// Same pattern, reading "Fields" and wrapping the result in FieldsImpl; a failed read
		// still yields a FieldsImpl.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Fields");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XFields xtfs = (XFields)UnoRuntime.queryInterface(XFields.class, o);
		return new FieldsImpl(xtfs);
	}
	

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getStyleFamilies()
	*/
	public StyleFamilies getStyleFamilies() {
		// Same pattern for "StyleFamilies"; the wrapper is StyleFamiliesImpl from the parent
		// internal package, not from this one.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("StyleFamilies");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XStyleFamilies xsfs = (XStyleFamilies)UnoRuntime.queryInterface(XStyleFamilies.class, o);
		return new StyleFamiliesImpl(xsfs);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getFullName()
	*/
	public String getFullName() {
		// Returns "" when the property cannot be read, so callers cannot tell a failed read from
		// an empty name.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		String ret = "";
		try {
			ret = xset.getPropertyValue("FullName").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getMailMerge()
	*/
	public MailMerge getMailMerge() {
		return null;
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getName()
	*/
	public String getName() {
		// Same as getFullName but for "Name": "" on a failed read.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		String ret = "";
		try {
			ret = xset.getPropertyValue("Name").toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getPageStyles()
	*/
	@Override
	public PageStyles getPageStyles() {
		// Same pattern for "PageStyles", wrapped in PageStylesImpl.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("PageStyles");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XPageStyles xPageStyles = (XPageStyles)UnoRuntime.queryInterface(XPageStyles.class, o);
		return new PageStylesImpl(xPageStyles);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getParagraphs()
	*/
	@Override
	public TextParagraphs getParagraphs() {
		// Same pattern for "Paragraphs", wrapped in TextParagraphsImpl.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Paragraphs");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XTextParagraphs xParagraphs = (XTextParagraphs)UnoRuntime.queryInterface(XTextParagraphs.class, o);
		return new TextParagraphsImpl(xParagraphs);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getPath()
	*/
	public String getPath() {
		// Unlike getName and getFullName, the default here is null, so a failed read returns null
		// rather than "".
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		String ret = null;
		try {
			ret = xset.getPropertyValue("Path").toString();			
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}	
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getSaveFormat()
	*/
	public String getSaveFormat() {
		// The property value is cast to String. Both failure paths return null explicitly, so the
		// result is either the stored format or null; saveAs and export treat null and "" alike.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		String ret = "";
		try {
			ret = ((String) xset.getPropertyValue("SaveFormat")).toString();
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
			return null;
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
			return null;
		}
		return ret;
	}
	@Override
	public TextSections getSections() {
		// Same pattern for "Sections", wrapped in TextSectionsImpl.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Sections");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XTextSections xSections = (XTextSections)UnoRuntime.queryInterface(XTextSections.class, o);
		return new TextSectionsImpl(xSections);
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getTables()
	*/
	public TextTables getTables() {
		// Unlike most getters here, a failed read returns null instead of a wrapper around a null
		// UNO object.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Tables");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
			return null;
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
			return null;
		}
		XTextTables xTables = (XTextTables)UnoRuntime.queryInterface(XTextTables.class, o);
		return new TextTablesImpl(xTables);
		
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getUniqueID()
	*/
	public String getUniqueID(){
		//cached after the first successful lookup
		if(uniqueId == null){
			// Only reached while uniqueId is null. A successful read is kept in the field; a
			// failed one leaves it null, so the next call repeats the lookup.
			XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
			
			try {
				uniqueId = xset.getPropertyValue("UniqueID").toString();			
			} catch (UnknownPropertyException e) {
				logger.log(Level.WARNING,e.getMessage());
			} catch (WrappedTargetException e) {
				logger.log(Level.WARNING,e.getMessage());
			}
		}
		return uniqueId;
	}

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#getWordCount()
	*/
	public int getWordCount() {
		// The property is unboxed from Integer. A failed read returns 0, which looks the same as a
		// document with no words.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		int ret = 0;
		try {
			ret = (Integer) xset.getPropertyValue("WordCount");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#isSaved()
	*/
	public boolean isSaved() {
		// A failed read returns false, the same answer as an unsaved document.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		boolean ret = false;
		try {
			Object saved= xset.getPropertyValue("Saved");
			ret = (Boolean)saved;
			} 
		catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#isVisible()
	*/
	public boolean isVisible() {
		// A failed read returns false, so the document is reported as hidden.
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		boolean ret = false;
		try {
			ret = (Boolean) xset.getPropertyValue("Visible");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		return ret;
	}

	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#print(int, java.lang.String, boolean)
	*/
	public synchronized void print( final int copies, final String pages, final boolean collate) {
		// Full print overload that the other three delegate to; it runs as the job "print" and
		// passes no CallFrom value.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				xdocument.Print(copies,pages,collate);
				return null;
			}
		},"print");
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#print()
	*/
	public void print() {
		// Defaults: 1 copy, the page string "all pages", and collate on.
		print(1,"all pages",true);
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#print(int)
	*/
	public void print(int copies) {
		// Keeps the "all pages" and collate defaults and varies only the copy count, e.g. print(3)
		// becomes print(3, "all pages", true).
		print(copies,"all pages",true);
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#print(int, java.lang.String)
	*/
	public void print(int copies, String pages) {
		// Only collate is defaulted, to true.
		print(copies,pages,true);	
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveAsDocument(java.lang.String, java.lang.String)
	*/
	
	public void saveAsDocument(String fileName, String fileFormat) throws SymphonyException{
		// Delegates with an empty password string.
		saveAsDocument(fileName,fileFormat,"");	
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveAsDocument(java.lang.String, java.lang.String, java.lang.String)
	*/
	public synchronized void saveAsDocument(final String fileName, final String fileFormat,final String password) throws SymphonyException{
		// Runs as the job "saveAsDocument"; the password, possibly "", is passed straight through.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				xdocument.SaveAsDocument(fileName,fileFormat,password,CallFrom.JavaClient);
				return null;
			}
		},"saveAsDocument");
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveDocument()
	*/
	public synchronized void saveDocument() throws SymphonyException{
		// Saves to the document's current location as the job "saveDocument".
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				xdocument.SaveDocument(CallFrom.JavaClient);
				return null;
			}
		},"saveDocument");
	}


	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#setEditAreaVisible(boolean)
	*/	
	public void setEditAreaVisible( boolean visible)   {
		// Called directly rather than as a job and not synchronized; any exception is logged and
		// swallowed, so the caller gets no sign of failure.
		try{
			xdocument.SetEditAreaVisible(visible);
		}catch(Exception e){
			logger.log(Level.WARNING,e.getMessage());				
		}
	
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.internal.UNOObject#getUNOObject()
	*/	
	public Object getUNOObject  () {
		// Satisfies UNOObject by handing out the wrapped XDocument itself.
		return xdocument;
	}
	
	
	/**
	 * Unlike the other property getters, any exception here is turned into a SymphonyException by
	 * ExceptionUtil and thrown, so no wrapper is returned on failure.
	 */
	@Override
	public Selection getSelection() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Selection");
		
		}catch(Exception e ){
			throw ExceptionUtil.creatSymphonyException(e);
		} 
		XSelection xSelection = (XSelection)UnoRuntime.queryInterface(XSelection.class, o);
		return new SelectionImpl(xSelection);
	}
	
	/**
	 * Same log-and-continue pattern for "Bookmarks", wrapped in BookmarksImpl.
	 */
	@Override
	public Bookmarks getBookmarks() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Bookmarks");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XBookmarks xBookmarks = (XBookmarks)UnoRuntime.queryInterface(XBookmarks.class, o);
		return new BookmarksImpl(xBookmarks);
	}
	/**
	 * Same log-and-continue pattern for "TextGraphics", wrapped in TextGraphicsImpl.
	 */
	@Override
	public TextGraphics getTextGraphics() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("TextGraphics");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XTextGraphics xGraphics = (XTextGraphics)UnoRuntime.queryInterface(XTextGraphics.class, o);
		return new TextGraphicsImpl(xGraphics);	}
	
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#replaceAll(java.lang.String, java.lang.String, boolean)
	*/
	@Override
	public void replaceAll(String what, String replacement, boolean matchcase) {
		// Goes straight to the UNO document, not through a job and not synchronized; matchcase is
		// passed through unchanged.
		xdocument.ReplaceAll(what, replacement, matchcase);
	}
	
	/**
	 * Reads the "Component" property and returns the narrowed XComponent unwrapped; after a failed
	 * read it goes on with a null value.
	 */
	public XComponent getXComponent() {
		XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(XPropertySet.class, xdocument);
		Object o = null;
		try {
			o = xset.getPropertyValue("Component");
		} catch (UnknownPropertyException e) {
			logger.log(Level.WARNING,e.getMessage());
		} catch (WrappedTargetException e) {
			logger.log(Level.WARNING,e.getMessage());
		}
		XComponent component= (XComponent)UnoRuntime.queryInterface(XComponent.class, o);
		return component;
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#close(boolean)
	*/
	@Override
	public void close(boolean isSave) {
		// Alias that delegates to closeDocument, so it goes through the same job.
		closeDocument(isSave);
		
	}
	/**
	@return the type
	*/
	public int getType() {
		
		// Always returns the document type constant; no UNO call is made.
		return Constant.DOCUMENT_TYPE;
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#save()
	*/
	@Override
	public void save() {
		// Alias for saveDocument.
		saveDocument();
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveAs(java.lang.String)
	*/
	@Override
	public void saveAs(String fileName) {
		// Falls back to "OpenDoc Text 1.0" when the stored format is empty or cannot be read.
		String format = getSaveFormat();
		// The null check comes first so length() is never called on null; for example, a failed
		// read (null) or a stored "" both become "OpenDoc Text 1.0", while any other stored value
		// is used as it is.
		format = (format == null || format.length()==0)?"OpenDoc Text 1.0":format;
		saveAsDocument(fileName, format);
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveAs(java.lang.String, java.lang.String)
	*/
	@Override
	public void saveAs(String fileName, String saveFormat) {
		// Delegates with an empty password, ending up in the synchronized saveAsDocument job.
		saveAs(fileName, saveFormat, "");
		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#saveAs(java.lang.String, java.lang.String, java.lang.String)
	*/
	@Override
	public void saveAs(String fileName, String saveFormat, String password) {
		// Thin alias onto the three-argument saveAsDocument.
		saveAsDocument(fileName, saveFormat, password);
		
	}
	/**
	 * Created on first call with this document as its owner and returned unchanged afterwards.
	 */
	public EventListeners getEventListeners() {
		if(listeners == null){
			listeners = new DocumentEventListeners(this);
		}
		return listeners;
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#export(java.lang.String)
	*/
	@Override
	public void export(String fileName) {
		// Same fallback as saveAs: a null or empty stored format becomes "OpenDoc Text 1.0" before
		// delegating.
		String  fileType = getSaveFormat();
		fileType = (fileType == null || fileType.length()==0)? "OpenDoc Text 1.0":fileType;
		export(fileName, fileType);
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#export(java.lang.String, java.lang.String)
	*/
	@Override
	public void export(String fileName, String fileType)
			throws SymphonyException {
		// Supplies empty filter options.
		export(fileName, fileType, "");		
	}
	/**
	(non-Javadoc)
	@see com.ibm.symphony.javaapi.document.Document#export(java.lang.String, java.lang.String, java.lang.String)
	*/
	@Override
	public synchronized void export(final String fileName, final String fileType,final String filterOptions) throws SymphonyException{
		// Every export overload ends here, as the job named "ExportDocument", with empty filter
		// options unless some are given.
		JobUtil.runJob(new JobRunnable(){
			public Object run() throws Exception {
				// Passes CallFrom.JavaClient, like the save and close jobs.
				xdocument.Export(fileName,fileType,filterOptions,CallFrom.JavaClient);
				return null;
			}
		},"ExportDocument");
	}

	
}
