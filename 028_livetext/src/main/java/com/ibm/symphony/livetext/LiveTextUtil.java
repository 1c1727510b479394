package com.ibm.symphony.livetext;

import com.ibm.rcp.content.IContentType;
import com.ibm.rcp.content.actions.ContentActionsRegistry;
import com.ibm.symphony.frame.Frame;
import com.ibm.symphony.viewers.RichDocumentViewer;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Utility class for LiveText
 *
 */
public class LiveTextUtil
{
    /**
     * Gets the active part based on the workbench window
     * 
     * @param window
     *            the IWorkbenchWindow
     * @return the active IWorkbenchPart of the window
     */
    public static IWorkbenchPart getActivePart(IWorkbenchWindow window)
    {
        // A null window falls back to the active workbench window. The result is null when there
        // is no window, no active page or no active part.
        if (window == null)
        {
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }
        IWorkbenchPart activePart = null;
        if (window != null)
        {
            IWorkbenchPage page = window.getActivePage();
            if (page != null)
            {
                activePart = page.getActivePart();
            }
        }
        return activePart;
    }

    /**
     * Gets the current frame based on the active IWorkbenchPart
     * 
     * @param activePart
     * @return the current frame
     */
    public static Frame getFrame(IWorkbenchPart activePart)
    {
        Frame frame = null;
        // When null is passed, a part must be active, because getAdapter is called on the fallback
        // without a check. The result is null when the part does not adapt to RichDocumentViewer.
        if (activePart == null)
        {
            activePart = getActivePart(null);
        }
        RichDocumentViewer viewer = (RichDocumentViewer) activePart.getAdapter(RichDocumentViewer.class);
        if (viewer != null)
        {
            frame = viewer.getFrame();
        }
        return frame;
    }

    /**
     * Checks if there is a content type enabled that could invoke the livetext service
     *
     * @return true/false
     */
    public static boolean hasContentTypeEnable()
    {
        // Stops at the first enabled type; an empty array gives false.
        boolean hasContentTypeEnabled = false;
        IContentType[] conentTypes = ContentActionsRegistry.getDefault().getActionableContentTypes();
        for (int i = 0; i < conentTypes.length; i++)
        {
            if (conentTypes[i].isEnabled())
            {
                hasContentTypeEnabled = true;
                break;
            }
        }
        return hasContentTypeEnabled;
    }
    
    /**
     * Converts a RGB color to a decimal value
     * @param color : the RGB Color
     * @return the RGB Color converted to a decimal value
     */
    public static long color2Long(RGB color) {
        if (null == color) {
            return 0;
        }
        // Red goes in bits 16-23, green in 8-15 and blue in 0-7, e.g. RGB(18,52,86) gives 0x123456
        // = 1193046. A null colour gives 0, the same value as black.
        return (long)(color.red << 16 | color.green << 8 | color.blue);
    }
}
