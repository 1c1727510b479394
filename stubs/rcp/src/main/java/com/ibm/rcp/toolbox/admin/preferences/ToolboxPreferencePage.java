/*
 * Stand-in for the vendor platform's tool-box preference page: whether the tool box shows, kept in
 * the catalog's preferences.
 */
package com.ibm.rcp.toolbox.admin.preferences;

import com.ibm.rcp.toolbox.admin.CatalogManager;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * One check box edits toolboxvisibleChild in the catalog node's instance preferences; init ignores
 * the workbench.
 */
public class ToolboxPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    public ToolboxPreferencePage() {
        super(GRID);
        setPreferenceStore(new ScopedPreferenceStore(InstanceScope.INSTANCE, CatalogManager.CATALOG_NODE));
    }

    public void init(IWorkbench workbench) {
    }

    protected void createFieldEditors() {
        addField(new BooleanFieldEditor("toolboxvisibleChild", "Show the tool box", getFieldEditorParent())); //$NON-NLS-1$
    }
}
