package com.ibm.symphony.ui.common;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.IWorkbenchActivitySupport;

/**
 * Collects activities to enable or disable and applies them together to the workbench's enabled
 * activities, so a set of changes updates the contributions once.
 */
public final class ActivityController {

	public static final ActivityController INSTANCE = new ActivityController();

	private final Set<String> enabling = new HashSet<String>();

	private final Set<String> disabling = new HashSet<String>();

	private ActivityController() {
	}

	/** The activity is enabled at the next update. */
	public synchronized void enable(String activityId) {
		disabling.remove(activityId);
		enabling.add(activityId);
	}

	/** The activity is disabled at the next update. */
	public synchronized void disable(String activityId) {
		enabling.remove(activityId);
		disabling.add(activityId);
	}

	/** Applies the changes collected since the last update. */
	@SuppressWarnings("unchecked")
	public synchronized void update() {
		IWorkbenchActivitySupport support = PlatformUI.getWorkbench().getActivitySupport();
		Set<String> enabled = new HashSet<String>(support.getActivityManager().getEnabledActivityIds());
		enabled.addAll(enabling);
		enabled.removeAll(disabling);
		enabling.clear();
		disabling.clear();
		support.setEnabledActivityIds(enabled);
	}
}
