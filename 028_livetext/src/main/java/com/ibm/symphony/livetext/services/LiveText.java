package com.ibm.symphony.livetext.services;

import com.ibm.rcp.annotation.Annotator;
import com.ibm.rcp.annotation.IDocumentAnnotation;
import com.ibm.symphony.livetext.LiveTextPlugin;
import com.sun.star.comp.loader.FactoryHelper;
import com.sun.star.container.XStringKeyMap;
import com.sun.star.frame.XController;
import com.sun.star.i18n.XBreakIterator;
import com.sun.star.lang.Locale;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.lib.uno.helper.ComponentBase;
import com.sun.star.lib.uno.helper.Factory;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.smarttags.SmartTagRecognizerMode;
import com.sun.star.smarttags.XSmartTagRecognizer;
import com.sun.star.text.XTextMarkup;
import com.sun.star.uno.XComponentContext;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements an OpenOffice SmartTag which recognizes LiveText in a document.
 */
public class LiveText extends ComponentBase implements XServiceInfo,
		XSmartTagRecognizer {

	/**
	 * The context is accepted so the UNO factory can construct the component; it is not stored.
	 */
	public LiveText(XComponentContext context) {
	}

	/**
	 * Tag name committed with every match and reported by LiveTextAction as well, so the
	 * recognizer and the action must keep using this same value.
	 */
	public static final String SmartTagType = "LiveText"; //$NON-NLS-1$
	private static final Logger logger = Logger.getLogger(LiveText.class.getPackage().getName());
	public static final String CLASS_NAME = LiveText.class.getName();
	public static final String SERVICE_NAME = "com.sun.star.smarttags.SmartTagRecognizer"; //$NON-NLS-1$
	private static final String[] m_serviceNames = { SERVICE_NAME };

	public static boolean __writeRegistryServiceInfo(XRegistryKey xRegistryKey) {
		return Factory.writeRegistryServiceInfo(CLASS_NAME, m_serviceNames,
				xRegistryKey);
	}

	public boolean supportsService(String sService) {
		int len = m_serviceNames.length;
		for (int i = 0; i < len; i++) {
			if (sService.equals(m_serviceNames[i])) {
				return true;
			}
		}
		return false;
	}

	public String getImplementationName() {
		return CLASS_NAME;
	}

	public void displayPropertyPage(int index, Locale arg1)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		// No options to change
	}

	public String getDescription(Locale arg0) {
		return ""; //$NON-NLS-1$
	}

	public String getName(Locale arg0) {
		return "Live Text Recognizer"; //$NON-NLS-1$
	}

	/**
	 * A single tag type, so the index is not consulted.
	 */
	public int getSmartTagCount() {
		return 1;
	}

	public String getSmartTagDownloadURL(int index)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		return ""; //$NON-NLS-1$
	}

	public String getSmartTagName(int index)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		return SmartTagType;
	}

	public boolean hasPropertyPage(int index, Locale arg1)
			throws com.sun.star.lang.IndexOutOfBoundsException {
		return false;
	}

	/**
	 * The whole of aText is annotated, and only the matches inside the range the office asks for
	 * (nStart .. nStart + nLength) are committed, each at its offset in aText; the office keeps
	 * the smart tags it already has outside that range.
	 */
	public void recognize(String aText, int nStart, int nLength,
			SmartTagRecognizerMode eDataType, Locale aLocale,
			XTextMarkup xTextMarkup, String aApplicationName,
			XController xController, XBreakIterator xTokenizer) {

		// Scan the text using LiveText to find any annotations
		IDocumentAnnotation[] annotations = Annotator.annotate(null, aText);

		// If we did not find anything return
		if (annotations == null || annotations.length <= 0) {
			return;
		}

		for (int i = 0; i < annotations.length; i++) {
			// Determine where the match starts and how long it is
			int offset = annotations[i].getOffset();
			String match = annotations[i].getText();
			if (offset < nStart || offset + match.length() > nStart + nLength) {
				continue;
			}
			// Indicate there is a match
			XStringKeyMap xProps = xTextMarkup.getMarkupInfoContainer();
			
			// The matched text is the key under which the content is stored, and LiveTextAction
			// later looks it up by this text. A second match with the same text overwrites the
			// earlier content.
			LiveTextPlugin.getDefault().put(match, annotations[i].getContent());
			
			// The matched text goes with the smart tag's properties, which the office hands to
			// LiveTextAction.
			try {
				xProps.insertValue(LiveTextAction.LIVETEXT_CONTENT, match);
			} catch (com.sun.star.uno.Exception e) {
				logger.log(Level.WARNING, e.getMessage());
			}

			// The range length is the length of the matched text, so the offset and text must
			// describe the same span.
			xTextMarkup.commitStringMarkup(
					3, // smart tag markup type
					SmartTagType, offset, match.length(), xProps);
		}
		return;
	}

	/**
	 * Returns null for any other implementation name, so this class creates only its own service.
	 */
	public static XSingleServiceFactory __getServiceFactory(String implName,
			XMultiServiceFactory multiFactory, XRegistryKey regKey) {
		XSingleServiceFactory xSingleServiceFactory = null;
		if (implName.equals(CLASS_NAME))
			xSingleServiceFactory = FactoryHelper.getServiceFactory(LiveText.class, SERVICE_NAME,
					multiFactory, regKey);
		return xSingleServiceFactory;
	}

	public void initialize(Object[] arg0) throws com.sun.star.uno.Exception {
		// Not used
	}

	public String[] getSupportedServiceNames() {
		return m_serviceNames;
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
