/*
 * Asks the user a Yes/No/Cancel question through JFace's MessageDialog. The one-argument
 * constructor takes its title and message from the Messages bundle, while the full constructor
 * passes every setting straight to MessageDialog.
 */
package com.ibm.symphony.extension.send.internal;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Working document dialog
 *
 */
public class DocumentActionDialog extends MessageDialog {	
	/**
	 * The button order fixes what open() returns: index 0 is Yes, 1 is No and 2 is Cancel. The
	 * one-argument constructor makes index 0 (Yes) the default button.
	 */
	static String[] lables = { IDialogConstants.YES_LABEL,
							   IDialogConstants.NO_LABEL,
							   IDialogConstants.CANCEL_LABEL };
	
	private Messages messages;
	/**
	 * 
	 * Constructor
	 * @param parentShell
	 * @param dialogTitle
	 * @param dialogTitleImage
	 * @param dialogMessage
	 * @param dialogImageType
	 * @param dialogButtonLabels
	 * @param defaultIndex
	 */
	public DocumentActionDialog(Shell parentShell,
								String dialogTitle,
								Image dialogTitleImage,
								String dialogMessage,
								int dialogImageType,
								String[] dialogButtonLabels,
								int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex);
	}
	/**
	 * Contructor
	 * @param parent
	 */
	public DocumentActionDialog(Shell parent) {
		super(parent, Messages.getString("DocumentActionDialog.0"), null, //$NON-NLS-1$
				Messages.getString("DocumentActionDialog.1"), MessageDialog.NONE, //$NON-NLS-1$
				lables, 0);		
	}
	/**
	 * No constructor assigns this field, so it is null until setMessages is called.
	 */
	public Messages getMessages() {
		return messages;
	}
	public void setMessages(Messages messages) {
		this.messages = messages;
	}
}
