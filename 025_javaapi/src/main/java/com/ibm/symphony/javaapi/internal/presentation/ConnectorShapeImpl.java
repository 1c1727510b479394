/*
 * Exposes a UNO drawing shape as a connector, reading and writing its connector properties
 * (routing type, attached begin and end shapes, glue point indexes and end coordinates) through an
 * XPropertySet queried from the inherited xShape on every call. Line-end styling is not handled
 * here but forwarded to a LineShapeImpl built over the same XShape, so both wrappers act on one
 * UNO object. Errors follow two patterns: the routing type, attachment flags and coordinate
 * getters log unknown-property and wrapped-target failures and return 0 or false, while every
 * setter and the glue-index and shape getters convert any exception through
 * ExceptionUtil.creatSymphonyException and throw.
 */
package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.exception.ExceptionUtil;
import com.ibm.symphony.javaapi.internal.UNOObject;
import com.ibm.symphony.javaapi.presentation.ConnectorShape;
import com.ibm.symphony.javaapi.presentation.LineShape;
import com.ibm.symphony.javaapi.presentation.Shape;
import com.ibm.symphony.uno.presentation.XShape;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.uno.UnoRuntime;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is for drawing connector.
 */
public class ConnectorShapeImpl extends AbstractShape implements ConnectorShape
{
    /**
     * Shared by all instances; only the caught exception's message is logged, at WARNING, so the
     * stack trace is not recorded.
     */
    private static Logger logger = Logger.getLogger(ConnectorShapeImpl.class
        .getPackage().getName());

    /**
     * Delegate for the begin and end style methods; it wraps the same XShape passed to the
     * superclass, so style changes land on the shape whose connector properties this class edits.
     */
    private LineShape lineShape;

    public ConnectorShapeImpl(XShape xShape)
    {
        super(xShape);
        // Built once per wrapper and never replaced, so every style call goes to this one
        // LineShapeImpl instance.
        this.lineShape = new LineShapeImpl(xShape);
    }

    /**
     * Gets the type of routing used to draw the connector
     */
    public int getConnectorType()
    {

        // The interface is queried fresh on each call rather than cached; if the shape did not
        // support XPropertySet, the null result would fail on the next call with a
        // NullPointerException that neither handler below catches.
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        // Stays 0 when the property is unknown or its lookup fails, so callers cannot tell a
        // logged failure from a genuine routing type of 0.
        int ret = 0;
        try
        {
            // Unboxing cast: the property must come back as an Integer; any other type raises
            // ClassCastException, which is not among the caught exceptions.
            ret = (Integer) xset.getPropertyValue("ConnectorType");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }

    /**
     * True if the connector is connected to a shape at the first(source) position
     */
    public boolean hasBeginShape()
    {

        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        // Defaults to false on a logged failure, which reads the same as a connector with no shape
        // attached at its start.
        boolean ret = false;
        try
        {
            ret = (Boolean) xset.getPropertyValue("HasBeginShape");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

    }

    /**
     * True if the connector is connected to a shape at the last(target) position
     */
    public boolean hasEndShape()
    {

        // Same pattern as hasBeginShape, but for the EndShape side; a logged failure again yields
        // false.
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        boolean ret = false;
        try
        {
            ret = (Boolean) xset.getPropertyValue("HasEndShape");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

    }

    /**
     * Connect Connector to Shape
     * 
     * @param shape
     *        Shape for the connection
     * @param position
     *        Index of the connection position
     */
    public void setBeginShape(Shape shape, int position)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            // A null shape detaches the connector's start; the position argument is ignored in
            // that case and BeginGluePointIndex keeps its previous value.
            if (shape == null)
            {
                // A typed null local is passed so the property is set to an empty reference rather
                // than being skipped.
                XShape xShape = null;
                xset.setPropertyValue("BeginShape", xShape);
            }
            else
            {
                // Any Shape passed in must also implement UNOObject; otherwise the
                // ClassCastException is caught below and rethrown as a Symphony exception.
                UNOObject obj = (UNOObject) shape;
                XShape xShape = (XShape) UnoRuntime.queryInterface(
                    XShape.class, obj.getUNOObject());
                xset.setPropertyValue("BeginShape", xShape);
                // -1 means keep the current glue point; for example setBeginShape(s, 2) first
                // attaches s and then sets BeginGluePointIndex to 2, whereas setBeginShape(s)
                // attaches s and leaves the index alone.
                if (position != -1)
                {
                    xset.setPropertyValue("BeginGluePointIndex",
                        new Integer(position));
                }
            }
        }
        catch (Exception e)
        {
            // Every failure in the block, including the casts above, is converted here, so callers
            // see one exception type from this setter.
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    /**
     * Sets the type of routing used to draw the connector
     */
    public void setConnectorType(int type)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            // No range check is made here; whatever integer is given is boxed and handed to the
            // property set as is.
            xset.setPropertyValue("ConnectorType", new Integer(type));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * Connect Connector to Shape
     * 
     * @param shape
     *        Shape for the connection
     * @param position
     *        Index of the connection position
     */
    public void setEndShape(Shape shape, int position)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            // Mirrors setBeginShape for the end side: null detaches EndShape and leaves
            // EndGluePointIndex untouched.
            if (shape == null)
            {
                XShape xShape = null;
                xset.setPropertyValue("EndShape", xShape);
            }
            else
            {
                UNOObject obj = (UNOObject) shape;
                XShape xShape = (XShape) UnoRuntime.queryInterface(
                    XShape.class, obj.getUNOObject());
                xset.setPropertyValue("EndShape", xShape);
                // The shape is attached before the index is written, and -1 again skips the index
                // write.
                if (position != -1)
                {
                    xset.setPropertyValue("EndGluePointIndex", new Integer(
                        position));
                }
            }
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    /**
     * get the begin x
     */
    public int getBeginX()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            // Like getConnectorType, a lookup failure is logged and the method returns 0, which is
            // indistinguishable from a real coordinate of 0.
            ret = (Integer) xset.getPropertyValue("BeginX");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

    }

    /**
     * get the begin y
     */
    public int getBeginY()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("BeginY");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

    }

    /**
     * get the end x
     */
    public int getEndX()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("EndX");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;

    }

    /**
     * get the end y
     */
    public int getEndY()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("EndY");
        }
        catch (UnknownPropertyException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        catch (WrappedTargetException e)
        {
            logger.log(Level.WARNING, e.getMessage());
        }
        return ret;
    }

    @Override
    public void setBeginStyle(String lineStartName, int width)
    {
        // Pure delegation; the width and style name are interpreted entirely by the LineShapeImpl
        // wrapping this same shape.
        this.lineShape.setBeginStyle(lineStartName, width);
    }

    @Override
    public void setBeginStyle(String lineStartName)
    {
        this.lineShape.setBeginStyle(lineStartName);
    }

    /**
     * set the begin x
     */
    public void setBeginX(int beginX)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            // Written directly as a property; unlike the getters, a failure here is thrown rather
            // than logged.
            xset.setPropertyValue("BeginX", new Integer(beginX));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * set the begin y
     */
    public void setBeginY(int beginY)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            xset.setPropertyValue("BeginY", new Integer(beginY));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    @Override
    public void setEndStyle(String lineEndName, int width)
    {
        this.lineShape.setEndStyle(lineEndName, width);
    }

    @Override
    public void setEndStyle(String lineEndName)
    {
        this.lineShape.setEndStyle(lineEndName);
    }

    /**
     * set the end x
     */
    public void setEndX(int endX)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            xset.setPropertyValue("EndX", new Integer(endX));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * set the end y
     */
    public void setEndY(int endY)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            xset.setPropertyValue("EndY", new Integer(endY));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    /**
     * get the end position
     */
    public int getEndPosition()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        int ret = 0;
        try
        {
            // Unlike the coordinate getters, a failure to read the glue point index throws instead
            // of returning a default of 0.
            ret = (Integer) xset.getPropertyValue("EndGluePointIndex");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;
    }

    /**
     * get begin position
     */
    public int getBeginPosition()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        int ret = 0;
        try
        {
            ret = (Integer) xset.getPropertyValue("BeginGluePointIndex");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        return ret;

    }

    /**
     * set the end position
     */
    public void setEndPosition(int position)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        try
        {
            // Sets the index without touching EndShape, so it changes which glue point is used on
            // whatever shape is already attached.
            xset.setPropertyValue("EndGluePointIndex", new Integer(position));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
    }

    /**
     * set the begin position
     */
    public void setBeginPosition(int position)
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);

        try
        {
            // Mirrors setEndPosition for the begin side; the attached BeginShape itself is left as
            // it is.
            xset.setPropertyValue("BeginGluePointIndex", new Integer(position));
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }

    }

    public void setBeginShape(Shape shape)
    {
        // Passes -1 so that setBeginShape(Shape, int) attaches the shape without writing a glue
        // point index.
        setBeginShape(shape, -1);
    }

    public void setEndShape(Shape shape)
    {
        // Passes -1 so that setEndShape(Shape, int) attaches the shape without writing a glue
        // point index.
        setEndShape(shape, -1);
    }

    public Shape getBeginShape()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        Object o = null;
        try
        {
            o = xset.getPropertyValue("BeginShape");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        // The raw property value is narrowed to XShape before wrapping; ShapeFactory receives it
        // together with -1 as its second argument.
        XShape xShape = (XShape) UnoRuntime.queryInterface(XShape.class, o);
        return ShapeFactory.createShape(xShape, -1);
    }

    public Shape getEndShape()
    {
        XPropertySet xset = (XPropertySet) UnoRuntime.queryInterface(
            XPropertySet.class, this.xShape);
        Object o = null;
        try
        {
            o = xset.getPropertyValue("EndShape");
        }
        catch (Exception e)
        {
            throw ExceptionUtil.creatSymphonyException(e);
        }
        XShape xShape = (XShape) UnoRuntime.queryInterface(XShape.class, o);
        // Same wrapping as getBeginShape, applied to the EndShape property value.
        return ShapeFactory.createShape(xShape, -1);
    }
}
