/*
 * Runs periodic auto saves of one editor view into a separate file under the auto-save location,
 * named as a file URL. A Timer runs SaveTask at a fixed rate, and each run calls save(), which
 * writes the view through saveTo into the target document. Afterwards it reports the time taken to
 * a SysTimeMonitor thread, which can restart the schedule when the system clock jumps. A static
 * list of names in use, shared by every instance, stops two documents from picking the same
 * auto-save file. An editor action listener, registered in start and removed in cancel, moves or
 * deletes that file on Save and SaveAs.
 */
package com.ibm.symphony.autosave.internal;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.DocumentFactory;
import com.ibm.symphony.ui.common.EditorAction;
import com.ibm.symphony.ui.common.IDocumentable;
import com.ibm.symphony.ui.common.IEditorActionListener;
import com.ibm.symphony.ui.views.SEditorAbstractView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.part.ViewPart;

public class AutoSaver {
	/**
	 * Timer task that runs one auto save and reports its duration to the
	 * system time monitor.
	 */
	static class SaveTask extends TimerTask {
		/**
		 * Called from the timer thread, so the save runs outside the thread that built the
		 * AutoSaver.
		 */
		final AutoSaver autoSaver;
		SaveTask(AutoSaver autoSaver) {
			this.autoSaver = autoSaver;
		}
		public void run() {
			long savingStartTime = System.currentTimeMillis();
			autoSaver.save();
			long savingEndTime = System.currentTimeMillis();
			// The save's own duration is passed on, so the monitor can subtract it when it judges
			// the gap since its last check.
			autoSaver.timeMonitor.forwardMonitor(savingEndTime - savingStartTime);
		}
	}

	/**
	 * Created lazily in start and replaced once it has stopped, because a Java thread can be
	 * started only once.
	 */
	private SysTimeMonitor timeMonitor = null;
	
	// when set, the auto-saved file is kept on cancel
	private boolean isConnectionLost;
	private boolean started = false;

	/**
	 * Full file URL of the current auto-save target, as built by seekUnusedName.
	 */
	private String autoSavedDocumentName = null;
	/**
	 * Previous target after a rename; its file is deleted and its name released after the next
	 * successful save, or on a full cancel.
	 */
	private String oldName = null;

	private static final Logger logger = Logger.getLogger(AutoSaver.class
			.getPackage().getName());
	private static final String CLASS_NAME = AutoSaver.class.getName();
	private static final String NAME_PREFIX = new StringBuffer("file:///")
	    .append(AutoSaveManager.getAutoSaveLocation().toOSString().replaceAll(
	        "\\\\", "/")).toString();
	/**
	 * Static and synchronized, because every AutoSaver shares it and saves run on timer threads.
	 */
	private static List nameUsed = Collections.synchronizedList(new ArrayList());
	private SEditorAbstractView view;
	private IEditorActionListener actionlistener;
	private ISlideShowDetector detector;
	/**
	 * Set by preSave and cleared by postSave, so an overlapping run only logs and returns.
	 */
	private boolean saving = false;

	private Timer timer;

	public AutoSaver(ViewPart view) {
		this(view, null);
	}

	public AutoSaver(ViewPart view, ISlideShowDetector detector) {
		this.view = (SEditorAbstractView) view;
		this.detector = detector;
		this.isConnectionLost = false;
		Document document = (Document) view.getAdapter(Document.class);
		String strFileName = document.getAutoSaveName();
		// Fails with IllegalArgumentException when the document has no auto-save name.
		setTargetFileName2(strFileName);

		this.actionlistener = new IEditorActionListener() {
			public void handleAction(EditorAction event) {
				switch (event.eventType) {
					case EditorAction.Save :
					case EditorAction.SaveAs :
	
						// Save and SaveAs both delete the current auto saved file. Only SaveAs
						// also picks a new target name.
						deleteAutoSavedDoc(getTargetFileName());
						// SaveAs carries the new target document
						if (EditorAction.SaveAs == event.eventType) {
							// Only the last path segment is kept. For example, /home/u/a.odt gives
							// a.odt, which becomes the new name under the auto-save location.
							String fullPath = new File(event.newDocument
							    .getURI()).getAbsolutePath();
							int idx = fullPath.lastIndexOf(File.separator);
							if (idx > -1) {
								setTargetFileName2(fullPath.substring(idx + 1));
							}
						}
				}
			}

		};
	}

	protected void save() {
		logger.entering(CLASS_NAME, "save"); //$NON-NLS-1$
		if (view != null) {
			// Nothing is written when the content has no unsaved auto-save changes, or while
			// another save is still running.
			if (!view.isContentAutoSavingDirty() || saving) {
				if (saving) {
					logger.info("There is another thread saving this file"); //$NON-NLS-1$
				}
			} else {
				boolean slideShowMode = (detector == null ? false : detector
						.isRunningSlideShow());
				if (!slideShowMode) {
					try {
						IPath path = new Path(new URL(getTargetFileName())
								.getPath());
						// Refuses to overwrite a file that is currently open as a document.
						if (AutoSaveManager.isDocumentOpened(path.toOSString())) {
							logger.severe("Unable overwrite an opened document"); //$NON-NLS-1$
							return;
						}
					} catch (MalformedURLException e) {
						// ignored, the save below handles a bad URL
					}
					// The flag's value from before the save is kept, so on failure it is reset
					// only if it was off before.
					boolean prevInAutoSaveFlag = view.getInAutoSaveFlag();
					try {
						preSave();
						String path4Uri = new URL(getTargetFileName())
								.getPath();
						final Document doc = DocumentFactory.create(new File(
								path4Uri).toURI(), Collections.EMPTY_MAP);

						view.setInAutoSaveFlag(true);
						
						view.saveTo(doc);
						
						view.setInAutoSaveFlag(false);
						
						logger.info(path4Uri);
						// The old target's file is deleted only after the new one has been
						// written.
						handleOldName();
					} catch (Exception e) {
						if (!prevInAutoSaveFlag)
						{
							view.setInAutoSaveFlag(false);
						}
						logger.log(Level.SEVERE, "Something happens", e); //$NON-NLS-1$
					} finally {
						// Always clears the saving flag, even after a failure, so later timer runs
						// are not blocked.
						postSave();
					}
				}
			}
		} else {
			logger.info("document is null"); //$NON-NLS-1$
			this.timer.cancel();
		}
		logger.exiting(CLASS_NAME, "save"); //$NON-NLS-1$
	}

	private void preSave() {
		saving = true;
	}

	private void postSave() {
		saving = false;
	}

	private void handleOldName() {
		if (this.oldName != null) {
			deleteAutoSavedDoc(this.oldName);
			nameUsed.remove(this.oldName);
			this.oldName = null;
		}
	}

	/**
	 * Turns the URL into a file path and deletes the file if it exists. Errors are logged, not
	 * thrown.
	 */
	protected void deleteAutoSavedDoc(String url) {
		logger.entering(CLASS_NAME, "deleteAutoSavedDoc"); //$NON-NLS-1$
		try {
			File file = new File(new URL(url)
					.getPath());
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		logger.exiting(CLASS_NAME, "deleteAutoSavedDoc"); //$NON-NLS-1$
	}

	public void start(long delay, long period, boolean intervalChanged) {
		logger.entering(CLASS_NAME, "start"); //$NON-NLS-1$
		// Any running timer is stopped first, so a restart never leaves two timers. With period 0
		// or less the method only cancels.
		cancel(intervalChanged);
		if (period > 0) {
			timer = new Timer();
			// The timer uses fixed-rate scheduling, so after a late run the next runs catch up
			// instead of drifting.
			timer.scheduleAtFixedRate(new SaveTask(this), delay, period);

			// A stopped monitor has ended its thread, so a new one takes over.
			if (timeMonitor == null || timeMonitor.isMonitorStop()) {
				timeMonitor = new SysTimeMonitor(this);
				timeMonitor.setDaemon(true);
			}
			timeMonitor.setPeriod(period);
			// The monitor is started only once: a running one just gets the new period.
			if (timeMonitor.isMonitorStop()) {
				timeMonitor.setMonitorStart();
				try {
					timeMonitor.start();
				} catch (Exception ex) {
					logger.severe(ex.getMessage());
				}
			}
		    
			started = true;
			if (this.view != null) {
				IDocumentable documentable = (IDocumentable) this.view
						.getAdapter(IDocumentable.class);
				documentable.registerActionListener(this.actionlistener);
			}

			// The name is registered again, because cancel2 may have released it.
			if (!nameUsed.contains(this.autoSavedDocumentName)) {
				nameUsed.add(this.autoSavedDocumentName);
			}
		}
		logger.exiting(CLASS_NAME, "start"); //$NON-NLS-1$
	}

	public void cancel(boolean intervalChanged) {
		logger.entering(CLASS_NAME, "cancel"); //$NON-NLS-1$
		if (started) {
			timer.cancel();
			started = false;
			// True means only the schedule is changing: the monitor keeps running and the files
			// are left in place. False is a full stop that also deletes the old and current
			// auto-save files.
			if (intervalChanged == false) {
				timeMonitor.stopMonitor();
				handleOldName();
				// When the connection is lost, the current auto-save file is kept so it can be
				// recovered.
				if (isConnectionLost == false) {
					deleteAutoSavedDoc(getTargetFileName());
				}
			}
			// The listener is removed in both cases, and start adds it again.
			if (actionlistener != null) {
				IDocumentable documentable = (IDocumentable) this.view
						.getAdapter(IDocumentable.class);
				documentable.removeActionListener(this.actionlistener);
			}
		}
		logger.exiting(CLASS_NAME, "cancel"); //$NON-NLS-1$

	}
	/**
	 * A full stop that also releases the target name, so another document may take it.
	 */
	public void cancel2() {
		this.cancel(false);
		nameUsed.remove(this.autoSavedDocumentName);
	}

	public void setConnectionLost(boolean bLost) {
		this.isConnectionLost = bLost;
	}

	private String getTargetFileName() {
		return autoSavedDocumentName;
	}

	private void setTargetFileName2(String name) {
		logger.entering(CLASS_NAME, "setTargetFileName2"); //$NON-NLS-1$
		if (name == null) {
			throw new IllegalArgumentException("name argument can't be null"); //$NON-NLS-1$
		}
		if (this.autoSavedDocumentName != null) {

			// Setting the same name again is a no-op. This keeps the existing file and stops the
			// current name from being recorded as the old one.
			if (this.autoSavedDocumentName.equals(new StringBuffer(NAME_PREFIX)
					.append("/").append(name).toString())) { //$NON-NLS-1$
				return;
			}
			this.oldName = this.autoSavedDocumentName;

		}
		this.autoSavedDocumentName = seekUnusedName(name);
		nameUsed.add(this.autoSavedDocumentName);
		logger.exiting(CLASS_NAME, "setTargetFileName2"); //$NON-NLS-1$
	}

	/**
	 * Builds the URL under the auto-save location and prefixes it with "(n) " while a file or a
	 * registered name clashes. For example, a.odt becomes (1) a.odt, then (2) a.odt. Each try
	 * starts again from the base name, so prefixes do not stack up.
	 */
	private String seekUnusedName(String name) {
		String targetName = new StringBuffer(NAME_PREFIX).append("/") //$NON-NLS-1$
				.append(name).toString();
		try {
			File file = new File(new URL(targetName)
					.getPath());

			int i = 1;
			// prefix the name with "(n) " until no file or registered name clashes
			while (file.exists() || nameUsed.contains(targetName)) {
				targetName = new StringBuffer(NAME_PREFIX).append("/") //$NON-NLS-1$
						.append(name).toString();
				String part1 = targetName.substring(targetName
						.lastIndexOf("/") + 1); //$NON-NLS-1$
				String part2 = targetName.substring(0, targetName
						.lastIndexOf("/")); //$NON-NLS-1$

				targetName = new StringBuffer(part2).append("/(").append(i++) //$NON-NLS-1$
						.append(") ").append(part1).toString(); //$NON-NLS-1$
				file = new File(new URL(targetName)
						.getPath());
			}
			return targetName;
		} catch (MalformedURLException ex) {
			// A malformed URL yields the localized text for "Unknown Type" instead of a path.
			targetName = Messages.getString("Unknown Type");//$NON-NLS-1$	
		}
		return targetName;
	}

}
