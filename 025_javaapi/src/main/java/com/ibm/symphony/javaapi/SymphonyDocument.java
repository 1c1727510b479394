package com.ibm.symphony.javaapi;

import com.ibm.symphony.javaapi.event.EventListeners;

/**
 * The document is the base interface from <code>SpreadsheetDocument</code>,
 * <code>TextDocument</code> and 
 * <code>PresentationDocument</code>. It allows generic operations, such as 
 * storing or printing.
 * 
 */
public interface SymphonyDocument {

	/**
	 * Returns associated application object.
	 * 
	 * @return associated application object
	 */
	public Application getApplication();
	
	/**
	 * Indicates if this document is visible.
	 * 
	 * @return <code>true</code> if this document is visible.
	 */
	public boolean isVisible();
	
	/**
	 * Returns the document name.
	 * 
	 * @return The document name.
	 */
	public String getName();

	/**
	 * Returns the document full name.
	 * 
	 * @return The document full name.
	 */
	public String getFullName();

	/**
	 * Returns the path to the location of the document, which can be a local URL 
	 * or a remote IRI.
	 * 
	 * @return The path to the location of the document.
	 */
	public String getPath();

	/**
	 * Indicates whether a document has changed since the last save operation. 
	 * 
	 * @return <code>true</code> if a document has not changed since 
	 *         the last save operation.
	 */
	public boolean isSaved();

	/**
	 * Returns a string containing the filter name of the format 
	 * to be used when storing a document.
	 * This is used for filters defined in the global
	 * <code>TypeDetection</code> configuration list.
	 * The returned string is set to an empty value if a filter is not used.
	 * 
	 * @return A string containing the filter name.
	 */
	public String getSaveFormat();

	/**
	 * Returns the style names or style families specified as 
	 * <code>StyleFamilies</code> object.
	 * <code>StyleFamilies</code> object can be one of the following values:
	 * <ul>
	 * <li>PARAGRAPH_STYLES = "ParagraphStyles"</li>
	 * <li>TEXT_STYLES = "CharacterStyles"</li>
	 * <li>NUMBERING_STYLES = "NumberingStyles"</li>
	 * <li>CELL_STYLES = "CellStyles"</li>
	 * <li>PAGE_STYLES = "PageStyles"</li>
	 * <li>GRAPHIC_STYLES = "graphics"</li>
	 * </ul>
	 * 
	 * @return The style names or style families
	 */
	public StyleFamilies getStyleFamilies();

	/**
	 * Returns the document's type.
	 * @return the document's type. It could be one of <code>DOCUMENT_TYPE</code>, 
	 *            <code>SPREADSHEET_TYPE</code> or <code>PRESENTATION_TYPE</code>.
	 */
	public int getType();
	
	/**
	 * Prints the document.
	 */
	public void print();

	/**
	 * Prints the document.
	 * 
	 * @param copies
	 *            the number of print copies.
	 */
	public void print(int copies);

	/**
	 * Prints the document.
	 * 
	 * @param copies
	 *            the number of print copies.
	 * @param pages
	 *            A list of page numbers separated by commas that must be 
	 *            printed, such as "1,2". A range of consecutive pages is 
	 *            defined by using a minus sign, such as "3-8".
	 */
	public void print(int copies, String pages);

	/**
	 * Prints the document.
	 * 
	 * @param copies
	 *            the number of print copies.
	 * @param sorted
	 *            <code>true</code> if the print job has to be sorted
	 * @param pages
	 *            A list of page numbers separated by commas that must be 
	 *            printed, such as "1,2". A range of consecutive pages is 
	 *            defined by using a minus sign, such as "3-8".
	 */
	public void print(int copies, String pages, boolean sorted);

	/**
	 * Stores the document, using the same file name and format as before. 
	 * This is only supported in Symphony internal document formats 
	 * (saves in the .ods, .odt or .odp format).
	 */
	public void save();

	/**
	 * Stores the document at a specified location, using a file format
	 * depending on the specified URL (Uniform Resource Locator).
	 * 
	 * @param url
	 *            string representation of the URL where to store the document
	 */
	public void saveAs(String url);

	/**
	 * Stores the document at a specified location with specified storing 
	 * parameters, using the <code>saveAs(String url)</code> method.
	 * 
	 * @param url
	 *            string representation of the URL where to store the document
	 * @param filter
	 *            string containing the filter name
	 */
	public void saveAs(String url, String filter);

	/**
	 * Stores the document at a specified location with specified storing 
	 * parameters, with Java API.
	 * Example:
	 *<pre>
	 *   {@code
	 *   SymphonyDocument document = ...;
	 *   ...
	 *   // Save the document to /home/user/test/shapetext.doc.
	 *   document.saveAs("file:///home/user/test/shapetext.doc", 
	 *   Constant.SYMPHONY_FILEFILTER_MS_WORD, "");
	 *   }
	 *</pre>
	 * @param url
	 *            string containing the the URL representation of the document
	 *            location where to store the document
	 * @param filter
	 *            string containing the filter name
	 * @param filterOptions
	 *            string containing the filter options
	 */
	public void saveAs(String url, String filter, String filterOptions);

	/**
	 * Closes this document. This does not delete the document file, if
	 * it's already been saved.
	 * 
	 * @param force
	 *            <code>true</code> if the document will be closed regardless
	 *            of whether an eventual <code>CloseVetoException</code> was thrown
	 */
	public void close(boolean force);

	/**
	 * Exports the document to a PDF file.
	 * 
	 * @param url
	 *            String representation of the URL specifying where to store the document
	 */
	public void exportPDF(String url);

	/**
	 * Sets the edit area visible.
	 * 
	 * @param visible
	 *            - If <code>true</code>, set the edit area visible.
	 */
	public void setEditAreaVisible(boolean visible);
	
	/**
	 * Returns the unique ID of this document.
	 * @return Unique ID of this document
	 */
	public String getUniqueID();
	
	/**
	 * Exports the document to a given file.
	 * 
	 * @param url
	 *            String representation of the URL
	 */
	public void export(String url);
	
	/**
	 * Exports the document to a given file.
	 * 
	 * @param url
	 *            String representation of the URL
	 * @param format
	 *            String representation of the filter
	 */
	public void export(String url, String format);

	/**
	 * Exports the document to a given file.
	 * 
	 * @param url
	 *            String representation of the URL
	 * @param filter
	 *            String representation of the filter
	 * @param filterOptions
	 *            String containing the filter options
	 */
	public void export(String url, String filter, String filterOptions);
	
	/**
	 * Gets <code>EventListeners</code>.
	 * 
	 * @return The <code>EventListeners</code> of this document.
	 */
	public EventListeners getEventListeners();
}
