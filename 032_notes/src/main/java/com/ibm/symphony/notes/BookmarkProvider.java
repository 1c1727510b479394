/*
 * Stands in as a launcher bookmark provider that supplies no bookmarks: its queries return null or
 * false, and its list-editing and listener methods take no action. ContributionController
 * registers it through a generated extension while Notes launcher items are disabled. It removes
 * it again when they are re-enabled.
 */
package com.ibm.symphony.notes;

import com.ibm.rcp.ui.launcher.IBookmark;
import com.ibm.rcp.ui.launcher.IBookmarkProvider;
import com.ibm.rcp.ui.launcher.IBookmarkProviderListener;

import java.util.List;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;

public class BookmarkProvider implements IBookmarkProvider
{

    public BookmarkProvider()
    {
    }

    /**
     * Hides four open-in-new-window entries: two ids under the jfaceex launcher prefix and two
     * under the ui launcher prefix. It sets them invisible rather than removing them from the
     * menu. Each lookup is null-checked because find returns null when the id is absent from this
     * menu.
     */
    public void menuAboutToShow(IMenuManager menu)
    {
		IContributionItem cItem = menu.find("com.ibm.rcp.jfaceex.launcher.openInNewWindowAction"); //$NON-NLS-1$
		if (cItem != null)
		{
			cItem.setVisible(false);
		}
		cItem = menu.find("com.ibm.rcp.jfaceex.launcher.alwaysOpenInNewWindowAction"); //$NON-NLS-1$
		if (cItem != null)
		{
			cItem.setVisible(false);
		}
		cItem = menu.find("com.ibm.rcp.ui.launcher.openInNewWindowAction"); //$NON-NLS-1$
		if (cItem != null)
		{
			cItem.setVisible(false);
		}
		cItem = menu.find("com.ibm.rcp.ui.launcher.alwaysOpenInNewWindowAction"); //$NON-NLS-1$
		if (cItem != null)
		{
			cItem.setVisible(false);
		}
    }

	public List populate(int arg0)
	{
		return null;
	}

	public void addBookmarkProviderListener(IBookmarkProviderListener arg0)
	{
	}

	public IBookmark createBookmark(int arg0, boolean arg1)
	{
		return null;
	}

	public void removeBookmarkProviderListener(IBookmarkProviderListener arg0)
	{
	}

	public void add(IBookmark arg0)
	{
	}

	public void insertAfter(IBookmark arg0, IBookmark arg1)
	{
	}

	public void insertBefore(IBookmark arg0, IBookmark arg1)
	{
	}

	public void move(IBookmark arg0, int arg1)
	{
	}

	public void moveAfter(IBookmark arg0, IBookmark arg1)
	{
	}

	public void moveBefore(IBookmark arg0, IBookmark arg1)
	{
	}

	public void remove(IBookmark arg0)
	{
	}

	public IBookmark getStartupFolder()
	{
		return null;
	}

	public IBookmark getHomepage()
	{
		return null;
	}

	public boolean isDirty(int arg0)
	{
		return false;
	}

	public void setHomepage(IBookmark arg0)
	{
	}


}
