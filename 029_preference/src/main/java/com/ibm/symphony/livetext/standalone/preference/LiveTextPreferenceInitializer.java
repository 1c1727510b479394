package com.ibm.symphony.livetext.standalone.preference;

import com.ibm.symphony.livetext.standalone.LiveText4Standalone;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class LiveTextPreferenceInitializer extends AbstractPreferenceInitializer
{

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences()
	{
		// Note : IPreferenceStore here is not the same thing with org.eclipse.core.runtime.Preferences.
		// we can initialize the preference items in Eclipse Preferences by initializeDefaultPreferences method 
		
		IPreferenceStore store = LiveText4Standalone.getDefault().getPreferenceStore();
		store.setDefault("RecognizeSmartTags", true);	//default recognize smart tags
		store.setDefault("MarkLineColor", 0xFF);		//default line color is blue(255)
		// Style 5 is the first entry of TABLE_LINESTYLE_MAP, so the combo starts at index 0.
		store.setDefault("MarkLineStyle", 5);			//default line style (5)
	}

	

}
