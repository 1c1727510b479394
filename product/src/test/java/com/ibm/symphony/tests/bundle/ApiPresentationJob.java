package com.ibm.symphony.tests.bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.presentation.Page;
import com.ibm.symphony.javaapi.presentation.Pages;
import com.ibm.symphony.javaapi.presentation.Presentation;
import com.ibm.symphony.javaapi.presentation.RectangleShape;
import com.ibm.symphony.javaapi.presentation.Shapes;
import com.ibm.symphony.javaapi.presentation.TableShape;
import com.ibm.symphony.javaapi.presentation.TextShape;

/**
 * F4: a plug-in builds a presentation through the Java API: a page, shapes with a fill, a title
 * and a table, and the page as an image.
 */
public class ApiPresentationJob implements TestApplication.Job {

    public void run(Properties record) throws Exception {
        Presentation presentation = Application.getInstance().getPresentations().addPresentation("", true, false);
        Pages pages = presentation.getPages();
        pages.addTo(pages.item(1));
        record.setProperty("pages", pages.getCount() + " " + presentation.isVisible());

        Page page = pages.item(2);
        Shapes shapes = page.getShapes();
        RectangleShape rectangle = shapes.addRectangle(1000, 2000, 4000, 3000);
        rectangle.getFillFormat().fillByColor(0xff0000);
        TextShape title = shapes.addTitle("Hello");
        record.setProperty("shapes", shapes.getCount() + " " + shapes.countByType(Constant.SHAPE_TYPE_RECTANGLESHAPE)
                + " " + rectangle.getLeft() + "," + rectangle.getTop() + "," + rectangle.getWidth() + " "
                + Integer.toHexString(rectangle.getFillFormat().getBackColor()) + " "
                + shapes.item(2).getContent().getText() + " " + shapes.itemByType(Constant.SHAPE_TYPE_TEXTSHAPE, 1).getType());

        TableShape table = shapes.getTables().add(1000, 6000, 8000, 3000, 3, 2);
        table.cell(1, 2).setText("x");
        record.setProperty("table", shapes.getTables().getCount() + " " + table.cell("B1").getText() + " "
                + table.getColumns().getCount() + "x" + table.getRows().getCount());

        File image = new File(Files.createTempDirectory("javaapi").toFile(), "page.png");
        page.exportToImage(image.getPath(), 800, 600);
        record.setProperty("image", String.valueOf(image.length() > 0));
        presentation.close(false);
    }
}
