/*
 * Reads text one character at a time, ending a line at \n, \r or \r\n. It throws IOException once
 * a line grows past 200000 characters, and end_prev carries the last terminator across calls.
 */
package com.ibm.symphony.standard.personality;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class SafeBufferedReader extends BufferedReader{
	
	private int end_prev = -1;
	
	public SafeBufferedReader(Reader reader)
	{
		super(reader);
	}
	
	public SafeBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	public String readLine() throws IOException {
		final int ONE_LINE_LIMIT = 200000;
		
		StringBuffer sb = null;		
		char[] cChar = new char[1];
		int oneLineChars = 0;
		
		int count = 0;
		count = read(cChar, 0,1);
		
		if (count == -1)
            return null;
		
		if(cChar[0] == '\n'){
			// After "a\r\nb", the first call returns "a" and stores 13 ('\r'), so the next call
			// skips the '\n' and returns "b" instead of an empty line.
			if(end_prev == 13){ // the next line's first letter is '\n' 
				count = read(cChar, 0,1);
				if (count == -1)
					return null;
			}
		}
		
		if(sb == null)
			sb = new StringBuffer("");
		
		while(!(cChar[0] == '\n' || cChar[0] == '\r')){
			sb.append(cChar);
			
			oneLineChars ++;
			if(oneLineChars > ONE_LINE_LIMIT ){
				throw new IOException("Line too long");
			}
			count = read(cChar, 0,1);
			
			// End of input inside a line returns the partial text.
			if (count == -1)
	            return sb.toString();
		}
		
		end_prev = cChar[0];
		return sb.toString();
	}
	
}
