package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.presentation.FillGradient;
import com.sun.star.awt.Gradient;

/**
 * Read-only view over one Gradient struct. Every getter reads its fields directly.
 */
public class FillGradientImpl implements FillGradient
{
    private Gradient gradient;

    public FillGradientImpl(Gradient gradient)
    {
        this.gradient = gradient;
    }

    /**
     *Return the type of gradient fill option 
     */

    public int getGradientType()
    {
        // Returns the enum's numeric value, so callers compare against integer style codes.
        return this.gradient.Style.getValue();
    }

    /**
     * the start color of the gradient
     */
    public int getBeginColor()
    {
        return this.gradient.StartColor;
    }

    /**
     * the end color of gradient, will be ignored for some styles
     */
    public int getEndColor()
    {
        return this.gradient.EndColor;
    }

    /**
     * Angle of gradient, 0 degree if undefined
     */
    public int getAngle()
    {
        return this.gradient.Angle;
    }

    /**
     * border size in percent
     */
    public short getBorder()
    {
        return this.gradient.Border;
    }

    /**
     * intensity of start color, 100 percent if undefined
     */
    public int getBeginIntensity()
    {
        return this.gradient.StartIntensity;
    }

    /**
     * intensity of end color, 100 percent if undefined
     */
    public int getEndIntensity()
    {
        return this.gradient.EndIntensity;
    }

    /**
     * center position of the gradient relative to width, in percent
     */
    public short getCenterX()
    {
        // CenterX and CenterY come from the struct's XOffset and YOffset fields.
        return this.gradient.XOffset;
    }

    /**
     * center position of the gradient relative to height, in percent
     */
    public short getCenterY()
    {
        return this.gradient.YOffset;
    }

}
