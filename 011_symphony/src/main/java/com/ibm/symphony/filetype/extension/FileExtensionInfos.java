/*
 * Loads file type descriptions from the "fileExtensionInfos" extension point into a singleton,
 * then offers flattened views over them. These views are all filters, all extensions, the
 * open-supporting filters sorted by their order key, and the extension ids excluded from opening.
 * The constructor fills the type list once, when INSTANCE is initialized. Each getter walks that
 * list in registration order on its first call and caches the result, so later calls return the
 * same array or list without reading the types again.
 */
package com.ibm.symphony.filetype.extension;

import com.ibm.symphony.filetype.internal.extension.FileTypeDescription;
import com.ibm.symphony.filetype.internal.extension.FilterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.AssertionFailedException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * The document type manager manages document type opt.
 */
public class FileExtensionInfos {

    private static final String CLAZZ = FileExtensionInfos.class.getName();

    private static Logger logger = Logger.getLogger(FileExtensionInfos.class.getPackage().getName());

    private final String EXTENSION_NAME = "fileExtensionInfos";

    public static FileExtensionInfos INSTANCE = new FileExtensionInfos();

    private List fileTypes;

    // Exception open extension ids of all file types
    private List allExcptOpenFilterExts = null;

    /**
     * Static caches that stay null until their getter first runs and are never cleared, so each
     * reflects the types as they were on that first call.
     */
    private static Filter[] supOpenFilter = null;

    private static Filter[] allFilters = null;

    private static Extension[] allExtensions = null;

    /**
     * Creates the document manager.
     */
    private FileExtensionInfos() {
        logger.entering(CLAZZ, "DocumentTypeManagers"); //$NON-NLS-1$
        this.fileTypes = new ArrayList(3);

        IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.symphony.filetype", EXTENSION_NAME);

        // Populates the file types list with data from the extensions.
        IConfigurationElement[] elements = point.getConfigurationElements();

        // An element whose description fails an assertion is logged as a warning and left out, so
        // one bad contribution does not stop the rest from loading.
        for (int i = 0; i < elements.length; i++) {
            try {
                fileTypes.add(new FileTypeDescription(elements[i]));
            } catch (AssertionFailedException ex) {
                logger.log(Level.WARNING, ex.getMessage());
            }
        }
        logger.exiting(CLAZZ, "DocumentTypeManagers"); //$NON-NLS-1$
    }

    public List getAllExceptionOpenFilterExts(){
        // Built on first call only: types whose exclusion list is null add nothing, and an id
        // listed by two types appears twice because addAll simply appends.
        if (allExcptOpenFilterExts == null){
            allExcptOpenFilterExts = new ArrayList();
            Iterator iter = this.fileTypes.iterator();
            while (iter.hasNext()) {
                FileTypeDescription type = (FileTypeDescription) iter.next();
                List extIds = type.getExcptOpenExts();
                if (extIds != null)
                    allExcptOpenFilterExts.addAll(extIds);
            }
        }
        return allExcptOpenFilterExts;
    }
    
    /**
     * @return the types
     */
    public List getFileTypes() {
        return fileTypes;
    }
    public Filter[] getAllFilters()
    {
        if(allFilters ==null)
        {
            List filters = new ArrayList();
            Iterator iter = this.fileTypes.iterator();
            while(iter.hasNext())
            {
                FileTypeDescription type = (FileTypeDescription) iter.next();
                filters.addAll(type.getAllFilters());
            }
            // For example, two types holding 3 and 2 filters give a 5-element array, with the
            // first type's filters placed first.
            allFilters = (Filter[])filters.toArray(new Filter[filters.size()]);
            filters=null;
        }
        return allFilters;
    }
    
    /**
     * Same flattening and caching as getAllFilters, applied to each type's extension list.
     */
    public Extension[] getAllExtensions()
    {
        if(allExtensions ==null)
        {
            List extensions = new ArrayList();
            Iterator iter = this.fileTypes.iterator();
            while(iter.hasNext())
            {
                FileTypeDescription type = (FileTypeDescription) iter.next();
                extensions.addAll(type.getAllExtensions());
            }
            allExtensions = (Extension[])extensions.toArray(new Extension[extensions.size()]);
            extensions=null;
        }
        return allExtensions;
    }

    public Filter[] getSupportOpenFilters() {
        if (supOpenFilter == null) {
            List filters = new ArrayList(50);
            for (Iterator i = fileTypes.iterator(); i.hasNext();) {
                FileTypeDescription type = (FileTypeDescription) i.next();
                Filter[] fts = type.getSupportOpenFilters();
                for (int j = 0; j < fts.length; j++) {
                    filters.add(fts[j]);
                }
            }
            
            //sort by order strings
            Comparator comp = new Comparator() {
                public int compare(Object o1, Object o2) {
                    FilterImpl filter1 = (FilterImpl) o1;
                    FilterImpl filter2 = (FilterImpl) o2;
                    String orderKey1 = filter1.getFilterOrder();
                    String orderKey2 = filter2.getFilterOrder();
                    return (orderKey1).compareTo(orderKey2);
                }
            };
            // Collections.sort is stable, so filters with equal order keys keep the order of their
            // types and of each type's own array.
            Collections.sort(filters, comp);
            supOpenFilter = (Filter[]) filters.toArray(new Filter[filters.size()]);
            filters = null;
        }
        return supOpenFilter;
    }
}
