/*
 * Keeps menu and command changes, recorded per document type, in step with the active workbench
 * view. When a view of another type becomes active, the changes for the type being left are undone
 * and those for the entering type are applied. One shared instance receives part events.
 * partDeactivated stores the type being left, and partActivated compares it with the type
 * entering, so the code depends on deactivation being reported before activation. reDo walks the
 * superclass's recorded list forward and reStore walks it backward. Several cases swap a command's
 * handler and then ask the workbench command service to refresh the elements bound to that id, so
 * the menus show the new state.
 */
package com.ibm.symphony.javaapi.ui.internal;

import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.ui.SymphonyUI;
import com.ibm.symphony.javaapi.ui.actions.Action;
import com.ibm.symphony.javaapi.ui.actions.internal.ActionImpl;
import com.ibm.symphony.javaapi.ui.internal.handlers.ChangeTextHandler;
import com.ibm.symphony.javaapi.ui.internal.handlers.MacroExecutionHandler;
import com.ibm.symphony.javaapi.ui.internal.handlers.MenuItemDisableHandler;
import com.ibm.symphony.ui.views.SEditorAbstractView;

import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManagerOverrides;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Its callbacks only run once the instance has been added as a part listener; the recorded lists
 * it replays come from the TypePropertyChangeRecorder superclass.
 */
public class ViewTypeMonitor extends TypePropertyChangeRecorder implements
		IPartListener {
	/**
	 * Created eagerly; getMonitor builds a new instance only if this non-final, package-visible
	 * field has been set to null.
	 */
	static ViewTypeMonitor recorder = new ViewTypeMonitor();

	public static ViewTypeMonitor getMonitor() {
		if (recorder == null)
			recorder = new ViewTypeMonitor();

		return recorder;
	}

	/**
	 * Type of the view last deactivated, or -1 for a view getViewType does not recognise; it stays
	 * 0 until the first view deactivation sets it.
	 */
	private int leavingViewType;
	/**
	 * Lets partDeactivated add the count from SymphonyUI.getViews() to openedView only once, on
	 * the first editor view deactivation.
	 */
	private boolean firstTime = true;
	/**
	 * Counts open editor views: raised on open and on that first deactivation, lowered on close,
	 * never below zero.
	 */
	private int openedView = 0;

	/**
	 * ICommandService class, loaded by name on first need in any reDo or reStore branch and reused
	 * afterwards; a ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class commandServiceClass;

	private ViewTypeMonitor() {
	}

	// Applies the recorded property changes for the given view type.
	protected void reDo(int viewType) {
		// -1 is the type getViewType gives to any other view, so there is nothing to apply.
		if (viewType == -1) {
			return;
		}

		List changeList = getPropertyChangeList(viewType);
		// A null list means no changes were recorded for this type.
		if (changeList == null)
			return;

		for (int i = 0; i < changeList.size(); i++) {

			TypePropertyChange pc = (TypePropertyChange) changeList.get(i);
			// As this switch applies them: ADD shows an item, REMOVE removes one, IS_VISIBLE hides
			// the source, ENABLE wraps the command handler in a disabling handler, TEXT replaces
			// text, MACRO binds a macro; reStore undoes each of them.
			switch (pc.type) {
			case PropertyChange.ADD:
				IMenuManager source = (IMenuManager) pc.source;
				IContributionItem item = (IContributionItem) pc.newValue;
				item.setVisible(true);
				// The source is updated first, then every ancestor MenuManager up to the root, so
				// the item also shows through the parent menus; the casts assume the source and
				// its parents are MenuManagers.
				source.update(true);
				MenuManager manager = (MenuManager) ((MenuManager) source)
						.getParent();
				while (manager != null) {
					manager.update(true);
					manager = (MenuManager) manager.getParent();
				}
				break;
			case PropertyChange.REMOVE:
				source = (IMenuManager) pc.source;
				item = (IContributionItem) pc.newValue;
				// The position is not kept here; reStore reinserts the item using the index stored
				// in the change.
				source.remove(item);
				source.update(true);
				break;

			case PropertyChange.IS_VISIBLE:
				if (pc.source instanceof MenuManager) {
					MenuManager theManager = (MenuManager) pc.source;
					theManager.setVisible(false);
					theManager.update(true);
					if (theManager.getParent() != null)
						theManager.getParent().update(true);
				} else {
					ContributionItem theItem = (ContributionItem) pc.source;
					theItem.setVisible(false);
					if (theItem.getParent() != null)
						theItem.getParent().update(true);
				}

				break;

			case PropertyChange.ENABLE:
				// Menu managers are skipped here; only items with an attached action get the
				// disabling handler.
				if(pc.addition!=null&&!(pc.source instanceof MenuManager)){
					Action action = (Action) pc.addition;
					if(action instanceof ActionImpl){
						Command command = ((ActionImpl)action).getCommand();
						IHandler handler = command.getHandler();
						// This check keeps a second apply from nesting a disable handler inside
						// another, since reStore unwraps only one level through getPreHandler.
						if(!(handler instanceof MenuItemDisableHandler)){
							command.setHandler(new MenuItemDisableHandler(handler));
							IWorkbench workbench = PlatformUI.getWorkbench();
							Class serviceClass = commandServiceClass;
							if (serviceClass == null)
							{
								try
								{
									serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
								}
								catch (ClassNotFoundException e)
								{
									throw new NoClassDefFoundError(e.getMessage());
								}
								
								commandServiceClass = serviceClass;
							}
							
							ICommandService commandService = (ICommandService) workbench
									.getService(serviceClass);
							// Refreshing by the action's id makes the menu elements bound to it
							// re-read their state from the new handler.
							commandService.refreshElements(action.getId(), null);
						}
					
					}
				}
			
				break;
			case PropertyChange.TEXT:
				if (pc.source instanceof MenuManager) {
					MenuManager tcSource = (MenuManager) pc.source;
					final String newString = (String) pc.newValue;
					// Only getText is overridden; each other method returns null, which leaves
					// that property to the item itself.
					tcSource.setOverrides(new IContributionManagerOverrides() {
						public Boolean getVisible(IContributionItem item) {
							return null;
						}
						public Integer getAccelerator(IContributionItem item) {
							return null;
						}

						public String getAcceleratorText(IContributionItem item) {
							return null;
						}

						public Boolean getEnabled(IContributionItem item) {
							return null;
						}

						public String getText(IContributionItem item) {
							return newString;
						}
					});
					// Updating the "text" property makes the manager re-read its label through the
					// new overrides.
					tcSource.update("text");
				} else {
					String newText = (String) pc.newValue;
					
					
					if(pc.addition!=null){
						Action action = (Action) pc.addition;
						if(action==null)
							return;
						if(action instanceof ActionImpl){
							Command command = ((ActionImpl)action).getCommand();
							IHandler handler = command.getHandler();
							// Temporarily swap in a text handler so the refresh picks up the new text.
							command.setHandler(new ChangeTextHandler(newText));
							IWorkbench workbench = PlatformUI.getWorkbench();
							Class serviceClass = commandServiceClass;
							if (serviceClass == null)
							{
								try
								{
									serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
								}
								catch (ClassNotFoundException e)
								{
									throw new NoClassDefFoundError(e.getMessage());
								}
								
								commandServiceClass = serviceClass;
							}
							ICommandService commandService = (ICommandService) workbench
									.getService(serviceClass);
							commandService.refreshElements(action.getId(), null);

							// The original handler goes back right after the refresh, so command
							// execution is unchanged and only the shown text differs.
							command.setHandler(handler);
						}
					
					}

				}

				break;
			case PropertyChange.MACRO:
				if(pc.addition!=null)
				{
					Action action = (Action) pc.addition;
					if(action instanceof ActionImpl)
					{
						ActionImpl impl = (ActionImpl)action;
						Command command = impl.getCommand();
						// A disabled command gets no macro; if its handler is already a
						// MacroExecutionHandler, only the macro id is replaced, and no refresh
						// happens.
						if(command.isEnabled())
						{
							IHandler handler = impl.getCommand().getHandler();
							if(handler instanceof MacroExecutionHandler)
							{
								MacroExecutionHandler macroHandler = (MacroExecutionHandler) handler;
								macroHandler.setMacroId((String)pc.newValue);
							}
							else
							{
								// The existing handler is wrapped so that reStore can recover it
								// through getPreHandler; this refresh uses the command's id
								// instead of the action's id.
								command.setHandler(new MacroExecutionHandler((String)pc.newValue,handler));
								
								IWorkbench workbench = PlatformUI.getWorkbench();
								Class serviceClass = commandServiceClass;
								if (serviceClass == null)
								{
									try
									{
										serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
									}
									catch (ClassNotFoundException e)
									{
										throw new NoClassDefFoundError(e.getMessage());
									}
									
									commandServiceClass = serviceClass;
								}
								ICommandService commandService = (ICommandService) workbench
										.getService(serviceClass);
								commandService.refreshElements(command.getId(), null);
							}
						}
						
					}
				}
				break;
			}
			// After each change, the parent of a MenuManager source is updated as well, whatever
			// the change type.
			if (pc.source instanceof MenuManager) {
				MenuManager manager2 = (MenuManager) pc.source;
				if (manager2.getParent() != null)
					manager2.getParent().update(true);
			}
		}

	}

	// Reverts the recorded property changes for the given view type, in reverse order.
	protected void reStore(int viewType, boolean closed) {
		if (viewType == -1) {
			return;
		}

		List changeList = getPropertyChangeList(viewType);

		if (changeList == null)
			return;

		// Undoing from the end means later changes are reverted first: for a list [ADD x, TEXT t],
		// TEXT t is reverted before ADD x.
		for (int i = changeList.size() - 1; i >= 0; i--) {

			TypePropertyChange pc = (TypePropertyChange) changeList.get(i);
			if (pc != null) {
				switch (pc.type) {
				case PropertyChange.ADD:
					IMenuManager source = (IMenuManager) pc.source;
					IContributionItem item = (IContributionItem) pc.newValue;
					// An added item is only hidden, not removed, so a later reDo can show the same
					// item again.
					item.setVisible(false);
					source.update(true);

					break;
				case PropertyChange.REMOVE:
					source = (IMenuManager) pc.source;
					item = (IContributionItem) pc.newValue;
					int index = pc.index;
					IContributionItem afterItem = null;
					// Reinserts the removed item near its old position; an index past the end
					// (or an empty menu) appends it after the last item. With a negative index
					// the item is not put back.
					if (index >= 0) {
						// Worked example: with items [a, b, c], index 5 appends the item after c,
						// while index 1 inserts it before b, so it is back at position 1.
						if (index > source.getItems().length - 1)
							source.add(item);
						else {
							afterItem = source.getItems()[index];
							source.insertBefore(afterItem.getId(), item);
						}
					}
					source.update(true);
					break;
				case PropertyChange.IS_VISIBLE:
					if (pc.source instanceof MenuManager) {
						MenuManager theManager = (MenuManager) pc.source;
						theManager.setVisible(true);
						theManager.update(true);
						if (theManager.getParent() != null)
							theManager.getParent().update(true);
						else
							System.err.println(theManager.getId());
					} else {
						ContributionItem theItem = (ContributionItem) pc.source;
						theItem.setVisible(true);
						if (theItem.getParent() != null)
							theItem.getParent().update(true);
					}

					break;

				case PropertyChange.ENABLE:
					if(pc.addition!=null&&!(pc.source instanceof MenuManager)){
						Action action = (Action) pc.addition;
						if(action instanceof ActionImpl){
							Command command = ((ActionImpl)action).getCommand();
							IHandler handler = command.getHandler();
							// If the current handler is not a disable wrapper, nothing is changed.
							if (handler instanceof MenuItemDisableHandler) {
								MenuItemDisableHandler mieHandler = (MenuItemDisableHandler) handler;
								command.setHandler(mieHandler.getPreHandler());
								IWorkbench workbench = PlatformUI.getWorkbench();
								Class serviceClass = commandServiceClass;
								if (serviceClass == null)
								{
									try
									{
										serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
									}
									catch (ClassNotFoundException e)
									{
										throw new NoClassDefFoundError(e.getMessage());
									}
									
									commandServiceClass = serviceClass;
								}
								
								ICommandService commandService = (ICommandService) workbench
										.getService(serviceClass);
								commandService.refreshElements(action.getId(), null);
							}
						}
					}
					break;
				case PropertyChange.TEXT:
					if (pc.source instanceof MenuManager) {
						MenuManager tcSource = (MenuManager) pc.source;
						// The text in force before the change was recorded is brought back through
						// a new overrides object that stays installed on the manager.
						final String oldString = (String) pc.oldValue;
						tcSource.setOverrides(new IContributionManagerOverrides() {
							public Boolean getVisible(IContributionItem item) {
								return null;
							}
							public Integer getAccelerator(IContributionItem item) {
								return null;
							}

							public String getAcceleratorText(IContributionItem item) {
								return null;
							}

							public Boolean getEnabled(IContributionItem item) {
								return null;
							}

							public String getText(IContributionItem item) {
								return oldString;
							}
						});
						tcSource.update("text");
					} else {
						String oldText = (String) pc.oldValue;
						
						
						if(pc.addition!=null){
							Action action = (Action) pc.addition;
							if(action==null)
								return;
							if(action instanceof ActionImpl){
								Command command = ((ActionImpl)action).getCommand();
								IHandler handler = command.getHandler();
								// As in reDo, the handler is swapped only for the refresh and put
								// back afterwards.
								command.setHandler(new ChangeTextHandler(oldText));
								IWorkbench workbench = PlatformUI.getWorkbench();
								Class serviceClass = commandServiceClass;
								if (serviceClass == null)
								{
									try
									{
										serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
									}
									catch (ClassNotFoundException e)
									{
										throw new NoClassDefFoundError(e.getMessage());
									}
									
									commandServiceClass = serviceClass;
								}
								
								ICommandService commandService = (ICommandService) workbench
										.getService(serviceClass);
								commandService.refreshElements(action.getId(), null);
								command.setHandler(handler);
							}
						
						}
					}

					break;
				case PropertyChange.MACRO:
					if(pc.addition!=null)
					{
						Action action = (Action) pc.addition;
						if(action instanceof ActionImpl)
						{
							ActionImpl impl = (ActionImpl)action;
							Command command = impl.getCommand();
							// As in reDo, a disabled command is left alone, and so is a handler
							// that is not a MacroExecutionHandler.
							if(command.isEnabled())
							{
								IHandler handler = command.getHandler();
								if(handler instanceof MacroExecutionHandler)
								{
									MacroExecutionHandler macroHandler = (MacroExecutionHandler) handler;
									// Unwrapping one level gives back the handler that reDo
									// wrapped.
									command.setHandler(macroHandler.getPreHandler());
									IWorkbench workbench = PlatformUI.getWorkbench();
									Class serviceClass = commandServiceClass;
									if (serviceClass == null)
									{
										try
										{
											serviceClass = Class.forName("org.eclipse.ui.commands.ICommandService");
										}
										catch (ClassNotFoundException e)
										{
											throw new NoClassDefFoundError(e.getMessage());
										}
										
										commandServiceClass = serviceClass;
									}
									ICommandService commandService = (ICommandService) workbench
										.getService(serviceClass);
									commandService.refreshElements(command.getId(), null);
									
								}
								
								
							}
							
						}
					}
					break;
				default:
					break;
				}
			}
			if (pc.source instanceof MenuManager) {
				MenuManager manager2 = (MenuManager) pc.source;
				if (manager2.getParent() != null)
					manager2.getParent().update(true);
			}
		}

	}

	/**
	 * Example: going from a CalcView to a WriterView calls reStore for SPREADSHEET_TYPE, then reDo
	 * for DOCUMENT_TYPE. A second view of the same type changes nothing, and a part that is not a
	 * view is ignored.
	 */
	public void partActivated(IWorkbenchPart part) {
		int enteringViewType = -1;
		
		if (part instanceof IViewPart) {
			enteringViewType = getViewType((IViewPart) part);
			if (part instanceof SEditorAbstractView) {

				if (enteringViewType != leavingViewType) {
					// The guard skips reStore for an unrecognised leaving view, although reStore
					// itself also returns early on -1.
					if (leavingViewType != -1)
						reStore(leavingViewType, false);

					reDo(enteringViewType);
				}
			} else {
				// A view that is not an editor view only undoes the leaving type's changes;
				// nothing is applied for it.
				if (enteringViewType != leavingViewType)
					reStore(leavingViewType, false);
			}
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		// Only editor views count, and the count never drops below zero.
		if (part instanceof SEditorAbstractView && openedView > 0)
			--openedView;
	}

	public void partDeactivated(IWorkbenchPart part) {

		if (part instanceof IViewPart) {
			// Stored for the partActivated call that follows, which uses it to decide what to
			// undo.
			leavingViewType = getViewType((IViewPart) part);
			if (part instanceof SEditorAbstractView && firstTime) {
				firstTime = false;
				// On the first editor deactivation, the number of views SymphonyUI reports is
				// added to the count.
				openedView += SymphonyUI.getViews().length;
			}
		}
	}

	public void partOpened(IWorkbenchPart part) {
		if (part instanceof SEditorAbstractView) {
			// Each opened editor view adds one to the count.
			openedView++;
		}
	}

	// Maps the view's simple class name to a document type, or -1 for any other view.
	protected int getViewType(IViewPart part) {

		// Overwritten in every branch below, so this starting 0 is never returned.
		int type = 0;
		// Only the simple class name counts, so a subclass with another name maps to -1. For
		// example, "a.b.CalcView" becomes "CalcView" and maps to SPREADSHEET_TYPE, and a name
		// without a dot is kept whole.
		String id = part.getClass().getName();
		String currentViewType = id.substring(id.lastIndexOf(".") + 1);

		// Three names are matched exactly, case included; any other name gives -1.
		if (currentViewType.equals("WriterView")) {
			type = Constant.DOCUMENT_TYPE;
		} else if (currentViewType.equals("CalcView")) {

			type = Constant.SPREADSHEET_TYPE;
		} else if (currentViewType.equals("ImpressView")) {
			type = Constant.PRESENTATION_TYPE;
		} else {
			type = -1;
		}
		return type;
	}
}
