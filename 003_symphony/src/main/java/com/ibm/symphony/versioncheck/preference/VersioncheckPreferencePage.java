/*
 * Builds a preference page that ties two check boxes and a web site address field to the
 * activator's preference store. The check boxes come first in their own one-column composite. The
 * address field sits below them, inside a collapsible section that starts closed. Each editor is
 * registered with addField, so the base class loads, stores and resets it. While the page's
 * controls exist, a listener on the store sets CLEAR_CACHE whenever the WEBSITE_ADDRESS property
 * changes. performApply stores values only when WebSiteChecking.verifyUrl accepts the typed
 * address.
 */
package com.ibm.symphony.versioncheck.preference;

import com.ibm.symphony.versioncheck.Activator;
import com.ibm.symphony.versioncheck.WebSiteChecking;
import com.ibm.symphony.versioncheck.ui.NewVersionAlert;
import com.ibm.symphony.versioncheck.ui.VersioncheckMessages;

import java.util.logging.Logger;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class VersioncheckPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Short key names; most of the store keys below are PREFIX followed by one of these names,
	 * e.g. ENABLE_FOR_SYMPHONY_UPDATES is PREFIX plus "enablesymphony".
	 */
	public final static String INI_KEY_ENABLE_SYMPHONY = "enablesymphony";//$NON-NLS-1$

	public final static String INI_KEY_ENABLE_PLUGIN = "enableplugins";//$NON-NLS-1$

	public final static String INI_KEY_WEBSITE_ADDRESS = "webSiteAddress";//$NON-NLS-1$

	public final static String INI_KEY_CLEAR_CACHE = "clearCache";

	public final static String INI_KEY_PROMPT_FOR_SYMPHONY_UPDATES = "promptForSymphonyUpdates";

	public final static String INI_KEY_PROMPT_FOR_PLUGINS_UPDATES = "promptForPluginsUpdates";

	public final static String INI_KEY_CHECK_FOR_SYMPHONY_UPDATES = "checkForSymphonyUpdates";

	public final static String INI_KEY_CHECK_FOR_PLUGINS_UPDATES = "checkForPluginsUpdates";

	/**
	 * Namespace prepended to every store key in this class, so all version check preferences share
	 * one key prefix.
	 */
	public final static String PREFIX = "com.ibm.symphony.versioncheck.";//$NON-NLS-1$

	public final static String ENABLE_FOR_SYMPHONY_UPDATES = PREFIX
			+ INI_KEY_ENABLE_SYMPHONY; //$NON-NLS-1$

	public final static String ENABLE_FOR_PLUGINS_UPDATES = PREFIX
			+ INI_KEY_ENABLE_PLUGIN; //$NON-NLS-1$

	/**
	 * The suffix is a literal that equals INI_KEY_CHECK_FOR_SYMPHONY_UPDATES rather than a
	 * reference to it, so renaming one requires changing the other by hand.
	 */
	public final static String CHECK_FOR_SYMPHONY_UPDATES = PREFIX
			+ "checkForSymphonyUpdates"; //$NON-NLS-1$

	public final static String CHECK_FOR_PLUGINS_UPDATES = PREFIX
			+ "checkForPluginsUpdates"; //$NON-NLS-1$

	public final static String SYMPHONY_CHECK_EVERY_MONTH = PREFIX
			+ "symphonycheckEveryMonth"; //$NON-NLS-1$

	public final static String SYMPHONY_CHECK_EVERY_QUARTER = PREFIX
			+ "symphonycheckEveryQuarter"; //$NON-NLS-1$

	public final static String SYMPHONY_CHECK_EVERY_YEAR = PREFIX
			+ "symphonycheckEveryYear"; //$NON-NLS-1$

	public final static String PLUGINS_CHECK_EVERY_WEEK = PREFIX
			+ "plugincheckEveryWeek"; //$NON-NLS-1$

	public final static String PLUGINS_CHECK_EVERY_MONTH = PREFIX
			+ "plugincheckEveryMonth"; //$NON-NLS-1$

	public final static String PLUGINS_CHECK_EVERY_YEAR = PREFIX
			+ "plugincheckEveryYear"; //$NON-NLS-1$

	public final static String PROMPT_FOR_SYMPHONY_UPDATES = PREFIX
			+ "promptForSymphonyUpdates"; //$NON-NLS-1$

	public final static String PROMPT_FOR_PLUGINS_UPDATES = PREFIX
			+ "promptForPluginsUpdates"; //$NON-NLS-1$

	public final static String SYMPHONY_PROMPT_EVERY_STARTUP = PREFIX
			+ "symphonypromptEveryStartup"; //$NON-NLS-1$

	public final static String SYMPHONY_PROMPT_EVERY_WEEK = PREFIX
			+ "symphonypromptEveryWeek"; //$NON-NLS-1$

	public final static String SYMPHONY_PROMPT_EVERY_MONTH = PREFIX
			+ "symphonypromptEveryMonth"; //$NON-NLS-1$

	public final static String PLUGINS_PROMPT_EVERY_STARTUP = PREFIX
			+ "pluginpromptEveryStartup"; //$NON-NLS-1$

	public final static String PLUGINS_PROMPT_EVERY_WEEK = PREFIX
			+ "pluginpromptEveryWeek"; //$NON-NLS-1$

	public final static String PLUGINS_PROMPT_EVERY_MONTH = PREFIX
			+ "pluginpromptEveryMonth"; //$NON-NLS-1$

	/**
	 * The key the store listener compares against and the key performApply writes the checked
	 * address under.
	 */
	public final static String WEBSITE_ADDRESS = PREFIX + "webSiteAddress"; //$NON-NLS-1$

	/**
	 * Set to true by the store listener each time the WEBSITE_ADDRESS property changes.
	 */
	public final static String CLEAR_CACHE = PREFIX + "clearCache"; //$NON-NLS-1$

	/**
	 * Collapsible section whose client is cs; it holds only the address editor.
	 */
	private ExpandableComposite expandableComposite;

	private WebSiteAddressEditor serveraddressEditor;

	private Composite cs;

	private enableFieldEditor enableSymphonyUpdate;

	private enableFieldEditor enablePluginsUpdate;

	/**
	 * Holds the two check boxes in a one-column grid, separate from the field editor parent's own
	 * grid.
	 */
	private Composite groupComposite;

	private static final Logger logger = Logger.getLogger(NewVersionAlert.class
			.getName());

	/**
	 * GRID makes the base class lay the field editors out in a grid on the field editor parent.
	 * The store is set here, before the controls exist, so the editors load their values from it.
	 */
	public VersioncheckPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
	}

	/**
	 * Called by the base class while it builds the page contents. The check boxes are created
	 * first, then the advanced section, so the section appears below them.
	 */
	protected void createFieldEditors() {

		Composite parent = getFieldEditorParent();
		// Pressing the help key anywhere on the page opens the workbench help system.
		parent.addHelpListener(new HelpListener() {
			public void helpRequested(HelpEvent event) {
				PlatformUI.getWorkbench().getHelpSystem().displayHelp();
			}
		});

		groupComposite = new Composite(parent, SWT.NONE);

		enableSymphonyUpdate = new enableFieldEditor(ENABLE_FOR_SYMPHONY_UPDATES,
				VersioncheckMessages.EnableSymphonyCheck, groupComposite);
		// Once registered, the base class handles load, store and default values for this editor.
		addField(enableSymphonyUpdate);

		enablePluginsUpdate = new enableFieldEditor(ENABLE_FOR_PLUGINS_UPDATES,
				VersioncheckMessages.EnablePluginsCheck, groupComposite);
		addField(enablePluginsUpdate);

		GridLayout gridLayout= new GridLayout();
		gridLayout.numColumns = 1;
		groupComposite.setLayout(gridLayout);
		groupComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd2.horizontalSpan = 1;

		// Must run after the check boxes are created so the collapsible section is placed under
		// groupComposite.
		createAdvanced(parent);

		// A changed web site address invalidates the cached results
		final IPropertyChangeListener fPropertyChangeListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				String property = event.getProperty();
				// Property names are compared ignoring case. The CLEAR_CACHE write below triggers
				// this same listener again, but that name does not match, so the listener does not
				// loop.
				if (WEBSITE_ADDRESS.equalsIgnoreCase(property)) {
					IPreferenceStore store = Activator.getDefault()
							.getPreferenceStore();
					store.setValue(CLEAR_CACHE, true);
				}
			}
		};
		// The store is shared and outlives this page, so the listener must be detached explicitly.
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(
				fPropertyChangeListener);
		// Disposal of the field editor parent is the point where the listener is detached; without
		// it the store would keep calling into a closed page.
		parent.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				Activator.getDefault().getPreferenceStore()
						.removePropertyChangeListener(fPropertyChangeListener);
			}
		});
	}

	/**
	 * Builds the collapsed section holding the address editor. The FormToolkit is disposed
	 * together with advancedComposite, so the toolkit's resources last exactly as long as the
	 * section.
	 */
	private void createAdvanced(Composite parentComposite) {
		Composite advancedComposite = new Composite(parentComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		advancedComposite.setLayout(gridLayout);
		GridData gd2 = new GridData(GridData.FILL_BOTH);
		gd2.horizontalSpan = 1;
		advancedComposite.setLayoutData(gd2);

		final FormToolkit formToolkit = new FormToolkit(advancedComposite
				.getDisplay());
		advancedComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				formToolkit.dispose();
			}
		});

		this.expandableComposite = formToolkit.createExpandableComposite(
				advancedComposite, ExpandableComposite.TWISTIE);
		expandableComposite.setExpanded(false);
		// Copying the page background keeps the toolkit-created section from showing a different
		// colour.
		expandableComposite.setBackground(advancedComposite.getBackground());
		expandableComposite.setText(VersioncheckMessages.AdvancedOptions);
		expandableComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		cs = formToolkit.createComposite(expandableComposite, SWT.NONE);
		cs.setBackground(advancedComposite.getBackground());

		serveraddressEditor = new WebSiteAddressEditor(WEBSITE_ADDRESS,
				VersioncheckMessages.WebSiteAddress_0, cs);
		// Registered like the check boxes, even though its controls live inside the collapsible
		// client.
		addField(serveraddressEditor);

		// Makes cs the content that expanding or collapsing the section shows or hides.
		expandableComposite.setClient(cs);

		// Give the title label of the expandable section the page font
		Control[] ccs = expandableComposite.getChildren();
		// The first Label child is taken to be the section title; the loop stops there, so no
		// other label gets the page font.
		for (int i = 0; i < ccs.length; i++) {
			Control obj = ccs[i];
			if (obj instanceof Label) {
				Label tilelable = ((Label) obj);
				tilelable.setFont(getFont());
				break;
			}
		}
	}

	/**
	 * Nothing to initialise; the constructor already sets the preference store.
	 */
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void performApply() {
		// If verifyUrl rejects the address, nothing is stored, including the check box values;
		// only a warning is logged. If it accepts the address, the URL is written under
		// WEBSITE_ADDRESS before super.performApply stores the editors, so a changed address sets
		// CLEAR_CACHE through the listener.
		String url = serveraddressEditor.getStringValue();
		if (WebSiteChecking.verifyUrl(url)) {
			getPreferenceStore().setValue(WEBSITE_ADDRESS, url);
			super.performApply();
		} else {
			logger
					.warning("The Web site address is a invalid URL, please have a check.");
		}

	}
}
