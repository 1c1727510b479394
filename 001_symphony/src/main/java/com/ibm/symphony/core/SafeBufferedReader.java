package com.ibm.symphony.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class SafeBufferedReader extends BufferedReader {

	/**
	 * Last line terminator seen, or -1 until a line ends. It is kept across calls so that a \n
	 * following the \r that ended the previous line is skipped.
	 */
	private int end_prev = -1;

	public SafeBufferedReader(Reader in) {
		super(in);
	}

	public SafeBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	@Override
	public String readLine() throws IOException {
		final int ONE_LINE_LIMIT = 200000;
		StringBuffer sb = null;
		char cChar[] = new char[1];
		int oneLineChars = 0;
		int count = 0;

		/* -1 indicates the end of the stream */
		count = read(cChar, 0, 1);
		if (count == -1) {
			return null;
		}

		/*
		 * A \n directly following the \r that ended the previous line belongs
		 * to that line end and is skipped
		 */
		if ((cChar[0] == '\n') && (end_prev == 0x0D)) {
			count = read(cChar, 0, 1);
			if (count == -1) {
				return null;
			}
		}

		if (sb == null) {
			sb = new StringBuffer("");
		}

		/*
		 * Either \n or \r ends a line; the line is limited in length
		 */
		while ((cChar[0] != '\n') && (cChar[0] != '\r')) {
			sb.append(cChar);
			oneLineChars++;
			// Checked after appending, so a 200000-character line passes and the 200001st
			// character throws.
			if (oneLineChars > ONE_LINE_LIMIT) {
				throw new IOException("Line too long");
			}
			count = read(cChar, 0, 1);

			if (count == -1) {
				/* return the current buffer as it is end */
				return sb.toString();
			}

		}
		end_prev = cChar[0];

		return sb.toString();
	}

}
