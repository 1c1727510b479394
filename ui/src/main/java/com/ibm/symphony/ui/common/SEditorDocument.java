package com.ibm.symphony.ui.common;

import com.ibm.symphony.filetype.extension.Extension;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.ui.service.ViewService;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A document of the embedded editors: its location (none for a new document) and the view
 * service properties it was opened with.
 */
public abstract class SEditorDocument implements Document {

	private URI uri;

	private Map properties;

	private Map data = new HashMap();

	private String newName;

	public SEditorDocument(URI uri, Map properties) {
		this.uri = uri;
		this.properties = properties == null ? new HashMap() : new HashMap(properties);
	}

	/**
	 * @return the extension of a new document of this kind, without the dot
	 */
	protected abstract String getDefaultExtension();

	/**
	 * @return the name of the next new document of this kind; each call counts one document
	 */
	protected abstract String getNewPrefixName();

	/**
	 * @return the value of a view service property (see ViewService), or null
	 */
	public Object getProperty(String key) {
		return properties.get(key);
	}

	private boolean isTrue(String key) {
		Object value = properties.get(key);
		return value != null && Boolean.valueOf(value.toString()).booleanValue();
	}

	/**
	 * The file name of the location; a new document gets the next new name of its kind once.
	 */
	public String getName() {
		if (uri != null && !isNew()) {
			String path = uri.getPath();
			if (path != null)
				return path.substring(path.lastIndexOf('/') + 1);
			return uri.toString();
		}
		if (newName == null)
			newName = getNewPrefixName();
		return newName;
	}

	public String getAutoSaveName() {
		String name = getName();
		if (isNew() && getDefaultExtension() != null)
			return name + "." + getDefaultExtension(); //$NON-NLS-1$
		return name;
	}

	public URI getURI() {
		return uri;
	}

	/**
	 * The format as a file extension: that of the location, else that of a new document of this
	 * kind.
	 */
	public String getFormat() {
		String path = uri == null || isNew() ? null : uri.getPath();
		if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/'))
			return path.substring(path.lastIndexOf('.') + 1);
		return getDefaultExtension();
	}

	/**
	 * New: made from scratch (no location) or from a template.
	 */
	public boolean isNew() {
		return uri == null && !isStream() || isNewFromTemplate();
	}

	public boolean isReadonly() {
		if (isTrue("ReadOnly")) //$NON-NLS-1$
			return true;
		if (uri != null && "file".equals(uri.getScheme())) { //$NON-NLS-1$
			File file = new File(uri);
			return file.exists() && !file.canWrite();
		}
		return false;
	}

	/**
	 * A document can be saved back when it has a location of its own that can be written.
	 */
	public boolean isSavebackable() {
		return uri != null && !isNew() && !isReadonly();
	}

	public void setData(String key, Object value) {
		data.put(key, value);
	}

	public Object getData(String key) {
		return data.get(key);
	}

	/**
	 * True when a new document is asked for from the location and the location is a template;
	 * another file asked for that way is opened itself.
	 */
	public boolean isNewFromTemplate() {
		if (uri == null || !isTrue(ViewService.PROPERTY_NEWFROMTEMPLATE))
			return false;
		String path = uri.getPath();
		if (path == null || path.lastIndexOf('.') < 0)
			return false;
		String ext = path.substring(path.lastIndexOf('.') + 1);
		Extension[] exts = FileExtensionInfos.INSTANCE.getAllExtensions();
		for (int i = 0; i < exts.length; i++) {
			if (exts[i].getId().equalsIgnoreCase(ext))
				return exts[i].isTemplate();
		}
		return false;
	}

	public boolean isStream() {
		return properties.get(ViewService.PROPERTY_INPUT_STREAM) != null;
	}

	public String getPassword() {
		Object password = properties.get(ViewService.PROPERTY_PASSWORD);
		return password == null ? null : password.toString();
	}

	public List getExtraProperties() {
		return null;
	}

	/**
	 * A new master document was asked for.
	 */
	public boolean isNewMasterDocument() {
		return isTrue(ViewService.PROPERTY_MASTERDOCUMENT);
	}
}
