package com.ibm.symphony.javaapi.internal.presentation;

import com.ibm.symphony.javaapi.presentation.FillHatch;
import com.sun.star.drawing.Hatch;

public class FillHatchImpl implements FillHatch
{
    private Hatch hatch;

    public FillHatchImpl(Hatch hatch)
    {
        this.hatch = hatch;
    }

    /**
     * lineType, these types define the look of the hatch
     */
    public int getLineType()
    {
        // Returns the numeric value of the hatch style enum. Spacing reads the struct's Distance
        // field.
        return this.hatch.Style.getValue();
    }

    /**
     * the color of the hatch lines
     */
    public int getLineColor()
    {
        return this.hatch.Color;
    }

    /**
     * the distance of two hatch lines
     */
    public int getSpacing()
    {
        return this.hatch.Distance;
    }

    /**
     * the angle of rotation of the hatch to the x axis
     */
    public int getAngle()
    {
        return this.hatch.Angle;
    }

}
