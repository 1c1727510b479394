package com.ibm.symphony.internal.document;

import com.ibm.symphony.core.service.util.UnoURLHelper;
import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.internal.message.LogMessage;
import com.ibm.symphony.operations.MediaDescriptor;
import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.io.XInputStream;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

public class LoadableImpl implements Loadable {

	/**
	 * converting from a MediaDescriptor to PropertyValues
	 *
	 * @param descriptor
	 * @return
	 */
	private PropertyValue[] convert(MediaDescriptor descriptor) {
		List values = new ArrayList();

		if (descriptor!=null) {
			Map map = descriptor.getAllProperties();
			//filter out empty password
			if (map.containsKey("Password")) {
				Object ts = map.get("Password");
				if ((ts ==null)||("".equals(ts))) {
					map.remove("Password");
				}
			}
			//remove ExtraProperties from map
			if (map.containsKey("ExtraProperties")){
				Object val = map.get("ExtraProperties");
				if (val != null) {
					List extraPVs = (List)val;
					values.addAll(extraPVs);
				}

				map.remove("ExtraProperties");

			}

			//other simple ones
			Object[] entries = map.entrySet().toArray();
			for (int i = 0; i < entries.length; i++) {
				Map.Entry entry = (Map.Entry) entries[i];
				Object value = entry.getValue();
				Object key = entry.getKey();
				if (value!=null) {
					values.add(new PropertyValue((String) key, -1, value,PropertyState.DIRECT_VALUE));
				}
			}
		}

		return (PropertyValue[]) values.toArray(new PropertyValue[values.size()]);
	}


	/**
	 * open a document with the given url in the specified frame
	 *
	 * @param frame the frame to open the document
	 * @param url  URL of the document
	 * @param descriptor MediaDescriptor to be used
	 * @return a valid document handle
	 * @throws DocumentOperationException - when the referenced frame is null or invalid URL or failed to open the URL
	 */

	public Document loadDocument(Frame frame,String url,MediaDescriptor descriptor) throws DocumentOperationException{
		//check frame
		if (frame == null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLWITHNOFRAME, url));
		}

		//check valid URL
		if (url==null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADINVALIDURL, url));
		}

		String fileURL = UnoURLHelper.createUNOFileURL(url.toString());

		//handle supplied bookmark
		if (descriptor != null){
			List extras = descriptor.getExtraProperties();

			if (extras != null){
				Iterator iter=extras.iterator();

				while (iter.hasNext()) {
					PropertyValue pv = (PropertyValue) iter.next();

					if ("Fragment".equals(pv.Name)) {
						fileURL = fileURL + "#" + pv.Value;
						break;
					}

				}
			}
		}


		//set window
		if (descriptor != null) {
			descriptor.setParentWin(frame.getContainerWindow());
		}


		Document doc =  DocumentLoader.loadDocument(frame,
				fileURL,
				23,
				convert(descriptor));


		if (doc != null) {
			return doc;
		}
		else{
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLUNKNOWN, url));
		}
	}

	/**
	 * load a document from incoming input stream
	 * @param frame the frame to load document
	 * @param inputStream input stream
	 * @param descriptor MediaDescriptor to be used
	 * @return a valid document handle
	 * @throws DocumentOperationException - when loading from the input stream fails
	 */
	public Document loadDocument(Frame frame,XInputStream inputStream,MediaDescriptor descriptor)throws DocumentOperationException{
		try{
			//load from the stream via private:stream
			String url = "private:stream";

			//construct a Property Value[] with an inputstream
			PropertyValue[] pv0 = convert(descriptor);

			PropertyValue[] pv = new PropertyValue[pv0.length+1];
			System.arraycopy(pv0,0,pv,0,pv0.length);

			pv[pv.length-1]= new PropertyValue();
			pv[pv.length-1].Name = "InputStream";
			pv[pv.length-1].Value = inputStream;

			Document doc =  DocumentLoader.loadDocument(frame,url,23,pv);


			if (doc != null) {
				return doc;
			}
			else{
				throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLUNKNOWN, "private:stream"));
			}
		}
		catch(Exception e){
			throw new DocumentOperationException(e.getMessage(), e);
		}

	}

	/**
	 * create a new document w/ a given document type in the specified frame.
	 * The supported document types can be obtained via DocumentModels
	 *
	 * @param frame the frame to load document
	 * @param documentType  document type, a key of the DocumentModels code map
	 * @param descriptor MediaDescriptor to be used
	 * @return a valid document handle
	 * @throws DocumentOperationException - when the referenced frame is null or invalid document type or failed to load URL
	 */

	public Document newDocument(Frame frame,String documentType,MediaDescriptor descriptor)throws DocumentOperationException{
		if (frame == null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADTYPEWITHNOFRAME, documentType));
		}

		if (documentType==null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADINVALIDTYPE, documentType));
		}

		String createUrl = (String) DocumentModels.INSTANCE.getCodeMap().get(documentType);

		//must be one of types
		if (createUrl==null){
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADINVALIDTYPE, documentType));
		}
		//set window
		if (descriptor != null) {
			descriptor.setParentWin(frame.getContainerWindow());
		}

		Document doc =  DocumentLoader.loadDocument(frame,
				createUrl,
				23,
				convert(descriptor));

		if (doc != null) {
			return doc;
		}
		else{
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADTYPEUNKNOWN, documentType));
		}
	}

	/**
	 * create a new document w/ a document template, located as a URL
	 *
	 * @param frame the frame to open the document
	 * @param url  URL of the document
	 * @param descriptor MediaDescriptor to be used
	 * @return a valid document handle
	 * @throws DocumentOperationException - when the referenced frame is null or invalid URL or failed to open the URL
	 */

	public Document newDocument(Frame frame,URL url,MediaDescriptor descriptor) throws DocumentOperationException{
		//check frame
		if (frame == null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLWITHNOFRAME, url));
		}

		//check valid URL
		if (url==null) {
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADINVALIDURL, url));
		}

		//set window
		if (descriptor != null) {
			descriptor.setParentWin(frame.getContainerWindow());
		}

		Document doc =  DocumentLoader.loadDocument(frame,
				UnoURLHelper.createUNOFileURL(url.toString()),
				23,
				convert(descriptor));

		if (doc != null) {
			return doc;
		}
		else{
			throw new DocumentOperationException(NLS.bind(LogMessage.ERROR_LOADURLUNKNOWN, url));
		}
	}
}
