/*
 * Bridges plain Java streams to the office's UNO stream API and asks the office to identify a
 * stream's content. convertToXStream reads the whole Java stream into memory and wraps the bytes
 * in an XInputStreamImpl. getFilterNameFromStream passes such a UNO stream to the TypeDetection
 * service, reached through the plugin's connection service factory, and returns the type name it
 * reports.
 */
package com.ibm.symphony.util;

import com.ibm.symphony.core.SuperODCPlugin;
import com.ibm.symphony.internal.document.XInputStreamImpl;
import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.document.XTypeDetection;
import com.sun.star.io.XInputStream;
import com.sun.star.uno.UnoRuntime;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XStreamUtil
{
    private static Logger logger = Logger.getLogger(XStreamUtil.class.getPackage().getName());

    /**
     * Convert an input stream to a UNO XInputStream
     * 
     * @param inputStream
     * @return a UNO XInputStream
     * @throws IOException
     */
    public static XInputStream convertToXStream(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream inputFile = new BufferedInputStream(inputStream);
        byte[] byteBuffer = new byte[4096];
        int byteBufferLength = 0;

        // Reads in 4096-byte chunks until read returns -1, e.g. a 10000-byte stream arrives as
        // 4096, 4096 and 1808 bytes; all content is held in memory, so stream size is bounded by
        // the heap.
        while ((byteBufferLength = inputFile.read(byteBuffer)) > 0)
            bytes.write(byteBuffer, 0, byteBufferLength);
        
        // Closing the buffered wrapper also closes the caller's stream, so it cannot be read again
        // after conversion.
        inputFile.close();
        return new XInputStreamImpl(bytes.toByteArray());
    }

    /**
     * Detects the file type of document located by specified XInputStream.
     * 
     * @param input
     * @return the detected type name, or null if detection failed
     */
    public static String getFilterNameFromStream(XInputStream input)
    {
        String typeName = null;
        try {
            XTypeDetection xTypeDetection =  
                (XTypeDetection) UnoRuntime.queryInterface(XTypeDetection.class, SuperODCPlugin.getInstance()
                            .getConnectionService().getServiceFactory().createInstance("com.sun.star.document.TypeDetection"));
            // The descriptor is an in/out UNO parameter, which the Java binding models as an outer
            // array of length one holding the property sequence.
            PropertyValue[][] descriptor = new PropertyValue[][] {
                {
                    new PropertyValue("InputStream", 0, input, PropertyState.DIRECT_VALUE)
                } };
            // Passing true allows deep detection, which may examine the stream content rather than
            // only the descriptor.
            typeName = xTypeDetection.queryTypeByDescriptor(descriptor, true);
        } catch (com.sun.star.uno.Exception e) {
            // A UNO exception is only logged, so the caller receives null and must treat that as
            // detection failure.
            logger.log(Level.WARNING, e.getMessage());
        }
        return typeName;
    }
}
