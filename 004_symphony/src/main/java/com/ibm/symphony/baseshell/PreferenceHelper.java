/*
 * Opens a non-blocking workbench preference dialog in one of two forms. The full form uses the
 * workbench preference manager when the default-scope com.ibm.symphony "filter" setting is false
 * and the product id matches one of two brandings. Otherwise a reduced manager is built from the
 * document editors node, sometimes the themes page, and those root nodes whose ids come from an
 * extension point. Those ids and nodes are cached in static lists that are filled once and guarded
 * by two flags. getPreferences must run before getPreferenceNodeList because the latter reads its
 * list. After opening, the document editors node is expanded if it is a top-level item.
 */
package com.ibm.symphony.baseshell;

import com.ibm.symphony.ui.common.ProductHelper;
import com.ibm.symphony.javaapi.internal.WindowHelper;

import java.util.ArrayList;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.dialogs.WorkbenchPreferenceDialog;

public class PreferenceHelper {
	/**
	 * Ids from com.ibm.symphony.personality.preference contributions. It is static, so every
	 * instance shares it.
	 */
	static ArrayList preferenceList = new ArrayList();
	/**
	 * Root preference nodes whose ids appear in preferenceList, kept in root sub-node order.
	 */
	static ArrayList preferenceNodeList = new ArrayList();
	static boolean isChecked = false;
	static boolean isNodeChecked = false;

	public void openPreferenceDialog() {
		openPreferenceDialog(null);
	}
	
	/**
	 * A null pageID opens the dialog on its default page. With no active workbench window nothing
	 * happens.
	 */
	public void openPreferenceDialog(String pageID) {
		PreferenceManager miniPrefMan = new PreferenceManager();
		PreferenceManager manager = PlatformUI.getWorkbench()
				.getPreferenceManager();
		IPreferenceNode node = null;
		Shell shell = null;
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window != null) {
			shell = window.getShell();

			// CheckState the pref filter
			IPreferencesService service = Platform.getPreferencesService();
			IEclipsePreferences root = (IEclipsePreferences) service
					.getRootNode().node(DefaultScope.SCOPE);
			IEclipsePreferences prefs = (IEclipsePreferences) root
					.node("com.ibm.symphony");
			// Read from DefaultScope, so only plugin defaults count here, not user-scope values.
			boolean isFilter = prefs.getBoolean("filter", false);

			if (!isFilter
					&& (Platform
							.getProduct()
							.getId()
							.equals(
									"com.ibm.symphony.standard.branding.symphony") || Platform
							.getProduct()
							.getId()
							.equals(
									"com.ibm.symphony.inotes.branding.symphony"))) {
				WorkbenchPreferenceDialog prefDialog = new WorkbenchPreferenceDialog(
						shell, manager);
				// Non-blocking, so open returns at once and openPage and the tree expansion can
				// run afterwards.
				prefDialog.setBlockOnOpen(false);
				if (pageID != null) {
					prefDialog.setBlockOnOpen(false);
					prefDialog.open();
					prefDialog.openPage(pageID, null);
				} else {
					prefDialog.open();
				}

				// get the document editor node
				node = manager
						.find("com.ibm.symphony.preferences.DocumentEditors");

				expandPreferencesOnOpen(prefDialog, node);
				return;
			} else {
				// With a null manager, the reduced dialog opens with an empty tree.
				if (manager != null) {
					// get the document editor node
					node = manager
							.find("com.ibm.symphony.preferences.DocumentEditors");
					miniPrefMan.addToRoot(node);
					// The themes page is added only outside the Symphony product and when the
					// active window is not a standalone leaf window.
					if (!ProductHelper.isSymphonyProduct()
							&& !WindowHelper
									.getInstance()
									.isStandAloneLeafWindow(
											PlatformUI.getWorkbench()
													.getActiveWorkbenchWindow())) {
						node = manager
								.find("com.ibm.rcp.ui.internal.preferences.ThemesPreferencePage");
						miniPrefMan.addToRoot(node);
					}

					// add the preference nodes from the package filter to the
					// mini root
					if (!isChecked) {
						getPreferences();
					}
					if (!isNodeChecked) {
						getPreferenceNodeList();
					}
					// These nodes go after the fixed ones added above.
					if (!preferenceNodeList.isEmpty()) {
						for (int i = 0; i < preferenceNodeList.size(); i++) {
							miniPrefMan
									.addToRoot((IPreferenceNode) preferenceNodeList
											.get(i));
						}
					}
				}

				// open the custom dialog
				WorkbenchPreferenceDialog prefDialog = new WorkbenchPreferenceDialog(
						shell, miniPrefMan);
				prefDialog.setBlockOnOpen(false);
				if (pageID != null) {
					prefDialog.open();
					prefDialog.openPage(pageID, null);
				} else {
					prefDialog.open();
				}

				node = manager
						.find("com.ibm.symphony.preferences.DocumentEditors");
				expandPreferencesOnOpen(prefDialog, node);
				return;
			}

		}
	}

	// expands preferences on open
	private void expandPreferencesOnOpen(WorkbenchPreferenceDialog prefDialog,
			IPreferenceNode node) {
		// get the tree from the dialog

		TreeViewer treeViewer = prefDialog.getTreeViewer();
		// Only top-level items are compared. expandToLevel with -1 expands the whole subtree of
		// the matching node.
		org.eclipse.swt.widgets.Tree tree = treeViewer.getTree();
		// get the top level root nodes from the tree
		TreeItem[] treeItems = tree.getItems();
		if (treeItems != null) {
			for (int i = 0; i < treeItems.length; i++) {
				TreeItem treeItem = treeItems[i];
				Object treeObject = treeItem.getData();
				if (treeObject instanceof IPreferenceNode) {
					IPreferenceNode currNode = (IPreferenceNode) treeObject;
					if (currNode.equals(node)) {
						// expand the node
						treeViewer.expandToLevel(node, -1);
					}
				}
			}
		}

	}

	// gets the preferences in the package filter
	private void getPreferences() {
		// An absent extension point still sets isChecked, leaving the list empty for good.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry
				.getExtensionPoint("com.ibm.symphony.personality.preference");
		if (extensionPoint != null) {
			IExtension[] extensions = extensionPoint.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement[] elements = extensions[i]
						.getConfigurationElements();
				for (int l = 0; l < elements.length; l++) {
					final String id = elements[l].getAttribute("id");
					// Elements without an id attribute are skipped. Duplicates are kept.
					if (id != null) {
						preferenceList.add(id);
					}
				}
			}
		}
		isChecked = true;
	}

	// gets the nodes to be added to the mini preference root
	private void getPreferenceNodeList() {
		// With no ids there is nothing to match, so the node list stays empty.
		if (preferenceList.isEmpty()) {
			isNodeChecked = true;
			return;
		}

		PreferenceManager manager = PlatformUI.getWorkbench()
				.getPreferenceManager();
		// Only root sub-nodes are compared, so nested pages with listed ids are not added.
		IPreferenceNode[] preferenceNode = manager.getRootSubNodes();

		for (int i = 0; i < preferenceNode.length; i++) {
			if (preferenceList.contains(preferenceNode[i].getId())) {
				preferenceNodeList.add(preferenceNode[i]);
			}
		}
		isNodeChecked = true;
	}

}
