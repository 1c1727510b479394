package com.ibm.symphony.javaapi.viewer;

import com.ibm.symphony.javaapi.SymphonyDocument;

import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.swt.widgets.Control;

/**
 * 
 * The interface that Symphony Viewer should implement
 * 
 */
public interface SymphonyViewer {
	/**
	 * Returns the top level control for this viewer. The viewer has no keyboard
	 * traversable children. It's recommended that the control has at least one
	 * child control so that it can be traverse-able.
	 * 
	 * @return the top level control
	 */
	Control getControl();

	/**
	 * Returns the SymphonyDocument that been loaded by the viewer.
	 * 
	 * @return the SymphonyDocument instance
	 */
	SymphonyDocument getSymphonyModel();

	/**
	 * Returns the underline model(frame) that been loaded by the viewer.
	 * 
	 * @return an instance of the underline model(frame). It will be an XModel or
	 *         XFrame according to the implementation of the viewer.
	 */
	Object getUnoModel();

	/**
	 * Load the content of the file into the viewer. The file must contains an
	 * office document format and readable. The viewer should notify the
	 * ProgressMonitor during the loading process.
	 * 
	 * @param fileName
	 *            - the absolute file path(include the file name and postfix)
	 * @param editable
	 *            - if true, the document can be editable; otherwise, the
	 *            document will be readonly
	 * @throws IllegalStateException
	 *             - if the viewer has been invoked by one of the loadFromXXX()
	 *             method
	 * @see EventSrc
	 */
	void loadFromFile(String fileName, boolean editable);

	/**
	 * @see #loadFromFile(String, boolean)
	 */
	void loadFromFile(String fileName, boolean editable, String password);

	/**
	 * Load the content of the InputStream into the viewer. The inputStream must
	 * closed in the method. The viewer does not do the buffer.
	 * 
	 * @param inputStream
	 *            - the InputStream that contains the office document data
	 * @param editable
	 *            - if true, the document can be editable; otherwise, the
	 *            document will be readonly
	 * @throws IllegalStateException
	 *             - if the viewer has been invoked by one of the loadFromXXX()
	 *             method
	 * @see EventSrc
	 */
	void loadFromStream(InputStream inputStream, boolean editable);

	/**
	 * @see #loadFromStream(InputStream, boolean)
	 */
	void loadFromStream(InputStream inputStream, boolean editable,
			String password);

	/**
	 * Load a blank document into the viewer.
	 * 
	 * @param type
	 *            - the document type, it should be one of the
	 *            SymphonyDocument.TYPE_XXX definition.
	 * 
	 * @see SymphonyDocument#TYPE_TEXT
	 * @see SymphonyDocument#TYPE_SPREADSHEET
	 * @see SymphonyDocument#TYPE_PRESENTATION
	 */
	void load(int type);

	/**
	 * Dispose the viewer and the underline model. After dispose(), both the
	 * viewer and the underline model should not be used again.
	 */
	void dispose();

	/**
	 * Save the document to the given OutputStream with the designation
	 * password. The password and the outputStream can be null if they are not
	 * need.
	 * 
	 * @param outputStream
	 * 			- the OutputStream instance
	 * @param password
	 * 			- the password that can open the document
	 * @throws IllegalStateException
	 *             if the viewer has not been invoked by one of the loadFromXXX()
	 *             method
	 * @throws IllegalArgumentException
	 * 			  if the password length > 255, or if there is \0 in the
	 * 			  password string
	 */
	public void saveToStream(OutputStream outputStream, String password);
}
