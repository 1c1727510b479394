/*
 * Reads lines one character at a time and ends each at \n or \r. It counts \r\n as one break by
 * remembering the previous line's terminator. A line longer than 200000 characters throws
 * IOException instead of being buffered. End of input returns any partial line, or null.
 */
package com.ibm.symphony.apis.lsx.installhandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Safe buffered reader - do not buffer too long lines
 */
public class SafeBufferedReader extends BufferedReader
{

	public SafeBufferedReader(Reader reader)
	{
		super(reader);
	}

	public SafeBufferedReader(Reader in, int sz)
	{
		super(in, sz);
	}
	
	/**
	 * Terminator of the previous line, or -1 before the first.
	 */
	private int end_prev = -1;

    public  String readLine() throws IOException
    {
    	int ONE_LINE_LIMIT = 200000;
    	StringBuffer sb = null;
        
    	char[] cChar = new char[1];
        int oneLineChars = 0;
        int count = 0;

        count = read(cChar, 0, 1);
        
        if (count == -1)
        	return null;//no more lines
        
        // For input "a\r\nb", the first call returns "a" and stores 13. The next call reads '\n',
        // skips it, and returns "b".
        if ((cChar[0] == 10) && (this.end_prev == 13))
        { // skip the \n of a \r\n pair
        	count = read(cChar, 0, 1);
        	if (count == -1)
        		return null;
        }
        if (sb == null) {
            sb = new StringBuffer("");
        }
        
        while ((cChar[0] != 10) && (cChar[0] != 13))
        {
        	sb.append(cChar);

            oneLineChars++;
            if (oneLineChars > ONE_LINE_LIMIT) {
            	throw new IOException("Line too long");
            }
            count = read(cChar, 0, 1);
            if (count == -1)
            {
              return sb.toString();
            }
         }
        this.end_prev = cChar[0];
        
        return sb.toString();
    }
}
