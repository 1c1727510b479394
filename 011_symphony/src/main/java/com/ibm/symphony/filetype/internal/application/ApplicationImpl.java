package com.ibm.symphony.filetype.internal.application;

import com.ibm.symphony.filetype.application.Application;
import com.ibm.symphony.filetype.extension.FileExtensionInfos;
import com.ibm.symphony.filetype.extension.FileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

public class ApplicationImpl implements Application {

    // The id for the application element
    private static final String ATT_ID = "id";

    private String applicationID;

    // The associations between document type and application.
    private static ApplicationAssociations appAssoInfo = null;


    private static final String CLAZZ = ApplicationImpl.class.getName();


    private static final Logger logger = Logger.getLogger(ApplicationImpl.class.getPackage().getName());

    /**
     * Maps each application id to the list of file types named by "associations" extension
     * elements.
     */
    private class ApplicationAssociations {
        private final String EXTENSION_NAME = "associations";

        // The type id attribute of the association element.
        private static final String ATT_TYPEID = "typeID";

        // The application id attribute of the association element.
        private static final String ATT_APPID = "applicationID";

        // The app id to type relationship.
        private Map appAssos;

        private ApplicationAssociations() {
            logger.entering(CLAZZ, "ApplicationAssociations"); //$NON-NLS-1$
            this.appAssos = new HashMap();
            IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.symphony.filetype", EXTENSION_NAME);

            // Populates the associations with data from the extensions.
            IConfigurationElement[] elements = point.getConfigurationElements();
            // When there are no elements, the map stays empty and every application reports no
            // associated types.
            if (elements == null) {
                logger.exiting(CLAZZ, "ApplicationAssociations"); //$NON-NLS-1$
                return;
            }
            for (int i = 0; i < elements.length; i++) {
                // The application id for the association.
                String appId = elements[i].getAttribute(ATT_APPID);

                // The document type id for the association.
                String typeId = elements[i].getAttribute(ATT_TYPEID);

                // An element missing either id, or naming a type that FileExtensionInfos did not
                // load, is logged and skipped.
                if (appId == null) {
                    logger.warning("Invaild AppId for application association.");
                    continue;
                }
                if (typeId == null) {
                    logger.warning("Invaild TypeId for application association.");
                    continue;
                }
                FileType type = null;
                // Linear search: the first type with a matching id wins, so duplicate type ids
                // resolve to the earliest loaded type.
                for (Iterator iter = FileExtensionInfos.INSTANCE.getFileTypes().iterator(); iter.hasNext();) {
                    FileType type1 = (FileType) iter.next();
                    if (type1.getTypeID().equals(typeId)) {
                        type = type1;
                        break;
                    }
                }
                if (type == null) {
                    logger.warning(new StringBuffer("Type(").append(typeId).append(") doesn't exist.").toString());
                    continue;
                }

                // Add relationship from appId to type.
                List types = (List) appAssos.get(appId);
                // Repeating an association for the same pair adds the type again. List order
                // follows extension element order.
                if (types == null) {
                    types = new ArrayList();
                }
                types.add(type);
                appAssos.put(appId, types);
            }
            logger.exiting(CLAZZ, "ApplicationAssociations"); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.symphony.filetype.application.Application#getID()
     */
    public String getID() {
        return this.applicationID;
    }

    /**
     * Creates the application element from the configuration element.
     * 
     * @param element
     *            The IConfigurationElement with all the relevant data to create the application object.
     * @throws AssertionFailedException
     *             Thrown if any of required attributes are null
     */
    public ApplicationImpl(IConfigurationElement element) {
        this.applicationID = element.getAttribute(ATT_ID);
        // A missing id throws AssertionFailedException, which Applications catches in order to
        // skip this element.
        Assert.isNotNull(this.applicationID);
    }

    /**
     * @see com.ibm.symphony.filetype.application.Application#getAssociatedTypes
     */
    public FileType[] getAssociatedTypes() {
        if (appAssoInfo == null)
            appAssoInfo = new ApplicationAssociations();

        // Builds a new array on each call. The result is null, not an empty array, when the
        // application has no associations.
        List types = (List) appAssoInfo.appAssos.get(applicationID);
        if (types == null)
            return null;
        return (FileType[]) types.toArray(new FileType[types.size()]);
    }



}
