/*
 * Declares a text document as a SymphonyDocument. It hands out collections for content, fields,
 * paragraphs, page styles, sections, tables, bookmarks and graphics, plus the selection. It also
 * carries whole-document actions: saving, saving under a name and type with an optional password,
 * PDF export, search-and-replace and closing.
 */
package com.ibm.symphony.javaapi.document;

import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.exception.SymphonyException;

public abstract interface Document extends SymphonyDocument
{
  public abstract TextRange getContent();

  public abstract Fields getFields();

  public abstract TextParagraphs getParagraphs();

  public abstract PageStyles getPageStyles();

  public abstract TextSections getSections();

  public abstract TextTables getTables();

  public abstract String getUniqueID();

  public abstract int getWordCount();

  public abstract Selection getSelection();

  public abstract Bookmarks getBookmarks();

  public abstract TextGraphics getTextGraphics();

  public abstract void closeDocument(boolean saveChanges);

  public abstract void exportPDF(String fileName)
    throws SymphonyException;

  public abstract void saveDocument()
    throws SymphonyException;

  public abstract void saveAsDocument(String fileName, String fileType)
    throws SymphonyException;

  public abstract void saveAsDocument(String fileName, String fileType, String password)
    throws SymphonyException;

  /**
   * Only matchCase tunes the search, and the return type is void, so callers get no count of
   * replacements.
   */
  public abstract void replaceAll(String searchText, String replaceText, boolean matchCase);
}
