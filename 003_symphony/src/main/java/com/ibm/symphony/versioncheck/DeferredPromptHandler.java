/*
 * Persists deferred update prompts as prompt elements under a prompts root in an XML file in the
 * plugin's state location. Each operation parses the whole file, edits the DOM and writes it back
 * through flash. Every public method is synchronized on the class, so these read-modify-write
 * cycles do not interleave within one JVM. buildDeferredAlerts turns entries back into
 * DeferredAlertVersionInfo objects and prunes those isValid rejects, while addAlert, removeAlert
 * and changeAllDefferTo edit entries keyed by category and name. Each method catches and discards
 * its exceptions.
 */
package com.ibm.symphony.versioncheck;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DeferredPromptHandler {

	public static final String ITEM_ELE_NAME_PROMPT = "prompt";
	public static final String ROOT_ELE_NAME_PROMPTS = "prompts";
	private static final String DEFERRED_PROMPT_XML_FILENAME = "deferred_prompt.xml";

	/**
	 * Resolved once at class load from Activator.getDefault(), so the plugin must be started
	 * before this class is first used.
	 */
	static String fileName = Activator.getDefault().getStateLocation()
			.toOSString()
			+ File.separator + DEFERRED_PROMPT_XML_FILENAME;

	/**
	 * With the file gone, builds return an empty list until addAlert creates it again.
	 */
	public synchronized static void clearCache() {
		File xmlFile = new File(fileName);
		if (xmlFile.exists())
			xmlFile.delete();// delete xml file
	}

	// Returns the previously deferred prompts and removes the ones that are
	// no longer valid (e.g. already installed) from the file
	public synchronized static ArrayList buildDeferredAlerts() {
		ArrayList deferredAlerts = new ArrayList();
		File xmlFile = new File(fileName);

		if (xmlFile.exists()) {

			try {
				DocumentBuilderFactory fact = DocumentBuilderFactory
						.newInstance();
				fact.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
				DocumentBuilder builder = fact.newDocumentBuilder();
				Document doc = builder.parse(fileName);
				// Every child of the root is read as a prompt element; a missing required
				// attribute throws, ending the loop and returning the alerts gathered so far with
				// the file unwritten.
				Node prompt = doc.getDocumentElement().getFirstChild();
				Node nRemove = null;
				boolean bChanged = false;
				while (prompt != null) {
					nRemove = null;
					DeferredAlertVersionInfo ar = new DeferredAlertVersionInfo();

					NamedNodeMap attrs = prompt.getAttributes();
					ar.category = attrs.getNamedItem("category")
							.getNodeValue();
					ar.description = attrs.getNamedItem("description")
							.getNodeValue();
					ar.name = attrs.getNamedItem("name").getNodeValue();
					ar.msgType = attrs.getNamedItem(
							DeferredAlertVersionInfo.ATTR_NAME_MSGTYPE)
							.getNodeValue();
					ar.url = attrs.getNamedItem("url").getNodeValue();
					ar.deferredType = attrs.getNamedItem(
							DeferredAlertVersionInfo.ATTR_NAME_DEFERREDTYPE)
							.getNodeValue();

					// Product and fixpack entries carry release and revision; target-release is
					// optional.
					if (ar.category.equalsIgnoreCase("product")
							|| ar.category.equalsIgnoreCase("fixpack")) {
						ar.release = attrs.getNamedItem("release")
								.getNodeValue();
						ar.revision = attrs.getNamedItem("revision")
								.getNodeValue();
						Node targetreleaseNode = attrs
								.getNamedItem("target-release");
						if (targetreleaseNode != null) {
							String targetrelease = targetreleaseNode
									.getNodeValue();
							if (targetrelease != null)
								ar.targetrelease = targetrelease;
						}
					} else if (ar.category.equalsIgnoreCase("plugin")) {
						Node targetreleaseNode = attrs
								.getNamedItem("target-release");
						if (targetreleaseNode != null) {
							String targetrelease = targetreleaseNode
									.getNodeValue();
							if (targetrelease != null)
								ar.targetrelease = targetrelease;
						}
						ar.feature = attrs.getNamedItem("feature")
								.getNodeValue();
						ar.featureversion = attrs.getNamedItem(
								"feature-version").getNodeValue();

						// An installed feature forces msgType to updatedPlugin before isValid,
						// which may set it again.
						SymphonyVersionInfo currPluginVer = SymphonyVersionInfo
								.getCurrentPluginVersion(ar.feature);
						if (currPluginVer != null)
							ar.msgType = "updatedPlugin";
					}

					// isValid also refreshes msgType for plugins, so the returned objects reflect
					// the current installation.
					if (ar.isValid()) {
						deferredAlerts.add(ar);
					} else {
						// remove the item;
						nRemove = prompt;
					}

					// The next sibling is taken before removal because a detached node has no
					// sibling, which would end the loop early.
					prompt = prompt.getNextSibling();
					if (nRemove != null) {
						doc.getDocumentElement().removeChild(nRemove);
						bChanged = true;
					}
				}
				// The file is rewritten only when at least one entry was pruned.
				if (bChanged)
					flash(doc);
			} catch (Exception e) {
			}
		}
		return deferredAlerts;
	}

	/**
	 * Sets the deferredType attribute of every prompt that has a category and rewrites the file
	 * even if no prompt had one; nothing happens when the file does not exist.
	 */
	public synchronized static void changeAllDefferTo(String newDeferredType) {
		File xmlFile = new File(fileName);
		Document doc = null;
		try {
			DocumentBuilderFactory fact = null;
			fact = DocumentBuilderFactory.newInstance();
			fact.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			DocumentBuilder builder = fact.newDocumentBuilder();
			if (xmlFile.exists()) {
				doc = builder.parse(fileName);
				Node prompt = doc.getDocumentElement().getFirstChild();

				while (prompt != null) {
					NamedNodeMap attrs = prompt.getAttributes();
					if (attrs != null
							&& attrs.getNamedItem("category") != null) {

						attrs
								.getNamedItem(
										DeferredAlertVersionInfo.ATTR_NAME_DEFERREDTYPE)
								.setNodeValue(newDeferredType);

					}
					prompt = prompt.getNextSibling();
				}
				flash(doc);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Removes only the first prompt whose category and name match, ignoring case. The file is
	 * rewritten even when nothing matched.
	 */
	public synchronized static void removeAlert(SymphonyVersionInfo ar) {
		File xmlFile = new File(fileName);
		Document doc = null;
		try {
			DocumentBuilderFactory fact = null;
			fact = DocumentBuilderFactory.newInstance();
			fact.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			DocumentBuilder builder = fact.newDocumentBuilder();
			if (xmlFile.exists()) {
				doc = builder.parse(fileName);
				Node prompt = doc.getDocumentElement().getFirstChild();
				Node nRemove = null;

				while (prompt != null) {
					nRemove = null;
					NamedNodeMap attrs = prompt.getAttributes();
					if (attrs != null
							&& attrs.getNamedItem("category") != null) {
						String categoryName = attrs.getNamedItem("category")
								.getNodeValue();
						String itemName = attrs.getNamedItem("name")
								.getNodeValue();
						// Matching looks only at category and name, so an entry for a different
						// version under the same name is still removed.
						if (categoryName.equalsIgnoreCase(ar.category)
								&& itemName.equalsIgnoreCase(ar.name)) {
							nRemove = prompt;
						}
					}
					prompt = prompt.getNextSibling();
					if (nRemove != null) {
						doc.getDocumentElement().removeChild(nRemove);
						break;
					}
				}
				flash(doc);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Stores ar with the given deferral kind, first removing the first existing prompt with the
	 * same category and name ignoring case, so re-adding an item replaces its earlier entry rather
	 * than adding a second.
	 */
	public synchronized static void addAlert(SymphonyVersionInfo ar,
			String deferredType) {
		File xmlFile = new File(fileName);
		Document doc = null;
		try {
			DocumentBuilderFactory fact = null;
			fact = DocumentBuilderFactory.newInstance();
			fact.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
			DocumentBuilder builder = fact.newDocumentBuilder();
			if (xmlFile.exists()) {
				doc = builder.parse(fileName);
				Node prompt = doc.getDocumentElement().getFirstChild();
				Node nRemove = null;
				while (prompt != null) {

					nRemove = null;
					NamedNodeMap attrs = prompt.getAttributes();
					if (attrs != null
							&& attrs.getNamedItem("category") != null) {

						String categoryName = attrs.getNamedItem("category")
								.getNodeValue();
						String itemName = attrs.getNamedItem("name")
								.getNodeValue();
						if (categoryName.equalsIgnoreCase(ar.category)
								&& itemName.equalsIgnoreCase(ar.name)) {
							nRemove = prompt;
						}
					}
					prompt = prompt.getNextSibling();
					if (nRemove != null)
						break;
				}
				if (nRemove != null)
					doc.getDocumentElement().removeChild(nRemove);
			} else {
				// With no file yet, a fresh document with the prompts root is created, so the
				// first call produces the file.
				doc = builder.newDocument();
				Element root = doc
						.createElement(DeferredPromptHandler.ROOT_ELE_NAME_PROMPTS);
				doc.appendChild(root);
			}

			Element newPrompt = doc
					.createElement(DeferredPromptHandler.ITEM_ELE_NAME_PROMPT);
			newPrompt.setAttribute("category", ar.category);
			newPrompt.setAttribute("name", ar.name);
			newPrompt.setAttribute(DeferredAlertVersionInfo.ATTR_NAME_MSGTYPE,
					ar.msgType);
			newPrompt.setAttribute("description", ar.description);
			newPrompt.setAttribute("url", ar.url);
			newPrompt.setAttribute(
					DeferredAlertVersionInfo.ATTR_NAME_DEFERREDTYPE, deferredType);
			// Attributes written per category mirror what buildDeferredAlerts reads back; product
			// entries get no target-release, and plugin entries get one only when it is set.
			if (ar.category.equalsIgnoreCase("product")) {
				newPrompt.setAttribute("release", ar.release);
				newPrompt.setAttribute("revision", ar.revision);
			} else if (ar.category.equalsIgnoreCase("fixpack")) {
				newPrompt.setAttribute("release", ar.release);
				newPrompt.setAttribute("revision", ar.revision);

				newPrompt.setAttribute("target-release", ar.targetrelease);
			} else if (ar.category.equalsIgnoreCase("plugin")) {
				if (ar.targetrelease != null)
					newPrompt.setAttribute("target-release", ar.targetrelease);
				newPrompt.setAttribute("feature", ar.feature);
				newPrompt.setAttribute("feature-version", ar.featureversion);
			}
			// The new entry is always appended last, so a replaced item moves to the end of the
			// file.
			doc.getDocumentElement().appendChild(newPrompt);
			flash(doc);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the whole document over the file with the factory's identity transformer; any
	 * exception is discarded.
	 */
	public synchronized static void flash(Document doc) {

		try {
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			File xmlFile = new File(fileName);
			StreamResult result = new StreamResult(xmlFile);
			transformer.transform(source, result);
		} catch (Exception e) {
		}
	}
}
