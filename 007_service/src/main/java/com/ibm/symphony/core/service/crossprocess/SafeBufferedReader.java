/*
 * Splits character input into lines read one char at a time from the inherited buffer, and returns
 * each line without its terminator. A line ends at '\n', '\r' or end of stream, and a line over
 * 200000 chars raises an IOException.
 */
package com.ibm.symphony.core.service.crossprocess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class SafeBufferedReader extends BufferedReader {
	
	private int end_prev = -1; 

	public SafeBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	public SafeBufferedReader(Reader in) {
		super(in);
	}

	public String readLine() throws IOException {
        final int ONE_LINE_LIMIT = 200000;
		StringBuffer sb = null;

		char[] cChar = new char[1];
		int oneLineChars = 0;
		int count = 0;

        count = read(cChar, 0, 1);
        if (count == -1) {
            return null;
        }

        // skip the '\n' of a "\r\n" pair whose '\r' ended the previous line
        if ((cChar[0] == '\n') && (end_prev == 0x0D)) {
            count = read(cChar, 0, 1);
            if (count == -1) {
                return null;
            }
        }
        if (sb == null) {
            sb = new StringBuffer("");
        }

        while ((cChar[0] != '\n') && (cChar[0] != '\r')) {
            sb.append(cChar);
                        
            oneLineChars++;

            if (oneLineChars > ONE_LINE_LIMIT) {
                throw new IOException("Line too long");
            }
            count = read(cChar, 0, 1);
            if (count == -1) {
                return sb.toString();
            }
        }
		
		// This value is kept across calls. For "ab\r\ncd" the first call returns "ab" and stores
		// '\r', so the next call drops the '\n' and returns "cd" at end of stream.
		end_prev = cChar[0];
		return sb.toString();
	}

}
