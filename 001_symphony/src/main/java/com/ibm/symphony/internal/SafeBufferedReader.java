package com.ibm.symphony.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A BufferedReader whose readLine rejects overlong lines with an IOException.
 */
public class SafeBufferedReader extends BufferedReader {
	/**
	 * Holds the terminator that ended the previous line, so that a CR LF pair counts as one break.
	 */
	private int end_prev = -1;

	public SafeBufferedReader(Reader in) {
		super(in);
	}
	
	public SafeBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	/**
	 * Reads a line, failing on lines longer than the one line limit.
	 */
	public String readLine() throws IOException {
		int ONE_LINE_LIMIT = 200000;
		StringBuffer sb = null;
		char cChar[] = new char[1];
		int oneLineChars = 0;
		int count = 0;

		// Read a character first
		count = this.read(cChar, 0, 1);
		if (count == -1) {
			return null;
		}

		// If the last character read from the previous line was a <CR>
		// then absorb the <LF> from this line.
		if (cChar[0] == '\n' && end_prev == '\r') {
			count = this.read(cChar, 0, 1);
			if (count == -1) {
				return null;
			}
		}

		if (sb == null) {
			sb = new StringBuffer("");
		}

		while (cChar[0] != '\n' && cChar[0] != '\r') {
			sb.append(cChar);
			// Check the length of line.
			if (++oneLineChars > ONE_LINE_LIMIT) {
				throw (new java.io.IOException("Line too long"));
			}
			count = this.read(cChar, 0, 1);
			if (count == -1) {
				// A last line without a terminator is still returned.
				return sb.toString();
			}
		}
		end_prev = cChar[0];
		return sb.toString();
	}
}
