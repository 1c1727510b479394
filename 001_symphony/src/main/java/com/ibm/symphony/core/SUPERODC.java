/*
 * Holds only constants, with no methods or state, for working with an office suite through its UNO
 * interfaces. They cover toolbar bit flags, private:factory URLs for new documents and numeric
 * component kinds. They also cover UNO document service names, import and export filter names,
 * short slot ids for commands and dispatch URL strings for command interception. Callers compare
 * against or pass these values, and nothing here checks or combines them.
 */
package com.ibm.symphony.core;

public class SUPERODC {
	/**
	 * The toolbar flags from TOOLBAR_NONE to STATUSBAR are distinct powers of two, so a set of
	 * bars fits in one int through bitwise OR. For example, MENUBAR | STATUSBAR is 1 + 128 = 129,
	 * and (mask & STATUSBAR) != 0 tests for one bar. TOOLBAR_NONE, being 0, stands for the empty
	 * set and cannot be detected with & alone.
	 */
	public static final int TOOLBAR_NONE = 0;

	public static final int MENUBAR = 1;
	public static final int OBJECTBAR = 2;
	public static final int MAINTOOLBAR = 4;
	public static final int FUNCTIONBAR = 8;
	public static final int OPTIONBAR = 16;
	public static final int FORMULABAR = 32;
	public static final int PRESENTATIONBAR = 64;
	public static final int STATUSBAR = 128;

	/**
	 * URLs of the private:factory form name the module of an empty document to create. The
	 * variants with a ?slot= query keep their module prefix, so NEW_ENVELOPE and
	 * NEW_WRITER_FROM_TEMPLATE share the swriter part with NEW_WRITER.
	 */
	public static final String NEW_WRITER = "private:factory/swriter";
	public static final String NEW_CALC = "private:factory/scalc";
	public static final String NEW_IMPRESS = "private:factory/simpress";
	public static final String NEW_ENVELOPE = "private:factory/swriter?slot=21050";
	public static final String NEW_WRITER_FROM_TEMPLATE = "private:factory/swriter?slot=10466";
	public static final String NEW_CALC_FROM_TEMPLATE = "private:factory/scalc?slot=10467";
	public static final String NEW_IMPRESS_FROM_TEMPLATE = "private:factory/simpress?slot=10425";
	
	// component types
	public static final int CALC = 1;
	/**
	 * Component kinds run from 1 to 5 as plain sequential ints, unlike the toolbar flags, so each
	 * value names exactly one kind and must not be OR-ed with another. For example, WRITER | CALC
	 * gives 3, which equals IMPRESS.
	 */
	public static final int WRITER = 2;
	public static final int IMPRESS = 3;
	public static final int CHART = 4;
	public static final int ENVELOPE = 5;

	/**
	 * Zero lies outside the 1 to 5 range of component kinds above.
	 */
	public static final int NOINPLACEFRAME = 0;

	// Ap fragments
	public static final String TEXT_DOCUMENT = "com.sun.star.text.TextDocument"; // writer
	/**
	 * These are UNO service names, and a loaded document model can be tested against them with
	 * XServiceInfo.supportsService to tell a text, spreadsheet or presentation document apart.
	 */
	public static final String SPREADSHEET_DOCUMENT = "com.sun.star.sheet.SpreadsheetDocument"; // calc
	public static final String PRESENTATION_DOCUMENT = "com.sun.star.presentation.PresentationDocument"; // impress

	// Filter fragments
	public static final String OO_TEXT_DOC = "OpenStorm 1.0Beta2 Text Document";
	/**
	 * Writer filters come first, with many document filters paired with a _TPL or _TEMPLATE
	 * constant for the template form. Calc filters start at OO_CALC and Impress filters at
	 * OO_IMPRESS.
	 */
	public static final String OO_TEXT_DOC_TPL = "OpenStorm 1.0Beta2 Text Document Template";
	public static final String MS_WORD2007 = "MS Word 2007 XML";
	public static final String MS_WORD2007_TPL = "MS Word 2007 XML Template";
	public static final String MS_WORD97 = "Microsoft Word 97/2000/XP";
	public static final String MS_WORD97_TPL = "Microsoft Word(97/2000/XP/2003) Template";
	public static final String MS_WORD95 = "Microsoft Word 95";
	public static final String MS_WORD60 = "Microsoft Word 6.0";
	public static final String RTF = "Rich Text Format";
	public static final String STAR_WRITER50 = "StarWriter 5.0";
	public static final String STAR_WRITER50_TPL = "StarWriter 5.0 Template";
	public static final String STAR_WRITER40 = "StarWriter 4.0";
	public static final String STAR_WRITER40_TPL = "StarWriter 4.0 Template";
	public static final String STAR_WRITER30 = "StarWriter 3.0";
	public static final String STAR_WRITER30_TPL = "StarWriter 3.0 Template";
	public static final String PLAIN_TEXT = "Text";
	public static final String TEXT_ENCODED = "Text Encoded";
	public static final String HTML_WRITER = "HTML Document (OpenStorm Writer)";
	public static final String OASIS_TEXT = "OpenDocument Text";
	public static final String OASIS_TEXT_TEMPLATE = "OpenDocument Text Template";
	public static final String LOTUS_LWP = "Lotus WordPro";
	public static final String LOTUS_MWP = "Lotus WordPro Template";
	public static final String MS_WORD_2003_XML = "Microsoft Word 2003 XML";

	public static final String OO_CALC = "OpenStorm 1.0Beta2 Spreadsheet";
	public static final String OO_CALC_TPL = "OpenStorm 1.0Beta2 Spreadsheet Template";
	public static final String DATA_INTER_CHG = "Data Interchange Format";
	public static final String DBASE = "dBASE";
	public static final String MS_EXCEL2007 = "Calc MS Excel 2007 XML";
	public static final String MS_EXCEL2007_TPL = "Calc MS Excel 2007 XML Template";
	public static final String MS_EXCEL97 = "Microsoft Excel 97/2000/XP";
	public static final String MS_EXCEL97_TPL = "Microsoft Excel 97/2000/XP Template";
	public static final String MS_EXCEL95 = "Microsoft Excel 95";
	public static final String MS_EXCEL95_TPL = "Microsoft Excel 95 Template";
	public static final String MS_EXCEL50 = "Microsoft Excel 5.0";
	public static final String MS_EXCEL50_TPL = "Microsoft Excel 5.0 Template";
	public static final String STAR_CALC50 = "StarCalc 5.0";
	public static final String STAR_CALC50_TPL = "StarCalc 5.0 Template";
	public static final String STAR_CALC40 = "StarCalc 4.0";
	public static final String STAR_CALC40_TPL = "StarCalc 4.0 Template";
	public static final String STAR_CALC30 = "StarCalc 3.0";
	public static final String STAR_CALC30_TPL = "StarCalc 3.0 Template";
	public static final String SYLK = "SYLK";
	public static final String TEXT_CSV = "Text CSV";
	public static final String HTML_CALC = "HTML Document (OpenStorm Calc)";
	public static final String OASIS_CALC = "OpenDocument Spreadsheet";
	public static final String OASIS_CALC_TEMPLATE = "OpenDocument Spreadsheet Template";
	public static final String LOTUS_123 = "Lotus 1-2-3 (2000/97/OS2)";
	public static final String LOTUS_12M = "Lotus 1-2-3 (2000/97/OS2) Template";
	public static final String MS_EXCEL_2003_XML = "Microsoft Excel 2003 XML";

	public static final String OO_IMPRESS = "OpenStorm 1.0Beta2 Presentation";
	public static final String OO_IMPRESS_TPL = "OpenStorm 1.0Beta2 Presentation Template";
	public static final String MS_PPT2007 = "Impress MS PowerPoint 2007 XML";
	public static final String MS_PPT2007_TPL = "Impress MS PowerPoint 2007 XML Template";
	public static final String MS_PPT97 = "Microsoft PowerPoint 97/2000/XP";
	public static final String MS_PPT97_SHOW = "Microsoft PowerPoint 97/2000/XP Show";
	public static final String MS_PPT97_TPL = "Microsoft PowerPoint 97/2000/XP Template";
	public static final String OO_DRAW = "OpenStorm 1.0Beta2 Drawing (OpenStorm Impress)";
	public static final String STAR_DRAW50 = "StarDraw 5.0 (OpenStorm Impress)";
	public static final String STAR_DRAW30 = "StarDraw 3.0 (OpenStorm Impress)";
	public static final String STAR_IMPRESS50 = "StarImpress 5.0";
	public static final String STAR_IMPRESS50_TPL = "StarImpress 5.0 Template";
	public static final String STAR_IMPRESS40 = "StarImpress 4.0";
	public static final String STAR_IMPRESS40_TPL = "StarImpress 4.0 Template";
	public static final String OASIS_IMPRESS = "OpenDocument Presentation";
	public static final String OASIS_IMPRESS_TEMPLATE = "OpenDocument Presentation Template";
	public static final String LOTUS_PRZ = "Lotus Freelance Graphics";
	public static final String LOTUS_MAS = "Lotus Freelance Graphics Template";
	/**
	 * LOTUS_SMC holds the same string as LOTUS_MAS, so a lookup or comparison by value cannot tell
	 * the two apart, and only the constant names differ.
	 */
	public static final String LOTUS_SMC = "Lotus Freelance Graphics Template"; // .smc

	// ui fragments
	public static final short SID_ALIGHCURSOR = 26550;

	/**
	 * Slot ids are declared short, so each literal must stay within -32768 to 32767. The value
	 * 32253 here is near that upper end, and a larger id would need a cast or an int type.
	 */
	public static final short SID_MANAGESTORE_SAVE_INSERT = 32253;

	public static final short SID_PRINT = 5504;

	public static final short SID_SAVE = 5505;

	public static final short SID_TOGGLEFUNCTIONBAR = 5910;// super odc

	public static final short SID_TOGGLEMENUBAR = 6661; // super odc

	public static final short SID_TOGGLEOBJECTBAR = 5905; // super odc

	public static final short SID_TOGGLESTATUSBAR = 5920; // super odc

	public static final short SID_TOGGLEPRESENTATIONBAR = 5928;// super odc

	public static final short SID_TOGGLETOOLBAR = 5909;// super odc

	public static final short SID_TOGGLEOPTIONBAR = 5911;// super odc

	public static final short FID_TOGGLEINPUTLINE = 26241;

	public static final short SID_CLOSEPOPUPWINDOWS = 5304;// super odc

	// for command
	/**
	 * command id of extend dispatch url.
	 */
	public static final short SID_ISMODIFY = 5584;

	/**
	 * SID_MAINTOOLBAR and SID_TOGGLETOOLBAR both hold 5909, so a switch over these ids can use
	 * only one of them as a case label, since duplicate labels do not compile.
	 */
	public static final short SID_MAINTOOLBAR = 5909;

	public static final short SID_CUT = 5710;

	public static final short SID_COPY = 5711;

	public static final short SID_PASTE = 5712;

	public static final short SID_SELECTALL = 5723;

	public static final short SID_SC_PROTECTEDTRACECHANGEMODE = 26084;

	public static final short SID_PROTECTEDTRACECHANGEMODE = 21823;

	public static final short SID_SC_INSERT = 26269;

	public static final short SID_SC_REFRESHDATA = 26679; // refresh  data from external source

	public static final short SID_sC_IMPORTDATAFROMFILE = 26678;  // Import Data From  a File

	// command intercepter type
	public static final String UNO_DISPATCHER_SODC_DISPATCHER = ".uno:SodcDispatcher";

	/**
	 * Nine of the eleven dispatcher URLs begin with the string of UNO_DISPATCHER_SODC_DISPATCHER,
	 * so a startsWith test on it matches them. UNO_DISPATCHER_HYPERLINK and
	 * UNO_DISPATCHER_UPDATECONFIG do not begin with it and need their own exact comparison.
	 */
	public static final String UNO_DISPATCHER_DOCUSERINFO = ".uno:SodcDispatcher.newCommand";

	public static final String UNO_DISPATCHER_HYPERLINK = ".UNO:OSM:HyperLink";

	public static final String UNO_DISPATCHER_OSMHELP = ".uno:SodcDispatcher.OSMHelp";

	public static final String UNO_DISPATCHER_INPLACEFRAME = ".uno:SodcDispatcher.newFrame";

	public static final String UNO_DISPATCHER_MODALDIALOG = ".uno:SodcDispatcher.ModalDialog";

	public static final String UNO_DISPATCHER_CRASHEXCEPTION = ".uno:SodcDispatcher.CrashException";

	public static final String UNO_DISPATCHER_AROPTIONS = ".uno:SodcDispatcher.AROptions";

	public static final String UNO_DISPATCHER_UPDATECONFIG = ".uno:SodcDispathcer.UpdateConfig";

	/**
	 * This URL joins its suffix with a colon, where the neighbouring URLs use a dot, so code that
	 * splits these URLs on '.' would not separate its suffix.
	 */
	public static final String UNO_DISPATCHER_EDITTEMPLATE = ".uno:SodcDispatcher:EditTemplate";

	public static final String UNO_DISPATCHER_STATUSBAR = ".uno:SodcDispatcher.StatusBarConfig";
}
