/*
 * Each test runs one job of the test bundle through Runtime.job. Runtime.job starts start.sh with
 * the bundle's application, the job name and a fresh record file, then loads the properties the
 * job wrote there. The assertions compare those recorded strings exactly, so any change in how a
 * job formats a value breaks the match. The office is ended after every test, so each job starts
 * with its own office.
 */
package com.ibm.symphony.tests;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * A plug-in drives documents through the Java API (Application.getInstance()), whose
 * office-side objects do the work in the office.
 */
public class JavaApiTest {

    @After
    public void endOffice() throws Exception {
        // Only soffice.bin processes whose environment names a workspace of this JVM's runs are
        // ended, so offices of other runs beside it live on.
        Runtime.killOffice();
    }

    @Test
    public void opensSavesExportsPrintsAndClosesDocuments() throws Exception {
        // Only the record of the run is read; its exit code is not checked here.
        Properties r = Runtime.job("ApiApplicationJob").record;
        // An absent key reads as null, so this passes only when the job wrote no error entry.
        assertEquals(null, r.getProperty("error"));
        assertEquals("a.odt OpenDoc Text 1.0 true", r.getProperty("saved"));
        assertEquals("%PDF", r.getProperty("printed"));
        assertEquals("%PDF", r.getProperty("pdf"));
        assertEquals("true", r.getProperty("doc"));
        assertEquals("from the API MS Word 97", r.getProperty("opened"));
        assertEquals("true", r.getProperty("active"));
        assertEquals("from the API 0", r.getProperty("template"));
        assertEquals("true", r.getProperty("modified"));
        assertEquals("1 true", r.getProperty("spreadsheet"));
        assertEquals("4001", r.getProperty("missing"));
        assertEquals("0", r.getProperty("closed"));
    }

    @Test
    public void writesTextParagraphsTablesBookmarksAndLinks() throws Exception {
        Properties r = Runtime.job("ApiTextJob").record;
        assertEquals(null, r.getProperty("error"));
        assertEquals("First paragraph ends here|Second true", r.getProperty("text"));
        assertEquals("2 3 Second", r.getProperty("paragraphs"));
        assertEquals("[]", r.getProperty("charstyle"));
        assertEquals("1 B1 3 3", r.getProperty("table"));
        assertEquals("10 B1", r.getProperty("split"));
        assertEquals("4010", r.getProperty("duplicate"));
        assertEquals("true 1 1st paragraph ends here", r.getProperty("bookmark"));
        assertEquals("Link http://127.0.0.1/", r.getProperty("link"));
    }

    @Test
    public void fillsSheetsWithValuesFormulasSortsSubtotalsAndDataPilots() throws Exception {
        Properties r = Runtime.job("ApiSpreadsheetJob").record;
        assertEquals(null, r.getProperty("error"));
        assertEquals("2 Sheet1 2", r.getProperty("sheets"));
        // The sum agrees with the sorted column recorded below: 1 + 2 + 3 in A2:A4 gives 6.0.
        assertEquals("=SUM(A2:A4) 6.0", r.getProperty("formula"));
        assertEquals("n 1 2 3 $Sheet1.$A$1:$A$4", r.getProperty("sorted"));
        // The pilot's two results, a=3 and b=4, add up to the Total Result of 7.
        assertEquals("k 1 0 Filter= = k=Sum - v a=3 b=4 Total Result=7", r.getProperty("pilot"));
        assertEquals("=SUBTOTAL(9;$B$2:$B$3) 3.0 7.0", r.getProperty("subtotal"));
        assertEquals("1 pear apple|apple 2 pear pear|pear", r.getProperty("replaced"));
        assertEquals("home http://127.0.0.1/", r.getProperty("link"));
        assertEquals("\"n\";;\"pear pear\";\"home\"", r.getProperty("csv"));
    }

    @Test
    public void buildsPagesWithShapesAndFills() throws Exception {
        Properties r = Runtime.job("ApiPresentationJob").record;
        assertEquals(null, r.getProperty("error"));
        assertEquals("2 true", r.getProperty("pages"));
        assertEquals("2 1 1000,2000,4000 ff0000 Hello 0", r.getProperty("shapes"));
        assertEquals("1 x 3x2", r.getProperty("table"));
        assertEquals("3 1000,3000 2,ff0000,80,ff,90,450,10,40,60 1,ff00,200,300", r.getProperty("fills"));
        assertEquals("800x600", r.getProperty("image"));
        assertEquals("3 old false", r.getProperty("added"));
        assertEquals("2 1 2", r.getProperty("closed"));
        assertEquals("2 true true", r.getProperty("opened"));
    }
}
