/*
 * Delegates every XInputStream and XSeekable call to one ByteArrayToXInputStreamAdapter built over
 * the array, so reads, skips and seeks all share a single position.
 */
package com.ibm.symphony.internal.document;

import com.sun.star.io.BufferSizeExceededException;
import com.sun.star.io.IOException;
import com.sun.star.io.NotConnectedException;
import com.sun.star.io.XInputStream;
import com.sun.star.io.XSeekable;
import com.sun.star.lib.uno.adapter.ByteArrayToXInputStreamAdapter;
import com.sun.star.lib.uno.helper.WeakBase;

/**
 * UNO input stream over a byte array held in memory. It is seekable, so the office can both
 * detect the type of the content and load it from the same stream.
 */
public class XInputStreamImpl extends WeakBase implements XInputStream, XSeekable
{
    /**
     * Holds the one read cursor; after type detection has read ahead, seek(0) lets loading start
     * again from the first byte.
     */
    private final ByteArrayToXInputStreamAdapter stream;

    public XInputStreamImpl(byte[] bytes)
    {
        stream = new ByteArrayToXInputStreamAdapter(bytes);
    }

    /**
     * As a UNO out-parameter, the bytes read are placed in data[0], and the returned count can be
     * less than length at the end of the array.
     */
    public int readBytes(byte[][] data, int length) throws NotConnectedException, BufferSizeExceededException, IOException
    {
        return stream.readBytes(data, length);
    }

    public int readSomeBytes(byte[][] data, int maxLength) throws NotConnectedException, BufferSizeExceededException, IOException
    {
        return stream.readSomeBytes(data, maxLength);
    }

    public void skipBytes(int length) throws NotConnectedException, BufferSizeExceededException, IOException
    {
        stream.skipBytes(length);
    }

    public int available() throws NotConnectedException, IOException
    {
        return stream.available();
    }

    public void closeInput() throws NotConnectedException, IOException
    {
        stream.closeInput();
    }

    /**
     * Positions count bytes from the start of the array, and getLength is the array's length.
     */
    public void seek(long location) throws com.sun.star.lang.IllegalArgumentException, IOException
    {
        stream.seek(location);
    }

    public long getPosition() throws IOException
    {
        return stream.getPosition();
    }

    public long getLength() throws IOException
    {
        return stream.getLength();
    }
}
