/*
 * Reads text lines one character at a time, treating '\n', '\r' or '\r\n' as a line end, and
 * refuses any line longer than 200000 characters.
 */
package com.ibm.symphony.ui.service.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class SafeBufferedReader extends BufferedReader {
	
	/**
	 * Holds the last terminator seen, which lets the next call drop the '\n' that completes a
	 * '\r\n' split across two calls.
	 */
	private int     end_prev     =   -1;


    public SafeBufferedReader(Reader reader) {
    	super(reader);
    }
    
    public SafeBufferedReader(Reader in, int sz) {
        super(in, sz);
    }
    
    
    public String readLine() throws IOException {


        StringBuffer   sb = null;
        char[] cChar = new char[1];
        
        int oneLineChars = 0;
        int count = 0;
        int ONE_LINE_LIMIT = 200000;
        
        count = read(cChar, 0, 1);
        if(count == -1){
        	return null;
        }
        
        // skip the '\n' of a "\r\n" pair whose '\r' ended the previous line
        if (cChar[0]==(int)'\n'&&end_prev==(int)'\r'){
        	count = read(cChar, 0, 1);
        	if(count == -1){
        		return null;
        	}
        }
        
        
        if(sb == null)
            sb = new StringBuffer("");
        
        // For the input ab\r\ncd, the first call returns "ab" and stores '\r'. The second call
        // skips the '\n' and returns "cd" when the stream ends.
        while(cChar[0] != '\n' && cChar[0] != '\r'){
        	
    		sb.append(cChar);
    		if(++oneLineChars>ONE_LINE_LIMIT)
    			throw new IOException("Line too long");
    		count = read(cChar, 0, 1);

    		// At end of stream the partial line is returned and end_prev is left unchanged.
    		if(count == -1)
    			return sb.toString();
        }
    		
        end_prev = cChar[0];
        
        return sb.toString();
        
    }
    
    
}
