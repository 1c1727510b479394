/*
 * Stand-in for the vendor platform's launcher bookmark, the entry a bookmark provider supplies.
 */
package com.ibm.rcp.ui.launcher;

public interface IBookmark {
}
