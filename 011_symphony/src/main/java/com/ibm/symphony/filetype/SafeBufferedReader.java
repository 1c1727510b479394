/*
 * Splits character input into lines that end at "\r", "\n" or "\r\n", reading one character at a
 * time and throwing an IOException once a line passes 200000 characters.
 */
package com.ibm.symphony.filetype;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class SafeBufferedReader extends BufferedReader {
	/**
	 * Holds the last terminator seen; a '\n' right after a '\r' is skipped, so "a\r\nb" yields "a"
	 * and then "b".
	 */
	private int end_prev = -1;
	
	public SafeBufferedReader(Reader in) {
		super(in);
	}
	
	public SafeBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	public String readLine() throws IOException {
		final int ONE_LINE_LIMIT = 200000;
		StringBuffer sb=null;
		char[] cChar = new char[1];
		int oneLineChars = 0;
		int count=0;

		count = read(cChar, 0, 1);
		if (count == -1) {
			return null;
		}
		// skip the '\n' of a "\r\n" line ending
		if ((cChar[0] == '\n') && (end_prev == '\r')) {
			count = read(cChar, 0, 1);
			if (count == -1) {
				return null;
			}
		}
		if (sb == null) {
			sb = new StringBuffer("");
		}
		while (!((cChar[0] == '\n') || (cChar[0] == '\r'))) {
			sb.append(cChar);
			if (++oneLineChars > ONE_LINE_LIMIT) {
				throw new IOException("Line too long");
			}
			count = read(cChar, 0, 1);
			if (count == -1) {
				// Text cut off by the end of input is returned without a terminator.
				return sb.toString();
			}
		}
		end_prev = cChar[0];
		return sb.toString();
	}
}
