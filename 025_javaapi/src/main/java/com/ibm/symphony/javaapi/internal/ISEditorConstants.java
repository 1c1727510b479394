package com.ibm.symphony.javaapi.internal;

/**
 * Constant definitions for ISEditor.
 */
public interface ISEditorConstants
{

    // ProductEditionInfo id. Used to identify whether it's Office product or LeafWin.

    public static final String PRODTOOLS_SCHEME_ID = "com.ibm.symphony.acceleratorConfiguration"; //$NON-NLS-1$

    /**
     * Same string as PERSONALITY_ID_PRODTOOLS_MAIN below. Change both together or comparisons
     * against the two constants will disagree.
     */
    public static final String PRODTOOLS_PERSONALITY = "com.ibm.productivity.tools.standalone.personality"; //$NON-NLS-1$

    /**
     * Not the same string as PERSONALITY_ID_PRODTOOLS_LEAF, which uses the standalone namespace,
     * so the two constants cannot replace each other.
     */
    public static final String LEAF_PRODTOOLS_PERSONALITY = "com.ibm.symphony.ui.leafWinPersonality"; //$NON-NLS-1$

    /**
     * Same string as PERSONALITY_ID_HANNOVER_MAIN below. Keep the two in step.
     */
    public static final String PLATFORM_PERSONALITY = "com.ibm.rcp.platform.personality"; //$NON-NLS-1$

    /**
     * A fourth personality id, next to the platform, main window and leaf window ids above.
     */
    public static final String DESIGNER_PERSONALITY = "com.ibm.designer.domino.personality"; //$NON-NLS-1$

    // EmptyPerspectiveID
    public static final String EMPTY_PERSPECTIVE_ID = "com.ibm.rcp.ui.perspectives.emptyperspective"; //$NON-NLS-1$

    /**
     * Perspective id for the document editor. It has one sibling for each editor type below.
     */
    public static final String WRITER_PERSPECTIVE_ID = "com.ibm.symphony.ui.documentperspective"; //$NON-NLS-1$

    /**
     * Perspective id for the spreadsheet editor.
     */
    public static final String SPREADSHEET_PERSPECTIVE_ID = "com.ibm.symphony.ui.spreadsheetperspective"; //$NON-NLS-1$

    /**
     * Perspective id for the presentation editor.
     */
    public static final String PRESENTATION_PERSPECTIVE_ID = "com.ibm.symphony.ui.presentationperspective"; //$NON-NLS-1$


    /**
     * Scope qualifier for the window management preferences. The navigation setting below is
     * stored under it.
     */
    public static final String WINDOW_MANAGEMENT_MODEL_SCOPE = "com.ibm.rcp.ui"; //$NON-NLS-1$
    /**
     * Key whose value is one of the three WINDOW_NAVIGATION_MODE_*_KEY strings.
     */
    public static final String WINDOW_NAVIGATION_PREFERENCE_STORE = "CURRENT_WINDOW_NAVIGATION_PREFERENCE"; //$NON-NLS-1$

    /**
     * Mode value that opens each file in a new window.
     */
    public static final String WINDOW_NAVIGATION_MODE_NEW_WINDOW_KEY = "NEW_WINDOW"; //$NON-NLS-1$

    /**
     * Mode value that opens each file in a new tab.
     */
    public static final String WINDOW_NAVIGATION_MODE_NEW_TAB_KEY = "NEW_TAB"; //$NON-NLS-1$


    /**
     * Mode value that groups tabs. It is the third allowed value of the navigation preference.
     */
    public static final String WINDOW_NAVIGATION_MODE_GROUPED_TAB_KEY = "GROUPED_TAB"; //$NON-NLS-1$

    /**
     * Same string as WINDOW_NAVIGATION_MODE_NEW_TAB_KEY, so the new-tab mode is used when nothing
     * is stored. It should stay equal to one of the mode keys.
     */
    public static final String DEFAULT_WINDOW_NAVIGATION_PREFERENCE_VALUE = "NEW_TAB"; //$NON-NLS-1$

    // View
    public static final String VIEW_MENUID = "com.ibm.rcp.ui.viewmenu";
    
    // Action mneu
    public static final String ACTIONS_MENUID = "com.ibm.rcp.ui.actionsmenu"; //$NON-NLS-1$ 

    // Application menu
    public static final String APPLICATIONS_MENUID = "com.ibm.rcp.ui.applicationsmenu";
    // Tools meun
    public static final String TOOLS_MENUID = "com.ibm.rcp.ui.toolsmenu"; //$NON-NLS-1$
    // File
    public static final String FILE_MENUID = "file"; //$NON-NLS-1$

    // Edit
    public static final String EDIT_MENUID = "edit"; //$NON-NLS-1$

    // Windows
    public static final String WINDOW_MENUID = "window"; //$NON-NLS-1$

    // Help
    public static final String HELP_MENUID = "help"; //$NON-NLS-1$
    
    // Export
    public static final String FILE_EXPORT = "ExportTo"; //$NON-NLS-1$

    // Print group
    public static final String FILE_PRINT_GROUP = "filePrintGroup";

    // Print end seperator
    public static final String FILE_PRINTEND_SEPARATOR = "filePrintEndSeparator";

    // The New menu of file menu.
    public static final String FILE_NEW_MENUID = "new"; //$NON-NLS-1$
    // The New group of file menu.
    public static final String FILE_NEW_GROUP = "fileNewGroup"; //$NON-NLS-1$
    // The open group of file menu
    public static final String FILE_OPEN_GROUP = "fileOpenGroup"; //$NON-NLS-1$ 

    // This group contains new from template menu
    public static final String FILE_NEW_TEMPLATE_MENUID = "NewFromTemp"; //$NON-NLS-1$
    // This group are for Exit
    public static final String FILE_EXIT_GROUP = "fileExitGroup"; //$NON-NLS-1$

    // The New Document from template action id.
    public static final String FILE_NEW_FROM_TEMPLATE_DOCUMENT = "com.ibm.symphony.ui.fromtmplate.Document"; //$NON-NLS-1$

    // The New Spreadsheet from template action id.
    public static final String FILE_NEW_FROM_TEMPLATE_SPREADSHEET = "com.ibm.symphony.ui.fromtmplate.Spreadsheet"; //$NON-NLS-1$

    // The New Presentation from template action id.
    public static final String FILE_NEW_FROM_TEMPLATE_PRESENTATION = "com.ibm.symphony.ui.fromtmplate.Presentation"; //$NON-NLS-1$

    // The Save action id.
    public static final String FILE_SAVE_ACTIONID = "com.ibm.symphony.core.ui.filemenu.Save";
    
    // The SaveAs action id.
    public static final String FILE_SAVEAS_ACTIONID = "com.ibm.symphony.core.ui.filemenu.SaveAs";

    // The New Document action id.
    public static final String FILE_NEW_DOCUMENT_ACTIONID = "com.ibm.symphony.ui.common.actions.newDocument"; //$NON-NLS-1$

    // The New Spreadsheet action id.
    public static final String FILE_NEW_SPREADSHEET_ACTIONID = "com.ibm.symphony.ui.common.actions.newSpreadsheet"; //$NON-NLS-1$

    //The New Presentation action id.
    public static final String FILE_NEW_PRESENTATION_ACTIONID = "com.ibm.symphony.ui.common.actions.newPresentation"; //$NON-NLS-1$

    // This group is for document properties and print properties
    public static final String FILE_PROPERTIES_GROUP = "filePropertiesGroup"; //$NON-NLS-1$
    // Action id - close action id
    public static final String FILE_LEAF_CLOSE_ACTIONID = "com.ibm.rcp.ui.filemenu.close"; //$NON-NLS-1$

    // Action id - exit action
    public static final String FILE_EXIT_ACTIONID = "com.ibm.rcp.ui.filemenu.exit"; //$NON-NLS-1$

    // The name of file menu separator.
    public static final String FILE_RECENT_FILES_SEPARATOR = "recent.file.sep"; //$NON-NLS-1$

    // The id of recent documents menu.
    public static final String FILE_RECENT_FILES_MENUID = "com.ibm.symphony.ui.recentFile"; //$NON-NLS-1$

    // The id of the Productivity tool separator.
    public static final String PRODTOOLS_SEPARATOR_ID = "sep.symphony"; //$NON-NLS-1$

    // ----------[START] File type definitions ----------

    // The file type "document".
    public static final String TYPE_DOCUMENT = "document"; //$NON-NLS-1$

    // The file type "presentation".
    public static final String TYPE_PRESENTATION = "presentation"; //$NON-NLS-1$

    // The file type "spreadsheet".
    public static final String TYPE_SPREADSHEET = "spreadsheet"; //$NON-NLS-1$

    // The file SubType "Envelope".
    public static final String SUBTYPE_DOCUMENT_ENVELOPE = "envelope"; //$NON-NLS-1$

    // The file SubType "Label".
    public static final String SUBTYPE_DOCUMENT_LABELS = "labels"; //$NON-NLS-1$

    // The file SubType "Business Cards".
    public static final String SUBTYPE_DOCUMENT_BUSINESSCARDS = "businessCards"; //$NON-NLS-1$

    // The file SubType "From Writer Template".
    public static final String SUBTYPE_DOCUMENT_FROMTEMPLATE = "fromTemplateWriter"; //$NON-NLS-1$

    // The file SubType "From Presentation Template".
    public static final String SUBTYPE_PRESENTATION_FROMTEMPLATE = "fromTemplatePresentation"; //$NON-NLS-1$

    // The file SubType "From Spreadsheet Template".
    public static final String SUBTYPE_SPREADSHEET_FROMTEMPLATE = "fromTemplateSpreadsheet"; //$NON-NLS-1$

    // The file SubType "Master Document".
    public static final String SUBTYPE_DOCUMENT_MASTERDOCUMENT = "masterDocument"; //$NON-NLS-1$

    // The view id of Writer
    public static final String WRITER_VIEW_ID = "com.ibm.symphony.ui.writer"; //$NON-NLS-1$

    // The view id of Spreadsheet
    public static final String CALC_VIEW_ID = "com.ibm.symphony.ui.spreadsheet"; //$NON-NLS-1$

    // The view id of Presentation
    public static final String IMPRESS_VIEW_ID = "com.ibm.symphony.ui.presentation"; //$NON-NLS-1$

    // The context id of Writer
    public static final String FILE_DOCUMENT_CONTEXT_ID = "com.ibm.symphony.context.document"; //$NON-NLS-1$

    // The context id of Presentation
    public static final String FILE_PRESENTATION_CONTEXT_ID = "com.ibm.symphony.context.presentation"; //$NON-NLS-1$

    // The context id of Spreadsheet
    public static final String FILE_SPREADSHEET_CONTEXT_ID = "com.ibm.symphony.context.spreadsheet"; //$NON-NLS-1$

    // The chart context id of standalone Chart Editor
    public static final String FILE_CHART_CONTEXT_ID = "com.ibm.symphony.context.chart"; //$NON-NLS-1$

    // The chart context ids of charts embedded in other editors
    public static final String FILE_CHARTINSC_CONTEXT_ID = "com.ibm.symphony.context.chartinsc"; //$NON-NLS-1$
    /**
     * Embedded-chart context id. It is distinct from FILE_CHART_CONTEXT_ID so charts embedded in
     * an editor are not treated as the standalone chart editor.
     */
    public static final String FILE_CHARTINSW_CONTEXT_ID = "com.ibm.symphony.context.chartinsw"; //$NON-NLS-1$
    /**
     * Third embedded-chart context id. Each of the three embedded ids is a separate string.
     */
    public static final String FILE_CHARTINSD_CONTEXT_ID = "com.ibm.symphony.context.chartinsd"; //$NON-NLS-1$

    // The plugin id of menu extension
    public static final String PLUGIN_DOCUMENT_MENUEXTENSION = "com.ibm.symphony.ui.writer.documentMenus"; //$NON-NLS-1$

    /**
     * Menu extension id for presentations, parallel to PLUGIN_DOCUMENT_MENUEXTENSION.
     */
    public static final String PLUGIN_PRESENTATION_MENUEXTENSION = "com.ibm.symphony.ui.presentation.presentationMenus"; //$NON-NLS-1$

    /**
     * Menu extension id for spreadsheets, parallel to PLUGIN_DOCUMENT_MENUEXTENSION.
     */
    public static final String PLUGIN_SPREADSHEET_MENUEXTENSION = "com.ibm.symphony.ui.spreadsheet.spreadsheetMenus"; //$NON-NLS-1$

    /**
     * Menu extension id for the chart editor, parallel to PLUGIN_DOCUMENT_MENUEXTENSION.
     */
    public static final String PLUGIN_CHART_MENUEXTENSION = "com.ibm.symphony.ui.chart.chartMenus"; //$NON-NLS-1$

    // Action id - print
    public static final String FILE_PRINT_ACTION_ID = "com.ibm.rcp.ui.filemenu.print"; //$NON-NLS-1$

    // Action id - close
    public static final String FILE_CLOSE_ACTION_ID = "com.ibm.rcp.ui.filemenu.close"; //$NON-NLS-1$

    // Action id - exit
    public static final String FILE_EXIT_ACTION_ID = "com.ibm.rcp.ui.filemenu.exit"; //$NON-NLS-1$

    // Action id - preferences
    public static final String FILE_PREFERENCES_ACTION_ID = "com.ibm.rcp.ui.filemenu.preferences"; //$NON-NLS-1$

    // Preference page ID of warning messages
    public static final String PREFERENCE_WARNINGMESSAGE = "seditor.preference.warningmsgs"; //$NON-NLS-1$
    // Preference page ID of file associations
    public static final String PREFERENCE_FILEASSOCIATION = "seditor.preference.fileassociations"; //$NON-NLS-1$

    // Preference page ID of file supervision
    public static final String PREFERENCE_FILESUPERVISION = "seditor.preference.fsvision"; //$NON-NLS-1$

    // The pre-ID of regional settings - hard coded
    public static final String PREFERENCE_REGIONALSETTINGS = "com.ibm.symphony.core.preferences.documenteditors.RegionalSettingsEditor"; //$NON-NLS-1$

    // Preference page ID of web browser
    public static final String PREFERENCE_WEBBROWSER = "WebBrowserPreferencePage"; //$NON-NLS-1$

    // Preference page ID of themes
    public static final String PREFERENCE_THEMES = "com.ibm.rcp.ui.internal.preferences.ThemesPreferencePage"; //$NON-NLS-1$

    // Preference page ID of international
    public static final String PREFERENCE_INTERNATIONAL = "com.ibm.workplace.noteswc.preferences.user.International"; //$NON-NLS-1$

    // Preference page ID of international bidi
    public static final String PREFERENCE_INTERNATIONALBIDI = "com.ibm.workplace.noteswc.preferences.user.InterationalBidi"; //$NON-NLS-1$

    // The group ID of addition group.
    public static final String MB_ADDITIONS = "additions"; //$NON-NLS-1$

    // The group ID of additional menu items which have same label.
    public static final String MB_WCTADDITIONS = "wctadditions"; //$NON-NLS-1$

    // Toolbar preference item.
    public static final String TOOLBAR_PREFS_ACTION_ID = "com.ibm.rcp.ui.toolbarmenu.preferences"; //$NON-NLS-1$

    // The preference node id of "Productivity Tools"
    public static final String PREF_NODE_PRODUCTIVITY_TOOLS = "com.ibm.symphony"; //$NON-NLS-1$ 

    // The preference key of the version number
    public static final String PREF_KEY_CIO_VERSION = "CIOVersion"; //$NON-NLS-1$

    // The preference key used to stroe the filters in import dialog
    public static final String PREF_KEY_PRF = "filter"; //$NON-NLS-1$

    // The presentation file extension
    public static final String EXT_KEY_PPS = ".pps"; //$NON-NLS-1$

    // The platform personality key
    public static final String PERSONALITY_ID_KEY = "com.ibm.rcp.platform.PersonalityId"; //$NON-NLS-1$

    // The main window personality ID for Notes Hannover
    public static final String PERSONALITY_ID_HANNOVER_MAIN = "com.ibm.rcp.platform.personality"; //$NON-NLS-1$

    // The main window personality ID for the standalone productivity tools
    public static final String PERSONALITY_ID_PRODTOOLS_MAIN = "com.ibm.productivity.tools.standalone.personality"; //$NON-NLS-1$

    // The leaf window personality ID for the standalone productivity tools
    public static final String PERSONALITY_ID_PRODTOOLS_LEAF = "com.ibm.productivity.tools.standalone.leafWinPersonality"; //$NON-NLS-1$

    // The default personality ID for Document in leaf mode
    public static final String PERSONALITY_DEFAULT_ID_LEAF = "com.ibm.rcp.platform.internal.defaultDocumentPersonality"; //$NON-NLS-1$

    // Toolbar visibility preference constant
    public static final String TOOL_BAR_VISIBLE = "TOOL_BAR_VISIBLE"; //$NON-NLS-1$

    // Page switcher's collapse preference constant
    public static final String PAGE_SWITCHER_COLLAPSED = "pageSwitcherCollapsed"; //$NON-NLS-1$

    // Page switcher's show labels preference constant
    public static final String PAGE_SWITCHER_SHOW_LABELS = "pageSwitcherShowLabels"; //$NON-NLS-1$

    //Toolbar visibility constant
    public static final String TOOL_BAR_COLLAPSED = "toolBarSCollapsed"; //$NON-NLS-1$

    //Status line visibility constant
    public static final String STATUS_LINE_COLLAPSED = "statusLineCollapsed"; //$NON-NLS-1$



    // The path of the image for the tab of the file editor
    public static final String TAB_IMAGE_PATH = "icons/"; //$NON-NLS-1$

    // The image for  doc tab
    public static final String TAB_WRITER_IMAGE_NAME = "wordProcessing16.png"; //$NON-NLS-1$

    // The image for spreadsheet tab
    public static final String TAB_SPREADSHEET_IMAGE_NAME = "spreadsheet16.png"; //$NON-NLS-1$

    // The image for presentation tab
    public static final String TAB_PRESENTATION_IMAGE_NAME = "presentation16.png"; //$NON-NLS-1$


    // Symphony standard PID
    public static final String SYM_STANDARD_PRO_ID = "com.ibm.symphony.standard.branding.symphony"; //$NON-NLS-1$

    // Symphony inotes PID
    public static final String SYM_INOTES_PRO_ID = "com.ibm.symphony.inotes.branding.symphony"; //$NON-NLS-1$

    // The extension point id used for symphony preferences.
    public static final String PREFERENCE_EXTENSIONPOINT_ID = "com.ibm.symphony.personality.preference"; //$NON-NLS-1$

    // The activity name of preference tab
    public static final String ACTIVITY_ASIAN_PREFERENCES = "com.ibm.symphony.preferences.asian.activity"; //$NON-NLS-1$
    /**
     * Activity for the CTL preference tab, a sibling of ACTIVITY_ASIAN_PREFERENCES.
     */
    public static final String ACTIVITY_CTL_PREFERENCES = "com.ibm.symphony.preferences.ctl.activity";	//$NON-NLS-1$
    
    // The auto create file type key
    public static final String ODF_AUTOCREATE_FILE_TYPE = "str.auto.create.odftype"; //$NON-NLS-1$
    /**
     * Sibling key of ODF_AUTOCREATE_FILE_TYPE, one per file format family.
     */
    public static final String OO_AUTOCREATE_FILE_TYPE = "str.auto.create.ootype"; //$NON-NLS-1$
    /**
     * Sibling key of ODF_AUTOCREATE_FILE_TYPE.
     */
    public static final String MS_AUTOCREATE_FILE_TYPE = "str.auto.create.mstype"; //$NON-NLS-1$
    /**
     * Sibling key of ODF_AUTOCREATE_FILE_TYPE.
     */
    public static final String SS_AUTOCREATE_FILE_TYPE = "str.auto.create.sstype"; //$NON-NLS-1$
    /**
     * The auto-save switch and its interval are stored under separate keys in the seditor
     * namespace.
     */
    public static final String SE_FSVISION_AUTO_SAVE_KEY = "seditor.autosave"; //$NON-NLS-1$
    /**
     * Key for the auto-save interval, paired with SE_FSVISION_AUTO_SAVE_KEY.
     */
    public static final String SE_FSVISION_INTERVAL_KEY = "seditor.interval"; //$NON-NLS-1$

    // The current auto create file type key
    public static final String CUR_AUTOCREATE_TYPE_KEY = "curAutoCreateTypeKey"; //$NON-NLS-1$

    // The current open file path
    public static final String CUR_FILEOPEN_PATH_KEY = "curFileOpenPathKey"; //$NON-NLS-1$
    /**
     * Kept separate from CUR_FILEOPEN_PATH_KEY, so the working path and the last open path can
     * differ.
     */
    public static final String CUR_WORKING_PATH_KEY = "curWorkingPathKey"; //$NON-NLS-1$

    //The key in IEclipsePreferences
    public static final String VIEW_OBJECT = "viewObject";

    //CommandID
    public static final String COMMAND_SAVE_ID = "com.ibm.symphony.file.save"; //$NON-NLS-1$
    /**
     * Command ids are separate from the FILE_SAVE_ACTIONID and FILE_SAVEAS_ACTIONID action ids and
     * are not interchangeable with them.
     */
    public static final String COMMAND_SAVEAS_ID = "com.ibm.symphony.file.saveas"; //$NON-NLS-1$
    /**
     * Command id for Save As with a password, next to the plain Save As command.
     */
    public static final String COMMAND_SAVEASPWD_ID="com.ibm.symphony.file.saveaspwd"; //$NON-NLS-1$
    //----------[END] File type definitions ----------

    public static final String TYPE_CHAERT = "chart";
}
