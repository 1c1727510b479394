/*
 * Drives a new spreadsheet through the Java API in a fixed sequence of steps and writes what each
 * step leaves behind into the record, one property per step. Most steps use the sheet at index 2
 * after a sheet is added. The data pilot and subtotal steps use the sheet at index 1. The
 * hyperlink step reads its cell back through UNO, and the document is exported to CSV and then
 * closed without saving.
 */
package com.ibm.symphony.tests.bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.internal.spreadsheet.SpreadsheetImpl;
import com.ibm.symphony.javaapi.spreadsheet.DataPilotTable;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.javaapi.spreadsheet.Sheets;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.XCellRange;
import com.sun.star.text.XTextFieldsSupplier;
import com.sun.star.uno.UnoRuntime;

/**
 * A plug-in fills a spreadsheet through the Java API: sheets, values, a formula and a sort
 * below a header; a data pilot table, subtotals, replacements, a hyperlink and an export with
 * filter options.
 */
public class ApiSpreadsheetJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Spreadsheet spreadsheet = Application.getInstance().getSpreadsheets().addSpreadsheet("", false, true);
        Sheets sheets = spreadsheet.getSheets();
        sheets.addTo(sheets.item(1));
        Sheet sheet = sheets.item(2);
        record.setProperty("sheets", sheets.getCount() + " " + sheet.getName() + " " + sheet.getIndex());

        // cells takes one-based (row, column), so cells(5, 1) is A5 and the formula sums the
        // values 3, 1 and 2 below the header in A1, giving 6.
        sheet.cells(1, 1).setText("n");
        sheet.cells(2, 1).setValue(3);
        sheet.cells(3, 1).setValue(1);
        sheet.cells(4, 1).setValue(2);
        sheet.cells(5, 1).setFormula("=SUM(A2:A4)");
        record.setProperty("formula", sheet.cells(5, 1).getFormula() + " " + sheet.cells(5, 1).getValue());

        Range data = sheet.range("A1:A4");
        // The sorted range A1:A4 includes the header text n along with 3, 1 and 2, so the recorded
        // texts show both where the header ends up and the order of the numbers.
        data.sort(1, Constant.SYMPHONY_SORT_ASCENDING, Constant.LONG_OMITTED_DEF, Constant.SYMPHONY_SORT_TYPE_AUTO,
                Constant.SYMPHONY_SORT_ASCENDING, Constant.LONG_OMITTED_DEF, Constant.SYMPHONY_SORT_ASCENDING, true, 0,
                false);
        StringBuilder sorted = new StringBuilder();
        // Cells of the range are indexed from 1 to getCount(), and the trailing space is trimmed
        // before the range name is appended.
        for (int i = 1; i <= data.getCount(); i++)
            sorted.append(data.cells(i).getText()).append(' ');
        record.setProperty("sorted", sorted.toString().trim() + " " + data.getName());

        Sheet other = sheets.item(1);
        // The header row is written as text and the rest as numbers parsed from the strings, so
        // column B holds 1, 2 and 4 for the keys a, a and b.
        String[][] rows = { { "k", "v" }, { "a", "1" }, { "a", "2" }, { "b", "4" } };
        for (int i = 0; i < rows.length; i++) {
            other.cells(i + 1, 1).setText(rows[i][0]);
            if (i == 0)
                other.cells(1, 2).setText(rows[0][1]);
            else
                other.cells(i + 1, 2).setValue(Double.parseDouble(rows[i][1]));
        }
        // The pilot reads A1:B4 and is placed at D1, and addFields makes k a row field and v a
        // data field, which the record reads back through getRowFields and getDataFields.
        DataPilotTable pilot = other.getDataPilotTables().add(other.range("A1:B4"), "pilot", other.range("D1"));
        pilot.addFields(new String[] { "k" }, new String[0], new String[0], new String[] { "v" }, 0);
        StringBuilder output = new StringBuilder();
        // Six rows of columns D and E are read as text=text pairs, a fixed span rather than the
        // pilot's actual extent.
        for (int i = 1; i <= 6; i++)
            output.append(other.cells(i, 4).getText()).append('=').append(other.cells(i, 5).getText()).append(' ');
        record.setProperty("pilot", pilot.getRowFields().item(1).getName() + " " + pilot.getDataFields().getCount()
                + " " + pilot.getPageFields().getCount() + " " + output.toString().trim());

        // B4 held the value 4 before the subtotal call, so its formula and value afterwards, with
        // the value of B7, show whether rows were inserted into the data.
        other.range("A1:B4").subtotal(new String[] { "1" }, 9, 2, true, false, true, true);
        record.setProperty("subtotal", other.cells(4, 2).getFormula() + " " + other.cells(4, 2).getValue() + " "
                + other.cells(7, 2).getValue());

        sheet.cells(1, 3).setText("apple apple");
        sheet.cells(2, 3).setText("apple");
        Range words = sheet.range("C1:C2");
        // The first replace passes false and the second true; concatenation runs left to right, so
        // the texts read before the second call show the first result and those after it the
        // second.
        int first = words.replace("apple", "pear", false);
        record.setProperty("replaced", first + " " + sheet.cells(1, 3).getText() + "|" + sheet.cells(2, 3).getText()
                + " " + words.replace("apple", "pear", true) + " " + sheet.cells(1, 3).getText() + "|"
                + sheet.cells(2, 3).getText());

        sheet.cells(1, 4).insertHyperLink("http://127.0.0.1/", "home");
        // Zero-based sheet index 1 and position (column 3, row 0) reach the same cell D1 that
        // cells(1, 4) wrote, so the URL comes from the first text field UNO holds there.
        XCellRange cells = UnoRuntime.queryInterface(XCellRange.class, UnoRuntime.queryInterface(XIndexAccess.class,
                UnoRuntime.queryInterface(XSpreadsheetDocument.class, ((SpreadsheetImpl) spreadsheet).getXComponent())
                        .getSheets()).getByIndex(1));
        Object field = UnoRuntime.queryInterface(XTextFieldsSupplier.class, cells.getCellByPosition(3, 0)).getTextFields()
                .createEnumeration().nextElement();
        record.setProperty("link", sheet.cells(1, 4).getText() + " "
                + UnoRuntime.queryInterface(XPropertySet.class, field).getPropertyValue("URL"));

        File csv = File.createTempFile("sheet", ".csv");
        spreadsheet.export(csv.getPath(), "Text - txt - csv (StarCalc)", "59,34,76,1");
        record.setProperty("csv", Files.readAllLines(csv.toPath()).get(0));
        spreadsheet.close(false);
    }
}
