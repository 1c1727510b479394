package com.ibm.symphony.ui.internal;

import com.ibm.symphony.ui.SEditorPlugin;
import com.ibm.symphony.ui.ui.UIMessage;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Document Editors page: whether changed documents are auto-saved, and how often. The
 * auto-save manager listens to both values; seditor.autosave is kept as the text "true" or
 * "false", seditor.interval in minutes.
 */
public class DocumentEditorsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private static final String AUTOSAVE = "seditor.autosave"; //$NON-NLS-1$

	private static final String INTERVAL = "seditor.interval"; //$NON-NLS-1$

	private Button autosave;

	private Spinner interval;

	public void init(IWorkbench workbench) {
	}

	protected IPreferenceStore doGetPreferenceStore() {
		return SEditorPlugin.getDefault().getPreferenceStore();
	}

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		autosave = new Button(composite, SWT.CHECK);
		autosave.setText(UIMessage.getMessage("str.pref.autosave")); //$NON-NLS-1$
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE).setText(UIMessage.getMessage("str.pref.interval")); //$NON-NLS-1$
		interval = new Spinner(composite, SWT.BORDER);
		interval.setValues(10, 1, 120, 0, 1, 10);
		show(getPreferenceStore().getString(AUTOSAVE), getPreferenceStore().getInt(INTERVAL));
		return composite;
	}

	/** An empty value counts as on and an interval of 0 as 10 minutes, as the auto-save manager reads them. */
	private void show(String enabled, int minutes) {
		autosave.setSelection(!"false".equals(enabled)); //$NON-NLS-1$
		interval.setSelection(minutes == 0 ? 10 : minutes);
	}

	protected void performDefaults() {
		show(getPreferenceStore().getDefaultString(AUTOSAVE), getPreferenceStore().getDefaultInt(INTERVAL));
		super.performDefaults();
	}

	public boolean performOk() {
		getPreferenceStore().setValue(AUTOSAVE, String.valueOf(autosave.getSelection()));
		getPreferenceStore().setValue(INTERVAL, interval.getSelection());
		return true;
	}
}
