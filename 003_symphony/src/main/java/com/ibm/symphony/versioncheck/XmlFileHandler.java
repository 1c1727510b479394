package com.ibm.symphony.versioncheck;

import java.io.File;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Keeps when each kind of update (symphony, plugin) was last checked on the web site and last
 * prompted, in an XML file in the plugin state location: a "checking" root with one "category"
 * element per kind, the times (milliseconds) in attributes.
 */
public class XmlFileHandler {

	public static final String CATEGORY_SYMPHONY = "symphony";
	public static final String CATEGORY_PLUGIN = "plugin";
	public static final String ATTR_LAST_CHECK = "lastCheck";
	public static final String ATTR_LAST_PROMPT = "lastPrompt";
	private static final String XML_FILENAME = "version_checking.xml";

	private static final Logger logger = Logger.getLogger("com.ibm.symphony.versioncheck");

	private static XmlFileHandler instance;

	private File file;

	private Document doc;

	public static synchronized XmlFileHandler getInstance() {
		if (instance == null)
			instance = new XmlFileHandler();
		return instance;
	}

	/**
	 * Reads the file, or starts an empty one when it is missing or unreadable.
	 */
	public synchronized void initialize() {
		file = new File(Activator.getDefault().getStateLocation().toOSString(), XML_FILENAME);
		try {
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = fact.newDocumentBuilder();
			doc = null;
			if (file.exists()) {
				try {
					doc = builder.parse(file);
				} catch (Exception e) {
					logger.warning("Read " + file + " failed: " + e.getMessage());
					doc = null;
				}
			}
			if (doc == null) {
				doc = builder.newDocument();
				doc.appendChild(doc.createElement("checking"));
			}
		} catch (Exception e) {
			logger.warning("Read " + file + " failed: " + e.getMessage());
			doc = null;
		}
	}

	/**
	 * @return the time recorded for the category, 0 when there is none
	 */
	public synchronized long getTime(String category, String attribute) {
		Element element = find(category, false);
		if (element == null || element.getAttribute(attribute).length() == 0)
			return 0;
		try {
			return Long.parseLong(element.getAttribute(attribute));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public synchronized void setTime(String category, String attribute, long time) {
		Element element = find(category, true);
		if (element == null)
			return;
		element.setAttribute(attribute, String.valueOf(time));
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			logger.warning("Write " + file + " failed: " + e.getMessage());
		}
	}

	/**
	 * Forgets every time, so the next start checks the web site again.
	 */
	public synchronized void clear() {
		if (file != null && file.exists())
			file.delete();
		initialize();
	}

	private Element find(String category, boolean create) {
		if (doc == null)
			return null;
		for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && category.equals(((Element) node).getAttribute("name")))
				return (Element) node;
		}
		if (!create)
			return null;
		Element element = doc.createElement("category");
		element.setAttribute("name", category);
		doc.getDocumentElement().appendChild(element);
		return element;
	}
}
