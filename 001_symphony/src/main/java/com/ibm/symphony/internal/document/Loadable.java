package com.ibm.symphony.internal.document;

import com.ibm.symphony.document.Document;
import com.ibm.symphony.document.DocumentOperationException;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.operations.MediaDescriptor;
import com.sun.star.io.XInputStream;

import java.net.URL;

/**
 * The interface Loadable. This interface is responsible for loading a document
 * from an URL.
 * 
 * 
 */
public interface Loadable
{
	
  /**	 
   * Loads document from  a file specified by  an URL in the  host or the local
   * file system or an intranet server .
   * 
   * @param frame
   *            the frame
   * @param url
   *            the  file URL
   * @param mediaDescriptor
   *            the  media description
   * @return a <code>Document</code> object on success, or null.
   * @throws DocumentOperationException
   * 
   */
  public Document loadDocument (Frame frame , String url,MediaDescriptor mediaDescriptor ) throws DocumentOperationException;

  /**	 
   * Loads document from an input stream.
   * 
   * @param frame
   *            the frame
   * @param inputStream
   *            the  input stream
   * @param mediaDescriptor
   *            the  media description
   * @return a <code>Document</code> object on success, or null.
   * @throws DocumentOperationException
   * 
   */
  public Document loadDocument (Frame frame , XInputStream inputStream,MediaDescriptor mediaDescriptor ) throws DocumentOperationException;
  
  /**
   * 
   * @param frame
   * @param url
   * @param mediaDescriptor
   * @return a <code>Document</code> object on success, or null.
   * @throws DocumentOperationException
   */
  public Document newDocument (Frame frame , String url,MediaDescriptor mediaDescriptor ) throws DocumentOperationException;
  
  /**
   *   
   * @param frame
   * @param url
   * @param mediaDescriptor
   * @return a <code>Document</code> object on success, or null.
   * @throws DocumentOperationException
   */
  public Document newDocument (Frame frame , URL url,MediaDescriptor mediaDescriptor ) throws DocumentOperationException;
}
