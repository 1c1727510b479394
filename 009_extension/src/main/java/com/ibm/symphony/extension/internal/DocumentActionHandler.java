/*
 * Saves the document of a view and passes the saved file's URI to an IFileAction. saveAndSend
 * registers a ViewActionListener on the view's IDocumentable, starts a save, a save-as or a save
 * to a temporary copy, and removes the listener afterwards. The listener reacts to the resulting
 * save events by calling sendFileAction. For the temporary copy, getTempFilePath picks the target
 * file and its URI is kept in _temp, so the listener sends that copy rather than the event's
 * document.
 */
package com.ibm.symphony.extension.internal;

import com.ibm.symphony.extension.api.IFileAction;
import com.ibm.symphony.extension.send.actions.SendAction;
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

public class DocumentActionHandler {
	
	/**
	 * Shared by all handlers: the next number tried in temporary file names, so successive copies
	 * get new names.
	 */
	static int n = 0;
	private IViewPart _view;
	private Document _document;
	private URI _temp;
	private IFileAction action;
	/**
	 * Name of the system property read for the temporary directory, not a path itself.
	 */
	private String _tempdir = "java.io.tmpdir";  //$NON-NLS-1$
	private SendAction sendAction;

	public DocumentActionHandler(IViewPart view, IFileAction action) {
		_document = (Document)view.getAdapter(Document.class);
		_view = view;
		this.action = action;
	}
	
	public Document getDocument() {
		return _document;
	}
	
	public IViewPart getView() {
		return _view;
	}
	
    public IFileAction getFileAction () {
    	return action;
    }
    
    
    /**
     * Generate a temp local file path to save a document
     * @return file path
     */
   private String getTempFilePath(String directory) {
		// Falls back to the workspace instance location when directory is null or names an unset
		// property. It takes the first Util<n>.<format> name that does not exist or is writable.
		// For example, with /tmp, format odt and n at 0 it gives /tmp/Util0.odt; if that file
		// exists and is read-only, it tries /tmp/Util1.odt. n is always advanced past the chosen
		// name.
		String tempDir = null;
		String targetFilePath = null;

		if (null == directory || (tempDir = System.getProperty(directory)) == null) {
			File workplace = new File(Platform.getInstanceLocation().getURL().getPath());
	        tempDir = new String(workplace.getAbsolutePath());
		} 
	
		String extension = _document.getFormat();

		String separator = System.getProperty("file.separator"); //$NON-NLS-1$
		if (separator != null) {  // if unable to obtain file.separator, do nothing
			if (!tempDir.endsWith(separator)) {
				tempDir += System.getProperty("file.separator");  //$NON-NLS-1$
			}
		}

		for(;;) {
			targetFilePath = tempDir + "Util" + n + "." + extension; //$NON-NLS-1$ //$NON-NLS-2$
			File f = new File(targetFilePath);
			
			if(f.exists() && !f.canWrite()) {
				n++;
			} else {
        	    n++;
				break;
			}
		}
		
        return targetFilePath;
	}
	/**
	 * Save the current document and[Send] or just send the current document
	 * @param directSave true, save and send; false, send
	 */
	public boolean saveAndSend(boolean directSave) {
		boolean result=false;
		// Sending happens only inside the listener, so nothing is sent unless a Save, SaveAs or
		// SaveTo event arrives while it is registered. With no IDocumentable adapter the method
		// returns false and sends nothing.
		IDocumentable documentable = (IDocumentable)_view.getAdapter(IDocumentable.class);
		if (directSave) {
			ViewActionListener handler = new ViewActionListener();
			if (documentable != null) {
				documentable.registerActionListener(handler);
				try {
				// A new document has no location yet, so it goes through Save As.
				if (this._document.isNew()) 
					result=documentable.saveAs(null, null, false);
				else
					result=documentable.save(true);
				} finally {
				// Removed in finally so that later saves of this view do not trigger another send.
				documentable.removeActionListener(handler);	
				}
			}
			
		} else {
			boolean _totemp = true;
			ViewActionListener handler = new ViewActionListener(_totemp);
			if(documentable != null) {
				documentable.registerActionListener(handler);
				try {
					// _temp must be set before saveTo, because the listener reads it to decide
					// which file to send.
					_temp = new File(getTempFilePath(_tempdir)).toURI();
					result=documentable.saveTo(DocumentFactory.create(_temp, Collections.EMPTY_MAP));
				} finally {
					documentable.removeActionListener(handler);
				}
			}
		}
		return result;
	}
	
	class ViewActionListener implements IEditorActionListener {
		URI path = null;
		boolean _saveToTemp  = false;
		
		public ViewActionListener(
				boolean saveToTemp) {
			this._saveToTemp = saveToTemp;
		}
		
		
		public ViewActionListener() {
			this._saveToTemp = false;
		}

		public void handleAction(EditorAction actionEvent) {
			switch (actionEvent.eventType) {
			case EditorAction.Save:
			case EditorAction.SaveAs:
			case EditorAction.SaveTo:
				// For a temporary copy the handler's own target URI is sent, not the URI of the
				// event's document.
				if (_saveToTemp) {
					path = _temp;
				} else {
					path = actionEvent.newDocument.getURI();
				}
				try {
					if (path != null) 
						action.sendFileAction(path);
				} catch (Exception e) {
					// Failures of the file action are logged and not rethrown, so the save result
					// is unaffected.
					Logger.getLogger(ViewActionListener.class.getPackage().getName()).severe(e.getLocalizedMessage());
				}				
			default:
				break;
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
