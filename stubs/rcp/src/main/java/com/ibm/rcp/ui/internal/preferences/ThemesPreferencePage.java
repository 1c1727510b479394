/*
 * Stand-in for the vendor platform's Themes preference page: the workbench's theme, chosen among
 * the themes of the workbench's theme manager.
 */
package com.ibm.rcp.ui.internal.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.themes.IThemeDescriptor;
import org.eclipse.ui.themes.IThemeManager;

/**
 * Offers the default and each registered theme id in a read-only combo, preselecting the current
 * one, else the first; OK applies it.
 */
public class ThemesPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

    private IThemeManager themes;

    private Combo combo;

    public void init(IWorkbench workbench) {
        themes = workbench.getThemeManager();
        noDefaultAndApplyButton();
    }

    protected Control createContents(Composite parent) {
        combo = new Combo(parent, SWT.READ_ONLY);
        combo.add(IThemeManager.DEFAULT_THEME);
        for (IThemeDescriptor theme : WorkbenchPlugin.getDefault().getThemeRegistry().getThemes()) {
            combo.add(theme.getId());
        }
        ITheme current = themes.getCurrentTheme();
        combo.select(Math.max(0, combo.indexOf(current.getId())));
        return combo;
    }

    public boolean performOk() {
        themes.setCurrentTheme(combo.getText());
        return true;
    }
}
