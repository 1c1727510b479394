package com.ibm.symphony.filetype;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Read-only XML reader over a DOM element. It needs no workbench, so install handlers can read
 * the configuration files with it.
 */
public final class XMLReader implements IXMLReader {

	private static final String BUNDLE_NAME = "com.ibm.symphony.filetype.seditorfiletype"; //$NON-NLS-1$

	static {
		// Fills the XMLMemento_* messages of XMLReaderException.
		NLS.initializeMessages(BUNDLE_NAME, XMLReaderException.class);
	}

	private Element element;

	private XMLReader(Element element) {
		this.element = element;
	}

	/**
	 * Parses the whole content of the reader and returns a reader for its root element.
	 * 
	 * @param reader
	 *            the XML content
	 * @return the root element
	 * @throws XMLReaderException
	 *             if the content can't be read or parsed, or has no root element
	 */
	public static XMLReader createReadRoot(Reader reader) throws XMLReaderException {
		String message = null;
		Exception exception = null;
		try {
			DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Parse errors are thrown, not printed.
			parser.setErrorHandler(new DefaultHandler());
			Document document = parser.parse(new InputSource(reader));
			Element root = document.getDocumentElement();
			if (root != null)
				return new XMLReader(root);
			message = XMLReaderException.XMLMemento_noElement;
		} catch (ParserConfigurationException e) {
			exception = e;
			message = XMLReaderException.XMLMemento_parserConfigError;
		} catch (IOException e) {
			exception = e;
			message = XMLReaderException.XMLMemento_ioError;
		} catch (SAXException e) {
			exception = e;
			message = XMLReaderException.XMLMemento_formatError;
		}
		if (exception != null && exception.getMessage() != null)
			message = message + " " + exception.getMessage(); //$NON-NLS-1$
		throw new XMLReaderException(message, exception);
	}

	public IXMLReader getChild(String name) {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && node.getNodeName().equals(name))
				return new XMLReader((Element) node);
		}
		return null;
	}

	public IXMLReader[] getChildren(String name) {
		List children = new ArrayList();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && node.getNodeName().equals(name))
				children.add(new XMLReader((Element) node));
		}
		return (IXMLReader[]) children.toArray(new IXMLReader[children.size()]);
	}

	public String getString(String name) {
		Attr attr = element.getAttributeNode(name);
		if (attr == null)
			return null;
		return attr.getValue();
	}

	public Integer getInteger(String name) {
		String value = getString(name);
		if (value == null)
			return null;
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Float getFloat(String name) {
		String value = getString(name);
		if (value == null)
			return null;
		try {
			return Float.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public String getID() {
		return getString(TAG_ID);
	}

	public String getTextData() {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Text)
				return ((Text) node).getData();
		}
		return null;
	}
}
