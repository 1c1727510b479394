/*
 * Holds one version record and turns it into user-facing text and comparisons. A record is either
 * parsed from a feed item or built from the running installation. getMessage and getButtonText
 * pick localized strings by msgType. The compareTo methods check the other record's category
 * first, then order by release, revision or feature version. Static factories build the current
 * product, fixpack or plugin record from VersionProvider and PluginVersionInfo.
 */
package com.ibm.symphony.versioncheck;

import com.ibm.symphony.inotes.branding.VersionProvider;
import com.ibm.symphony.versioncheck.ui.VersioncheckMessages;

import org.eclipse.osgi.util.NLS;

public class SymphonyVersionInfo
{
    public String name = null;
    public String description = null;
    public String category = null;
    public String os = null;
    public String url = null;
    /**
     * Holds one of the MSGTYPE_ constants, compared ignoring case. It must be non-null before
     * getMessage or getButtonText is called.
     */
    public String msgType = null;
    public String release = null;
    public String revision = null;
    public String target = null;
    public String targetrelease = null;
    public String feature = null;
    public String featureversion = null;

    public static final String MSGTYPE_PRODUCT = "product";
    public static final String MSGTYPE_FIXPACK = "fixpack";
    public static final String MSGTYPE_NEW_PLUGIN = "newPlugin";
    public static final String MSGTYPE_UPDATED_PLUGIN = "updatedPlugin";

    public static final String CATEGORY_PLUGIN = "plugin";
    public static final String CATEGORY_FIXPACK = "fixpack";
    public static final String CATEGORY_PRODUCT = "product";

    public static final String ATTR_NAME_DESCRIPTION = "description";
    public static final String ATTR_NAME_OS = "os";
    public static final String ATTR_NAME_RELEASE = "release";
    public static final String ATTR_NAME_REVISION = "revision";
    public static final String ATTR_NAME_NAME = "name";
    public static final String ATTR_NAME_URL = "url";
    public static final String ATTR_NAME_CATEGORY = "category";
    public static final String ATTR_NAME_TARGET = "target";
    public static final String ATTR_NAME_TARGET_RELEASE = "target-release";
    public static final String ATTR_NAME_FEATURE = "feature";
    public static final String ATTR_NAME_FEATURE_VERSION = "feature-version";
    
    /**
     * Starts at -1 until an action is recorded. Its accessors are synchronized, so one thread can
     * set it while another reads it.
     */
    private int iUserAction = -1;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Joins the fields with dashes, and unset fields print as null, e.g.
        // fixpack-name-1.0-null-null-null-target-2.0.
        return this.category + "-" + this.name + "-" + this.release + "-" + this.revision + "-" + this.os + "-" + this.url
                + "-" + this.target + "-" + this.targetrelease;
    }

    public String getMessage()
    {
        String msg = null;

        // A msgType that matches none of the four constants falls through every branch and leaves
        // msg null.
        if (msgType.equalsIgnoreCase(MSGTYPE_PRODUCT))
        {
            msg = VersioncheckMessages.GetSymphonyUpdatesMessage;
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_FIXPACK))
        {
            msg = VersioncheckMessages.GetFixpackUpdatesMessage;
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_NEW_PLUGIN))
        {
            // NLS.bind puts the record's name into the message's {0} placeholder.
            msg = NLS.bind(VersioncheckMessages.GetPluginNewUpdatesMessage, new String[] { this.name });
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_UPDATED_PLUGIN))
        {
            msg = NLS.bind(VersioncheckMessages.GetPluginUpdatesMessage, new String[] { this.name });
        }

        return msg;
    }

    public String getButtonText()
    {
        String txt = null;

        if (msgType.equalsIgnoreCase(MSGTYPE_PRODUCT))
        {
            txt = VersioncheckMessages.GetNewVersionNow;
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_FIXPACK))
        {
            txt = VersioncheckMessages.GetFixPackNow;
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_NEW_PLUGIN))
        {
            txt = VersioncheckMessages.GetThePluginNow;
        }
        else if (msgType.equalsIgnoreCase(MSGTYPE_UPDATED_PLUGIN))
        {
            // Updated plugins reuse the same button text as a new product version.
            txt = VersioncheckMessages.GetNewVersionNow;
        }

        return txt;
    }

    /**
     * compare with another SymphonyVersionInfo object
     * 
     * @param svi
     * @return 0 for equal, smaller than 0 for the parameter is newer, bigger than 0 for the parameter is older.
     */
    public int compareToProduct(SymphonyVersionInfo svi)
    {
        // A record of another category is reported as older (1), so it can never outrank this one.
        if (!svi.category.equalsIgnoreCase(CATEGORY_PRODUCT))
        {
            return 1;
        }

        // Release and revision are compared as plain strings, so "2.0" ranks above "10.0" because
        // '2' > '1'. Revision decides only when the releases are equal.
        int releaseCompareTo = this.release.compareTo(svi.release);
        if (releaseCompareTo == 0)
        {
            int revisionCompareTo = this.revision.compareTo(svi.revision);
            return revisionCompareTo;
        }

        return releaseCompareTo;
    }

    /**
     * compare with another SymphonyVersionInfo object
     * 
     * @param svi
     * @return 0 for equal, smaller than 0 for the parameter is newer, bigger than 0 for the parameter is older.
     */
    public int compareToFixpack(SymphonyVersionInfo svi)
    {
        if (!svi.category.equalsIgnoreCase(CATEGORY_FIXPACK))
        {
            return 1;
        }

        // Fixpacks are ordered by release alone, and revision plays no part.
        return this.release.compareTo(svi.release);
    }

    public int compareToPlugins(SymphonyVersionInfo svi)
    {
        if (!svi.category.equalsIgnoreCase(CATEGORY_PLUGIN))
        {
            return 1;
        }

        // Both records need a non-null featureversion, and the comparison is lexicographic, as
        // with releases.
        return this.featureversion.compareTo(svi.featureversion);
    }

    public static SymphonyVersionInfo getCurrentPluginVersion(String featureID)
    {
        SymphonyVersionInfo currVersion = null;

        // When PluginVersionInfo yields no version for featureID, null is returned. Otherwise only
        // featureversion is filled in.
        String curPluginVersion = PluginVersionInfo.getCurrPluginVersion(featureID);
        if (curPluginVersion != null)
        {
            currVersion = new SymphonyVersionInfo();
            currVersion.featureversion = curPluginVersion;
        }

        return currVersion;
    }

    public static SymphonyVersionInfo getCurrentFixpackVersion()
    {
        String fixpackRelease = VersionProvider.getHotFix();
        // A null or empty hotfix value means no fixpack is installed, so there is nothing to
        // compare and null is returned.
        if (fixpackRelease == null || fixpackRelease.equalsIgnoreCase(""))
        {
            return null;
        }

        SymphonyVersionInfo currVersion = new SymphonyVersionInfo();
        currVersion.name = "SymphonyFixpack";
        currVersion.description = "Symphony Fixpack";
        currVersion.release = VersionProvider.getHotFix();
        // target and targetrelease tie the fixpack record to the running product's name and
        // release.
        currVersion.target = VersionProvider.getName();
        currVersion.targetrelease = VersionProvider.getRelease();

        return currVersion;
    }

    public boolean isNewPluginTargeReleaseMatch()
    {
        if ( !this.category.equalsIgnoreCase(CATEGORY_PLUGIN))
        {
            return false;
        }

        // A plugin with no target-release attribute applies to every product release.
        if ( this.targetrelease == null)
        {
            return true;
        }

        // target-release is a comma-separated list whose entries are trimmed and matched exactly,
        // e.g. "3.0, 3.1" matches a running release of "3.1". The current product record is
        // rebuilt on each pass of the loop.
        String[] targetreleaseList = this.targetrelease.split(",");
        for (int idx = 0; idx < targetreleaseList.length; ++idx)
        {
            if (targetreleaseList[idx].trim().equals(getCurrentProductVersion().release))
            return true;
        }
        
        return false;
    }


    /**
     * Builds a fresh record from VersionProvider on each call. Its category, msgType and os stay
     * null.
     */
    public static SymphonyVersionInfo getCurrentProductVersion()
    {
        SymphonyVersionInfo currVersion = new SymphonyVersionInfo();
        currVersion.name = VersionProvider.getName();
        currVersion.description = "Symphony";
        currVersion.release = VersionProvider.getRelease();
        currVersion.revision = VersionProvider.getRevision();

        return currVersion;
    }

	/**
	 * @param iUserAction the iUserAction to set
	 */
	public synchronized void setiUserAction(int iUserAction) {
		this.iUserAction = iUserAction;
	}

	/**
	 * @return the iUserAction
	 */
	public synchronized int getiUserAction() {
		return this.iUserAction;
	}
}
