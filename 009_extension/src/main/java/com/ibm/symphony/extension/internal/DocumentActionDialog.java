/*
 * Message dialog with Yes, No and Cancel buttons whose title and message come from the Messages
 * bundle; open() returns the pressed button's index, which is 0 for Yes, 1 for No and 2 for
 * Cancel.
 */
package com.ibm.symphony.extension.internal;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class DocumentActionDialog extends MessageDialog {
    static String[] lables = {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL};
    private Messages messages;
	public DocumentActionDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex);
	}
	
	/**
	 * Shows no title image and no dialog icon, and makes Yes (index 0) the default button.
	 */
	public DocumentActionDialog(Shell parent) {
		
		super(parent,Messages.getString("DocumentActionDialog.0"), //$NON-NLS-1$
				null, 
				Messages.getString("DocumentActionDialog.1"),//$NON-NLS-1$
				MessageDialog.NONE, lables, 0);
	}

	/**
	 * @return the messages
	 */
	public Messages getMessages() {
		return messages;
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(Messages messages) {
		this.messages = messages;
	}
}
