package com.ibm.symphony.document;

import com.ibm.symphony.filetype.extension.Filter;
import com.sun.star.beans.PropertyValue;

import java.io.OutputStream;

/**
 * Save operations on a wrapped document. The saveAs methods write to a new target and the saveTo
 * methods write a copy. Each javadoc states whether it can be applied to a model. export declares
 * no checked exception, so its failures cannot reach callers as DocumentOperationException. The
 * PropertyValue[] forms take native UNO filter arguments instead of a Filter.
 */
public interface Persistable {
	/**
	 * save file to disk under the same file, can't be applied to model
	 * 
	 * @throws DocumentOperationException
	 */
	public void save() throws DocumentOperationException;

	/**
	 * save file to a different file, can be applied to model
	 * 
	 * @param filter
	 * @throws DocumentOperationException
	 */
	public void saveAs(String url, Filter filter) throws DocumentOperationException;

	/**
	 * save to a different file with password, can be applied to model
	 * 
	 * @param filter
	 * @param pwd
	 * @throws DocumentOperationException
	 */
	public void saveAsWithPwd(String url, Filter filter, String pwd) throws DocumentOperationException;

	/**
	 * save a copy of document to a different file, can't be applied to model
	 * 
	 * @param filter
	 * @throws DocumentOperationException
	 */
	public void saveTo(String url, Filter filter) throws DocumentOperationException;

	/**
	 * save file to a outputstream, under the same file, must apply to model
	 * 
	 * @throws DocumentOperationException
	 */
	public void saveAs(OutputStream stream, Filter filter) throws DocumentOperationException;

	/**
	 * save a copy of document to a outputstream, can be applied to model
	 * 
	 * @throws DocumentOperationException
	 */
	public void saveTo(OutputStream stream, Filter filter) throws DocumentOperationException;

	/**
	 * auto save file to a outputstream
	 * 
	 * @param stream
	 * @throws DocumentOperationException
	 */
	public void autoSave(OutputStream stream, Filter filter) throws DocumentOperationException;

	/**
	 * auto save file to a file
	 * 
	 * @param url
	 * @param filter
	 * @throws DocumentOperationException
	 */
	public void autoSave(String url, Filter filter) throws DocumentOperationException;

	/**
	 * export current document to a anotother format
	 * 
	 * @param url
	 * @param filter
	 */
	public void export(String url, Filter filter);

	/**
	 * save file to a different file, can be applied to model
	 * 
	 * @param nativeFilter
	 * @throws DocumentOperationException
	 */
	void saveAs(String url, PropertyValue nativeFilter[]) throws DocumentOperationException;

	/**
	 * save file to a different file, can be applied to model
	 * 
	 * @param nativeFilter
	 * @throws DocumentOperationException
	 */
	void saveSelf(PropertyValue nativeFilter[]) throws DocumentOperationException;

}
