/*
 * Preference page that shows two groups of controls: a live text group (enable check box, mark
 * line style combo, line colour editor) and a content type group with one check box per actionable
 * content type. createContents fills a LiveTextOption from a LiveTextConfigItem and uses it for
 * the initial widget states, so it must run before performDefaults or performOk, which read those
 * widgets. performOk first pushes the check box choices to the content type registry, then copies
 * the widget values into a freshly loaded LiveTextOption and saves it. The status array snapshots
 * each content type's enabled state when the page is built, and performOk compares against it to
 * decide whether to flip the option's update flag.
 */
package com.ibm.symphony.livetext.standalone.preference;

import com.ibm.rcp.content.ContentTypeRegistry;
import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.actions.ContentActionsRegistry;
import com.ibm.symphony.livetext.Messages;
import com.ibm.symphony.livetext.services.LiveTextConfigItem;
import com.ibm.symphony.livetext.services.LiveTextOption;

import java.util.HashSet;

import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class LiveTextPreferencePage extends PreferencePage implements IWorkbenchPreferencePage,IPropertyChangeListener
{

	private Button[]    contentTypeButtons;
	/**
	 * Parallel to contentTypeButtons by index: each entry is that content type's enabled state
	 * when its check box was created.
	 */
	private boolean[]   status = new boolean[0];
	/**
	 * Read only while building the widgets; performDefaults and performOk each load and save their
	 * own local LiveTextOption instead.
	 */
	private LiveTextOption options = new LiveTextOption();
	
	private Button enableButton;
	private LineStyleCombo lineStyleCombo;
	private ColorFieldEditor cfe;
	
	
	//stored line style values, indexed by combo selection
	private short[] TABLE_LINESTYLE_MAP = {5, 3, 6, 7, 8};
	
	
	
	/**
	 * Build order matters: enableButton must exist before createLineStyle attaches the label below
	 * it, and the returned label is the vertical anchor for the colour editor.
	 */
	protected Control createContents(Composite parent)
	{
		Composite panel = new Composite(parent, SWT.NONE);
		
		GridLayout plGrLayout = new GridLayout(1, true);
		panel.setLayout(plGrLayout);
		
		
		//first group box : live text options panel
		Group optionGroup = new Group(panel, SWT.NONE);
		optionGroup.setLayout(new FormLayout());
		optionGroup.setText(Messages.getString("LiveTextPreference.LiveText")); 
		GridData grdata = new GridData(GridData.FILL_HORIZONTAL);
		optionGroup.setLayoutData(grdata);
		
		LiveTextConfigItem config = new LiveTextConfigItem();
		// Must fill this.options before any widget below reads its initial value from it.
		config.loadOptions(this.options);
		
		//enable button
		enableButton = new Button(optionGroup, SWT.CHECK);
		enableButton.setText(Messages.getString("LiveTextPreference.Enable") );
		enableButton.setSelection(options.enableSmartTags);
		
		FormData fmdata = new FormData();
		fmdata.top = new FormAttachment(0, 10);
		fmdata.left = new FormAttachment(0, 10);
		enableButton.setLayoutData(fmdata);
		
		//label + combo for select line
		Label lineStyleLabel = createLineStyle(optionGroup);
		
		//color editor
		createColorEditor(optionGroup, lineStyleLabel);
		
		//second group box : content type panel
		createContentTypeGroup(panel);
		
		return panel;
	}
	
	private Label createLineStyle(Group optionGroup)
	{
		//label 
		Label lineStyleLabel = new Label(optionGroup, SWT.NONE);
		lineStyleLabel.setText(Messages.getString("LiveTextPreference.Mark") );
		FormData fmdata = new FormData();
		fmdata.top = new FormAttachment(this.enableButton, 10);
		fmdata.left = new FormAttachment(0, 26);				//check box->label space
		lineStyleLabel.setLayoutData(fmdata);
		
		//combox
		lineStyleCombo = new LineStyleCombo(optionGroup, SWT.NONE);
		//set accessible info
		String linestr = lineStyleLabel.getText();
		// The shortcut is the character after the first '&' in the translated label, so a label
		// "&Mark" gives "Alt+M"; with no '&', indexOf returns -1 and the label's first character
		// is used.
		String strLineShCkey = "Alt+" + linestr.charAt(linestr.indexOf("&") + 1);
		// Only the first '&' is removed, giving the plain text used as the combo's accessible
		// name.
		lineStyleCombo.setAccessibleInfo(linestr.replaceFirst("&", ""), strLineShCkey);
		//set selection
		lineStyleCombo.setSelection(style2Index(options.lineStyle));
		//layout
		fmdata = new FormData();
		fmdata.top = new FormAttachment(this.enableButton, 7);
		fmdata.left = new FormAttachment(lineStyleLabel, 12);		//label <space> combobox
		lineStyleCombo.setLayoutData(fmdata);
		return lineStyleLabel;
	}
	
	private void createContentTypeGroup(Composite panel)
	{
		//an empty label for layout. 
		Label placeholder = new Label(panel, SWT.NONE);
		// The panel's grid has one column, so this label takes a row of its own between the two
		// groups.
		placeholder.setLayoutData(new GridData());
		
		
		Group contentTypeGroup = new Group(panel, SWT.NONE);
		contentTypeGroup.setLayout(new FormLayout());
		contentTypeGroup.setText(Messages.getString("LiveTextPreference.ContentTypes")); 
		
		GridData grdata = new GridData(GridData.FILL_HORIZONTAL);
		contentTypeGroup.setLayoutData(grdata);
		
		Label contentTypeLabel = new Label(contentTypeGroup, SWT.NONE);
		contentTypeLabel.setText(Messages.getString("LiveTextPreference.UnderlineContentTypes")); 
		contentTypeLabel.setLayoutData(new FormData());

		IContentType[] contentTypes = ContentActionsRegistry.getDefault().getActionableContentTypes();

		// Both arrays are sized from the registry, so one button and one status entry exist per
		// actionable content type.
		contentTypeButtons = new Button[contentTypes.length];
		status = new boolean[contentTypes.length];

		// create a checkbox control for each content type
		for (int i = 0; i < contentTypes.length; i++)
		{
			contentTypeButtons[i] = new Button(contentTypeGroup, SWT.CHECK);
			// The IContentType kept on the button is what needsUpdateContentTypes later passes
			// back to the registry.
			contentTypeButtons[i].setData(contentTypes[i]);
			contentTypeButtons[i].setText(contentTypes[i].getName());
			contentTypeButtons[i].setSelection(contentTypes[i].isEnabled());
			status[i] = contentTypes[i].isEnabled();
			
			FormData fmdata = new FormData();
			// Check boxes stack vertically: the first sits 5 pixels below the label, each later
			// one 5 pixels below the previous box.
			if (i == 0)
			{
				fmdata.top = new FormAttachment(contentTypeLabel, 5);
			}
			else
			{
				fmdata.top = new FormAttachment(contentTypeButtons[i - 1], 5);
			}
			fmdata.left = new FormAttachment(0, 10);
			
			contentTypeButtons[i].setLayoutData(fmdata);
		}
	}
	
	private void createColorEditor(Group optionGroup, Label lineStyleLabel)
	{
		//first create a sub composite panel for field editor
		Composite fieldEditorParent = new Composite(optionGroup, SWT.NONE);
		// JFace field editors lay out their label and selector in a GridLayout, while optionGroup
		// uses FormLayout, so the editor gets its own grid-laid composite.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		fieldEditorParent.setLayout(layout);
		
		cfe = new ColorFieldEditor("MarkLineColor", Messages.getString("LiveTextPreference.Color"), fieldEditorParent);
		cfe.setPage(this);
		cfe.setPropertyChangeListener(this);
		cfe.setPreferenceStore(getPreferenceStore());
		// load reads the store, but the next two lines override the shown colour with
		// options.lineColor, so the config item's value wins.
		cfe.load();
		RGB rgb = long2Color(options.lineColor);
		cfe.getColorSelector().setColorValue(rgb);
		
		FormData fmdata = new FormData();
		fmdata.top = new FormAttachment(lineStyleLabel, 15);
		fmdata.left = new FormAttachment(0, 25);
		fieldEditorParent.setLayoutData(fmdata);
	}

	
	/**
	 * Linear search of the table, so style 6 gives index 1; any value not in the table, such as 4,
	 * falls back to index 0, which is style 5.
	 */
	private int style2Index(int style)
	{
		for (int i = 0; i < TABLE_LINESTYLE_MAP.length; i++)
		{
			if (TABLE_LINESTYLE_MAP[i] == style)
			{
				return i;
			}
		}
		
		// if not matched, still use the first one
		return 0;
	}

	private long color2Long(RGB color)
	{
		if (color == null)
			return 0;

		// Packs the channels as 0xRRGGBB, so RGB(0, 0, 255) becomes 255; a null colour gives 0,
		// which is black.
		return color.red << 16 | color.green << 8 | color.blue;
	}

	/**
	 * Reverse of color2Long: 0xFF gives RGB(0, 0, 255); negative values give black.
	 */
	private RGB long2Color(long value)
	{
		if (value < 0)
			return new RGB(0, 0, 0);

		int red = (int) (value >> 16);
		int green = (int) ((value >> 8) & 0x000000FF);
		int blue = (int) (value & 0x000000FF);

		return new RGB(red, green, blue);
	}


	public void init(IWorkbench workbench)
	{
		setDescription(Messages.getString("LiveTextPreference.Description")); 
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	protected void performDefaults()
	{
		// Loads current options first so fields not reset below keep their stored values when
		// saved.
		LiveTextConfigItem configItem = new LiveTextConfigItem(false);
		LiveTextOption options = new LiveTextOption();
		configItem.loadOptions(options);
		
		// These three values match the ones set in LiveTextPreferenceInitializer; content type
		// check boxes are left as they are.
		boolean enabled = true;
		enableButton.setSelection(enabled);
		options.enableSmartTags = enabled;
		
		long color = 0xFF;
		RGB rgb = long2Color(color);
		options.lineColor = color;
		cfe.getColorSelector().setColorValue(rgb);
		
		int defaultLine = 5;
		lineStyleCombo.setSelection(style2Index(defaultLine));
		options.lineStyle = (short)defaultLine;
		
		//save temp values to item.
		configItem.saveOptions(options);
		super.performDefaults();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	public boolean performOk()
	{
		//content type panel choices
		boolean hasNeedRefresh = needsUpdateContentTypes();
		
		LiveTextConfigItem configItem = new LiveTextConfigItem(false);
		LiveTextOption options = new LiveTextOption();
		configItem.loadOptions(options);
		
		options.enableSmartTags = enableButton.getSelection();
		// Combo index converts back to a stored style through the same table style2Index uses, so
		// the combo entries must stay in table order.
		options.lineStyle = TABLE_LINESTYLE_MAP[lineStyleCombo.getSelectionIndex()];
		long color = color2Long(cfe.getColorSelector().getColorValue());
		options.lineColor = color;
		
		if (hasNeedRefresh)
		{
			// Flipped rather than set, so each content type change produces a different stored
			// value than the one before.
			options.update = ! options.update;
		}
		
		//save temp values to item.
		configItem.saveOptions(options);
		
		return super.performOk();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#dispose()
	 */
	public void dispose()
	{
		super.dispose();
	}
	
	
	/**
	 * Applies the content type check boxes to the registry and checks
	 * whether any of them differs from its initial state.
	 *  
	 * @return boolean
	 */
	private boolean needsUpdateContentTypes()
	{
		//changes detection
		HashSet unselectedTypes = new HashSet();
		HashSet selectedTypes = new HashSet();
		boolean needsUpdate = false;
		// With no buttons both sets stay empty, setEnabled is still called with two empty arrays,
		// and false is returned.
		if (contentTypeButtons.length > 0)
		{
			for (int i = 0; i < contentTypeButtons.length; i++)
			{
				if (!contentTypeButtons[i].getSelection())
				{
					unselectedTypes.add(contentTypeButtons[i].getData());
				}
				else 
				{
					selectedTypes.add(contentTypeButtons[i].getData());
				}
				
				// Compared with the snapshot from page creation, so unticking and re-ticking a box
				// counts as no change.
				if (contentTypeButtons[i].getSelection() != status[i])
				{
					needsUpdate = true;
				}
			}
		}
		
		// enable the selected content types and disable the unselected ones
		ContentTypeRegistry.getDefault().setEnabled((IContentType[])selectedTypes.toArray(new IContentType[selectedTypes.size()]), (IContentType[])unselectedTypes.toArray(new IContentType[unselectedTypes.size()]));
		
		return needsUpdate;
	}
	
	public void performHelp()
	{
		// Opens the help system without a context id.
		PlatformUI.getWorkbench().getHelpSystem().displayHelp();
	}

	
	/**
	 * Registered as the colour editor's listener only to satisfy setPropertyChangeListener;
	 * performOk reads the colour directly from the selector.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		//do nothing.
	}
	
}
