/*
 * Saves the document shown in a view and hands the resulting file to an IFileAction for sending.
 * saveAndSend either saves the document in place (through Save As when it is new) or writes a copy
 * to a numbered temporary file. In both cases a ViewActionListener is registered on the view's
 * IDocumentable only for the duration of the save call, and its save-event callback passes the
 * file URI to the action. The temp URI is kept in _temp so the listener can read it.
 */
package com.ibm.symphony.extension.send.internal;

import com.ibm.symphony.extension.send.api.IFileAction;
import com.ibm.symphony.extension.send.notes.actions.SendAction;
import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.EditorAction;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.common.IEditorActionListener;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IViewPart;

/**
 * Action handler
 * 
 */

public class DocumentActionHandler {
	/**
	 * Static and shared by all handlers: this is the next number tried for temp file names, so
	 * successive temp files are Util0, Util1 and so on.
	 */
	static int n = 0;
	private IViewPart               _view = null;
	private Document                _document = null;
	private URI                     _temp = null;
	private IFileAction action = null;
	/**
	 * Holds the name of a system property that getTempFilePath looks up, not a directory path.
	 */
	private String _tempdir = "java.io.tmpdir";
	private SendAction sendAction;

	
	public DocumentActionHandler(IViewPart currentView,IFileAction action) {
		_document = (Document)currentView.getAdapter(Document.class);
		this._view = currentView;		
		this.action = action;
	}
	
	public Document getDocument(){
		return _document;
	}
	
	public IViewPart getView(){
		return _view;
	}
	
	public IFileAction getFileAction(){
		return this.action;
	}
	
	/**
	 * 
	 * Create temp filepath
	 * @param directory
	 * @return temp filepath
	 */
	private String getTempFilePath(String directory)
	{
			
		    String tempDir = null;
		    String targetFilePath = null;

		    // fall back to the workspace location when the property is not set
		    if (directory == null || ((tempDir = System.getProperty(directory))) == null)
		    {
		    	File workplace = new File(Platform.getInstanceLocation().getURL().getPath());
		        tempDir = new String(workplace.getAbsolutePath());
		    }

		    // The document's format string serves as the file extension.
		    String extension = _document.getFormat();
		    String separator = System.getProperty("file.separator");
		    // A separator is appended only when it is missing, so a directory that already ends in
		    // one does not get a doubled separator.
		    if (separator != null && !tempDir.endsWith(separator))
		    {
		        tempDir += System.getProperty("file.separator");
		    }
		    // Tries names starting at n and takes the first one where no file exists or the
		    // existing file is writable. Example: with n=3 and no Util3 file, it returns
		    // <tempDir>Util3.<format> and leaves n at 4 for the next call.
		    for (;;)
		    {
		        targetFilePath =
		            tempDir + "Util" + n + "." + extension;
		        File f = new File(targetFilePath);

		        if (!f.exists() || f.canWrite())
		        {
		            break;
		        }
		        n++;
		    }
		    n++;

		    return targetFilePath;		

	}
	

	
	/**
	 * 
	 * Save current document to temporary path and call send api.
	 * @param  directSave true if save and send file,otherwise false.
	 * @return true if success,otherwise false.
	 */
	public boolean saveAndSend(boolean directSave) {
		boolean result = false;
		IDocumentable documentable = (IDocumentable) _view
				.getAdapter(IDocumentable.class);

		// A direct save of a new document goes through Save As with no preset location; any other
		// document is saved in place. The listener then sends the URI carried by the save event.
		if (directSave) {
			ViewActionListener handler1 = new ViewActionListener();
			if (documentable != null) {
				documentable.registerActionListener(handler1);
				try {
					if (_document.isNew()) {
						result = documentable.saveAs(null, null, false);
					} else {
						result = documentable.save(true);
					}
				} finally {
					// Removing the listener in finally means later saves by the user trigger no
					// send, even when the save throws.
					documentable.removeActionListener(handler1);
				}
			}
		} else {

			boolean _totemp = true;

			ViewActionListener handler1 = new ViewActionListener(_totemp);
			if (documentable != null) {
				documentable.registerActionListener(handler1);

				try {
					// _temp must be set before saveTo runs, because the listener reads it when the
					// SaveTo event fires.
					_temp = new File(getTempFilePath(_tempdir)).toURI();
					result = documentable.saveTo(DocumentFactory.create(
							_temp, Collections.EMPTY_MAP));
				} finally {
					documentable.removeActionListener(handler1);
				}
			}
		}

		// Stays false when the view does not adapt to IDocumentable, since no save is attempted.
		return result;
	}
	

	/**
	 * On Save, SaveAs and SaveTo it sends either the temp file or the saved document's URI; other
	 * events are ignored. Send exceptions are only logged, so saveAndSend reports the save result
	 * alone.
	 */
	class ViewActionListener implements IEditorActionListener {
		URI path = null;
		boolean _saveToTemp = false;
		
		public ViewActionListener(boolean saveToTemp) {
			_saveToTemp = saveToTemp;
		}
		public ViewActionListener() {
			_saveToTemp = false;
		}
		public void handleAction(final EditorAction actionEvent) {


			switch (actionEvent.eventType) {
			case EditorAction.Save:
			case EditorAction.SaveAs:
			case EditorAction.SaveTo: {
				// In temp mode the event's own document URI is ignored, and _temp is sent instead.
				if (_saveToTemp)
					path = _temp;
				else
					path = actionEvent.newDocument.getURI();
				try {
					if(path!=null)
						action.sendFileAction(path);

				} catch (Exception e) {
					Logger.getLogger(
							ViewActionListener.class.getPackage()
									.getName()).severe(
							e.getLocalizedMessage());
				}
				break;
			}
			default:{}
			}
		}
	}
	public SendAction getSendAction() {
		return sendAction;
	}
	public void setSendAction(SendAction sendAction) {
		this.sendAction = sendAction;
	}
}
