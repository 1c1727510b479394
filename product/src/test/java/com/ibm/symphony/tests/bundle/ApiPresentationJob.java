/*
 * Builds a presentation through the Java API inside the running office and writes one summary
 * string per step into the record. Shapes, fills and a table go onto the second page, which is
 * then exported as an image. Pages are also copied into a second presentation, which is then
 * closed. The first presentation is saved and reopened from its file. Some values are read through
 * the office's UNO objects behind the API implementation, by casting to PresentationImpl.
 */
package com.ibm.symphony.tests.bundle;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.internal.presentation.PresentationImpl;
import com.ibm.symphony.javaapi.presentation.FillFormat;
import com.ibm.symphony.javaapi.presentation.FillGradient;
import com.ibm.symphony.javaapi.presentation.FillHatch;
import com.ibm.symphony.javaapi.presentation.Page;
import com.ibm.symphony.javaapi.presentation.Pages;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.RectangleShape;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.javaapi.presentation.Shapes;
import com.ibm.symphony.javaapi.presentation.TableShape;
import com.ibm.symphony.javaapi.presentation.TextShape;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.XDrawPagesSupplier;
import com.sun.star.frame.XStorable;
import com.sun.star.uno.UnoRuntime;

/**
 * A plug-in builds a presentation through the Java API: a page, shapes with a fill, a title
 * and a table, a shape of a kind with gradient and hatch fills, the page as an image of a size,
 * pages added to another presentation, which it closes; the presentation opened read-only.
 */
public class ApiPresentationJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Presentation presentation = Application.getInstance().getPresentations().addPresentation("", true, false);
        Pages pages = presentation.getPages();
        // Pages are addressed from 1, and the page used below after this call is item 2.
        pages.addTo(pages.item(1));
        record.setProperty("pages", pages.getCount() + " " + presentation.isVisible());

        Page page = pages.item(2);
        Shapes shapes = page.getShapes();
        // The record reads back left, top and width, so these arguments can be checked against the
        // numbers given here.
        RectangleShape rectangle = shapes.addRectangle(1000, 2000, 4000, 3000);
        rectangle.getFillFormat().fillByColor(0xff0000);
        // Items count from 1, so shapes.item(2) below is the second shape added, this title, and
        // its text is recorded.
        TextShape title = shapes.addTitle("Hello");
        record.setProperty("shapes", shapes.getCount() + " " + shapes.countByType(Constant.SHAPE_TYPE_RECTANGLESHAPE)
                + " " + rectangle.getLeft() + "," + rectangle.getTop() + "," + rectangle.getWidth() + " "
                + Integer.toHexString(rectangle.getFillFormat().getBackColor()) + " "
                + shapes.item(2).getContent().getText() + " " + shapes.itemByType(Constant.SHAPE_TYPE_TEXTSHAPE, 1).getType());

        Shape ellipse = shapes.addShape(1000, 6000, 3000, 2000, Constant.SHAPE_TYPE_ELLIPSESHAPE);
        // Each value is read back by a gradient getter in the fills record, so the record's order
        // follows those getters rather than this argument list.
        ellipse.getFillFormat().fillByGradient(FillFormat.FILLFORMAT_GRADIENTTYPE_RADIAL, 0xff0000, (short) 80,
                0x0000ff, 90, 450, 10, (short) 40, (short) 60);
        // The hatch goes on the rectangle, which already carries the color fill set above.
        rectangle.getFillFormat().fillByHatch(1, 0x00ff00, 200, 300);
        FillGradient gradient = ellipse.getFillFormat().getGradient();
        FillHatch hatch = rectangle.getFillFormat().getHatch();
        record.setProperty("fills", ellipse.getType() + " " + ellipse.getLeft() + "," + ellipse.getWidth() + " "
                + gradient.getGradientType() + "," + Integer.toHexString(gradient.getBeginColor()) + ","
                + gradient.getBeginIntensity() + "," + Integer.toHexString(gradient.getEndColor()) + ","
                + gradient.getEndIntensity() + "," + gradient.getAngle() + "," + gradient.getBorder() + ","
                + gradient.getCenterX() + "," + gradient.getCenterY() + " " + hatch.getLineType() + ","
                + Integer.toHexString(hatch.getLineColor()) + "," + hatch.getSpacing() + "," + hatch.getAngle());

        TableShape table = shapes.getTables().add(1000, 6000, 8000, 3000, 3, 2);
        // Cell (1, 2) is written and then read back by the name B1, so the record shows whether
        // both ways of addressing reach the same cell.
        table.cell(1, 2).setText("x");
        record.setProperty("table", shapes.getTables().getCount() + " " + table.cell("B1").getText() + " "
                + table.getColumns().getCount() + "x" + table.getRows().getCount());

        File image = new File(Files.createTempDirectory("javaapi").toFile(), "page.png");
        page.exportToImage(image.getPath(), 800, 600);
        try (DataInputStream png = new DataInputStream(new FileInputStream(image))) {
            // A PNG file starts with an 8-byte signature, a 4-byte chunk length and the 4-byte
            // IHDR type, so the next two big-endian ints are the width and height.
            png.skipBytes(16);
            record.setProperty("image", png.readInt() + "x" + png.readInt());
        }

        Presentation other = Application.getInstance().getPresentations().addPresentation("", true, false);
        Pages added = other.getPages();
        added.item(1).setName("old");
        // Copies the first presentation's page into the other one; UNO draw pages count from 0, so
        // index 0 below is the API's item 1.
        added.addTo(page, 1, false);
        added.addTo(added.item(1));
        XPropertySet first = UnoRuntime.queryInterface(XPropertySet.class, UnoRuntime.queryInterface(
                XDrawPagesSupplier.class, ((PresentationImpl) other).getXComponent()).getDrawPages().getByIndex(0));
        record.setProperty("added", added.getCount() + " " + added.item(2).getName() + " "
                + first.getPropertyValue("IsBackgroundObjectsVisible"));
        // Counted before the other presentation closes, so the record holds the count before and
        // after, plus the first presentation's page count after the copy.
        int open = Application.getInstance().getPresentations().getCount();
        other.close(false);
        record.setProperty("closed", open + " " + Application.getInstance().getPresentations().getCount() + " "
                + pages.getCount());

        File saved = new File(image.getParentFile(), "slides.odp");
        // Saved by URI, closed, then opened again by plain path; the record reads the page count,
        // visibility and the component's read-only flag of the reopened file.
        presentation.saveAs(saved.toURI().toString());
        presentation.close(false);
        Presentation opened = Application.getInstance().getPresentations().openPresentation(saved.getPath(), true);
        record.setProperty("opened", opened.getPages().getCount() + " " + opened.isVisible() + " " + UnoRuntime
                .queryInterface(XStorable.class, ((PresentationImpl) opened).getXComponent()).isReadonly());
        opened.close(false);
    }
}
