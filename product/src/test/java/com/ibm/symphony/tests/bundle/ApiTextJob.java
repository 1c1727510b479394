/*
 * Builds a new text document through the Java API step by step and records what each step leaves
 * behind: text, paragraphs, a table, bookmarks, a replace-all and a hyperlink. Later steps depend
 * on earlier ones: paragraph 2 comes from the break inserted first, and the bookmark is set before
 * the replace changes its text. The document is closed without saving.
 */
package com.ibm.symphony.tests.bundle;

import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.document.Bookmarks;
import com.ibm.symphony.javaapi.document.Document;
import com.ibm.symphony.javaapi.document.Selection;
import com.ibm.symphony.javaapi.document.TextParagraph;
import com.ibm.symphony.javaapi.document.TextRange;
import com.ibm.symphony.javaapi.document.TextTable;
import com.ibm.symphony.javaapi.exception.SymphonyException;
import com.ibm.symphony.javaapi.internal.document.DocumentImpl;
import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XSearchDescriptor;
import com.sun.star.util.XSearchable;

/**
 * A plug-in writes a text document through the Java API: text, paragraphs, a table with a
 * split cell, a bookmark and a hyperlink.
 */
public class ApiTextJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Document document = Application.getInstance().getDocuments().addDocument("", false, true);
        TextRange content = document.getContent();
        content.setText("First paragraph");
        content.insertAfter(" ends here");
        // The break goes at the end of the existing text, and getEnd() is taken again afterwards
        // so Second lands in the new paragraph.
        content.insertBreak(content.getEnd(), Constant.SYMPHONY_TEXT_BREAK_PARAGRAPH);
        content.getEnd().insertAfter("Second");
        content.getFont().setBold(true);
        // Newlines become | so the paragraph boundary stays visible on one record line.
        record.setProperty("text", content.getText().replace('\n', '|') + " " + content.getFont().isBold());

        TextParagraph second = document.getParagraphs().item(2);
        second.setHoriAlignment(Constant.SYMPHONY_TEXT_HORI_ALIGN_CENTER);
        // Alignment is read through a fresh item(2) lookup rather than the held object, so it
        // reflects what the document stored.
        record.setProperty("paragraphs", document.getParagraphs().getCount() + " "
                + document.getParagraphs().item(2).getHoriAlignment() + " " + second.getRange().getText());
        TextRange plain = second.getRange();
        plain.setCharStyleName(Constant.SYMPHONY_CHAR_STYLE_NONE);
        // The brackets keep an empty style name visible.
        record.setProperty("charstyle", "[" + plain.getCharStyleName() + "]");

        TextTable table = document.getTables().add(content.getEnd(), 2, 3);
        table.cell(2, 1).setText("B1");
        table.getRows().add();
        // B1 is written by numeric indices and read back by name, so the record shows whether
        // cell(2, 1) addresses B1.
        record.setProperty("table", document.getTables().getCount() + " " + table.cell("B1").getText() + " "
                + table.getRows().getCount() + " " + table.getColumns().getCount());
        table.cell(1, 1).split(2, 1);
        record.setProperty("split", table.getCells().getCount() + " " + table.cell("C1").getText());

        Bookmarks bookmarks = document.getBookmarks();
        bookmarks.add("first", document.getParagraphs().item(1).getRange());
        // The second add reuses the name first. A SymphonyException's error code is recorded, and
        // if none is thrown the duplicate key stays unset.
        try {
            bookmarks.add("first", second.getRange());
        } catch (SymphonyException e) {
            record.setProperty("duplicate", String.valueOf(e.getErrorCode()));
        }
        // The replace changes text inside the bookmarked first paragraph, so the bookmark's range
        // text shows whether it kept its place.
        document.replaceAll("First", "1st", true);
        record.setProperty("bookmark", bookmarks.exists("first") + " " + bookmarks.getCount() + " "
                + bookmarks.item(1).getRange().getText());

        Selection selection = document.getSelection();
        TextRange link = document.getParagraphs().item(2).getRange();
        selection.setRange(link, link);
        selection.insertHyperLink("Link", "http://127.0.0.1/");
        // The link is checked through UNO: a search finds the first match of Link and its
        // HyperLinkURL property is read.
        XSearchable searchable = UnoRuntime.queryInterface(XSearchable.class, ((DocumentImpl) document).getXComponent());
        XSearchDescriptor search = searchable.createSearchDescriptor();
        search.setSearchString("Link");
        record.setProperty("link", document.getParagraphs().item(2).getRange().getText() + " " + UnoRuntime
                .queryInterface(XPropertySet.class, searchable.findFirst(search)).getPropertyValue("HyperLinkURL"));
        document.close(false);
    }
}
