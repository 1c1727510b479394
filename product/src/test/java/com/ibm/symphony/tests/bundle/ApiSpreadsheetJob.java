package com.ibm.symphony.tests.bundle;

import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.spreadsheet.Range;
import com.ibm.symphony.javaapi.spreadsheet.Sheet;
import com.ibm.symphony.javaapi.spreadsheet.Sheets;
import com.ibm.symphony.javaapi.spreadsheet.Spreadsheet;

/**
 * F3: a plug-in fills a spreadsheet through the Java API: sheets, values, a formula and a sort
 * below a header.
 */
public class ApiSpreadsheetJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Spreadsheet spreadsheet = Application.getInstance().getSpreadsheets().addSpreadsheet("", false, true);
        Sheets sheets = spreadsheet.getSheets();
        sheets.addTo(sheets.item(1));
        Sheet sheet = sheets.item(2);
        record.setProperty("sheets", sheets.getCount() + " " + sheet.getName() + " " + sheet.getIndex());

        sheet.cells(1, 1).setText("n");
        sheet.cells(2, 1).setValue(3);
        sheet.cells(3, 1).setValue(1);
        sheet.cells(4, 1).setValue(2);
        sheet.cells(5, 1).setFormula("=SUM(A2:A4)");
        record.setProperty("formula", sheet.cells(5, 1).getFormula() + " " + sheet.cells(5, 1).getValue());

        Range data = sheet.range("A1:A4");
        data.sort(1, Constant.SYMPHONY_SORT_ASCENDING, Constant.LONG_OMITTED_DEF, Constant.SYMPHONY_SORT_TYPE_AUTO,
                Constant.SYMPHONY_SORT_ASCENDING, Constant.LONG_OMITTED_DEF, Constant.SYMPHONY_SORT_ASCENDING, true, 0,
                false);
        StringBuilder sorted = new StringBuilder();
        for (int i = 1; i <= data.getCount(); i++)
            sorted.append(data.cells(i).getText()).append(' ');
        record.setProperty("sorted", sorted.toString().trim() + " " + data.getName());
        spreadsheet.close(false);
    }
}
