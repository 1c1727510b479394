package com.ibm.symphony.javaapi;

public class Constant {

	/**
	 * Left border of a table cell or text/graphics object.
	 */
	public static final int SYMPHONY_BORDER_LEFT = 0;

	/**
	 * Top border of a table cell or text/graphics object.
	 */
	public static final int SYMPHONY_BORDER_TOP = 1;

	/**
	 * Right border of a table cell or text/graphics object.
	 */
	public static final int SYMPHONY_BORDER_RIGHT = 2;

	/**
	 * Bottom border of a table cell or text/graphics object.
	 */
	public static final int SYMPHONY_BORDER_BOTTOM = 3;

	/**
	 * Non-outside vertical border of a table cell range.
	 */
	public static final int SYMPHONY_BORDER_INSIDEVERTICAL = 4;

	/**
	 * Non-outside horizontal border of a table cell range.
	 */
	public static final int SYMPHONY_BORDER_INSIDEHORIZONTAL = 5;

	/**
	 * All borders of a table cell or text/graphics object.
	 */
	public static final int SYMPHONY_BORDER_ALL = 6;

	/**
	 * Paragraph ending.
	 */
	public static final int SYMPHONY_TEXT_BREAK_PARAGRAPH = 0;

	/**
	 * Line separation.
	 */
	public static final int SYMPHONY_TEXT_BREAK_LINE = 1;

	/**
	 * Breaks the hyphenation of a word.
	 */
	public static final int SYMPHONY_TEXT_BREAK_HARD_HYPHEN = 2;

	/**
	 * Enables the hyphenation of a word.
	 */
	public static final int SYMPHONY_TEXT_BREAK_SOFT_HYPHEN = 3;

	/**
	 * Joins two words without hyphenation.
	 */
	public static final int SYMPHONY_TEXT_BREAK_HARD_SPACE = 4;

	/**
	 * Inserts a paragraph behind this position.
	 */
	public static final int SYMPHONY_TEXT_BREAK_APPEND_PARAGRAPH = 5;

	/**
	 * Default character style in Symphony.
	 */
	public static final String SYMPHONY_CHAR_STYLE_NONE = "Standard";

	/**
	 * All paragraphs managed by the bullet style.
	 */
	public static final String SYMPHONY_CHAR_STYLE_BULLETS = "Bullets";

	/**
	 * All text objects.
	 */
	public static final String SYMPHONY_CHAR_STYLE_CAPTION = "Caption Characters";

	/**
	 * All definition paragraphs.
	 */
	public static final String SYMPHONY_CHAR_STYLE_DEFINITION = "Definition";

	/**
	 * All paragraphs using a drop cap.
	 */
	public static final String SYMPHONY_CHAR_STYLE_DROPCAPS = "Drop Caps";

	/**
	 * All examples.
	 */
	public static final String SYMPHONY_CHAR_STYLE_EXAMPLE = "Example";

	/**
	 * Footnote anchors.
	 */
	public static final String SYMPHONY_CHAR_STYLE_FOOTNOTEANCHOR = "Footnote anchor";

	/**
	 * Characters in a footnote or end note text.
	 */
	public static final String SYMPHONY_CHAR_STYLE_FOOTNOTECHARS = "Footnote Characters";

	/**
	 * All source text paragraphs (may be the default style).
	 */
	public static final String SYMPHONY_CHAR_STYLE_SOURCETEXT = "Source Text";

	/**
	 * Emphasized characters.
	 */
	public static final String SYMPHONY_CHAR_STYLE_STRONGEMPHASIS = "Strong Emphasis";

	/**
	 * Paragraphs that are displayed in a monospaced font.
	 */
	public static final String SYMPHONY_CHAR_STYLE_TELETYPE = "Teletype";

	/**
	 * Plot gallery states that <code>Tables.RowSource</code> has to be called
	 * once for each row. 
	 */
	public static final int SYMPHONY_CHART_PLOTBY_ROWS = 0;
	
	/**
	 * Plot gallery states that <code>Tables.RowSource</code> has to be called
	 * once for each column.
	 */
	public static final int SYMPHONY_CHART_PLOTBY_COLUMNS = 1;

	/**
	 * Bar diagram type.
	 */
	public static final String SYMPHONY_CHART_BARDIAGRAM = "BarDiagram";

	/**
	 * Area diagram type.
	 */
	public static final String SYMPHONY_CHART_AREADIAGRAM = "AreaDiagram";

	/**
	 * Line diagram type.
	 */
	public static final String SYMPHONY_CHART_LINEDIAGRAM = "LineDiagram";

	/**
	 * Pie diagram type.
	 */
	public static final String SYMPHONY_CHART_PIEDIAGRAM = "PieDiagram";

	/**
	 * Doughnut diagram type.
	 */
	public static final String SYMPHONY_CHART_DONUTDIAGRAM = "DonutDiagram";

	/**
	 * Net diagram type.
	 */
	public static final String SYMPHONY_CHART_NETDIAGRAM = "NetDiagram";

	/**
	 * XY diagram type.
	 */
	public static final String SYMPHONY_CHART_XYDIAGRAM = "XYDiagram";

	/**
	 * Stock diagram type.
	 */
	public static final String SYMPHONY_CHART_STOCKDIAGRAM = "StockDiagram";

	/**
	 * Indicates a SQL statement is a table name.
	 */
	public static final int SYMPHONY_COMMAND_TABLE = 0;

	/**
	 * Indicates a SQL statement is a query name.
	 */
	public static final int SYMPHONY_COMMAND_QUERY = 1;

	/**
	 * Indicates a SQL command is an SQL SELECT command.
	 */
	public static final int SYMPHONY_COMMAND_COMMAND = 2;

	/**
	 * Specifies a hidden field.
	 */
	public static final int SYMPHONY_PILOT_ORIENTATION_HIDDEN = 0;

	/**
	 * Specifies a column field.
	 */
	public static final int SYMPHONY_PILOT_ORIENTATION_COLUMN = 1;

	/**
	 * Specifies a row field.
	 */
	public static final int SYMPHONY_PILOT_ORIENTATION_ROW = 2;

	/**
	 * Specifies a page field.
	 */
	public static final int SYMPHONY_PILOT_ORIENTATION_PAGE = 3;

	/**
	 * Specifies a data field.
	 */
	public static final int SYMPHONY_PILOT_ORIENTATION_DATA = 4;

	/**
	 * Filter name for Symphony text documents.
	 */
	public static final String SYMPHONY_FILEFILTER_OO_TEXT = "OpenDoc Text 1.0";

	/**
	 * Filter name for Symphony text templates.
	 */
	public static final String SYMPHONY_FILEFILTER_OO_TEXT_TEMPLATE = "OpenDoc Text Template 1.0";
	
	/**
	 * Filter name for Symphony document documents.
	 */
	public static final String SYMPHONY_FILEFILTER_STAR_TEXT = "StarOffice XML (Writer)";

	/**
	 * Filter name for Symphony document templates.
	 */
	public static final String SYMPHONY_FILEFILTER_STAR_TEXT_TEMPLATE = "writer_StarOffice_XML_Writer_Template";
	
	/**
	 * Filter name for Microsoft Word documents.
	 */
	public static final String SYMPHONY_FILEFILTER_MS_WORD = "MS Word 97";

	/**
	 * Filter name for Microsoft Word document templates.
	 */
	public static final String SYMPHONY_FILEFILTER_MS_WORD_TEMPLATE = "MS Word 97 Vorlage";
	
	/**
	 * Filter name for Rich Text Format.
	 */
	public static final String SYMPHONY_FILEFILTER_RTF = "Rich Text Format";
	
	/**
	 * Filter name for Plain Text.
	 */
	public static final String SYMPHONY_FILEFILTER_PLAIN_TEXT = "Text";

	/**
	 * None.
	 */
	public static final int SYMPHONY_UNDERLINE_NONE = 0;

	/**
	 * Single.
	 */
	public static final int SYMPHONY_UNDERLINE_SINGLE = 1;

	/**
	 * Double.
	 */
	public static final int SYMPHONY_UNDERLINE_DOUBLE = 2;

	/**
	 * Dotted.
	 */
	public static final int SYMPHONY_UNDERLINE_DOTTED = 3;

	/**
	 * Don't know.
	 */
	public static final int SYMPHONY_UNDERLINE_DONTKNOW = 4;

	/**
	 * Dash.
	 */
	public static final int SYMPHONY_UNDERLINE_DASH = 5;

	/**
	 * Long dash.
	 */
	public static final int SYMPHONY_UNDERLINE_LONGDASH = 6;

	/**
	 * Dash dot.
	 */
	public static final int SYMPHONY_UNDERLINE_DASHDOT = 7;

	/**
	 * Dash dot dot.
	 */
	public static final int SYMPHONY_UNDERLINE_DASHDOTDOT = 8;

	/**
	 * Small wave.
	 */
	public static final int SYMPHONY_UNDERLINE_SMALLWAVE = 9;

	/**
	 * Wave.
	 */
	public static final int SYMPHONY_UNDERLINE_WAVE = 10;

	/**
	 * Double wave.
	 */
	public static final int SYMPHONY_UNDERLINE_DOUBLEWAVE = 11;

	/**
	 * Bold.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLD = 12;

	/**
	 * Bold dotted.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDDOTTED = 13;

	/**
	 * Bold dash.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDDASH = 14;

	/**
	 * Bold long dash.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDLONGDASH = 15;

	/**
	 * Bold dash dot.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDDASHDOT = 16;

	/**
	 * Bold dash dot dot.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDDASHDOTDOT = 17;

	/**
	 * Bold wave.
	 */
	public static final int SYMPHONY_UNDERLINE_BOLDWAVE = 18;

	/**
	 * No function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_NONE = 0;

	/**
	 * Automatic function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_AUTO = 1;

	/**
	 * Sum function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_SUM = 2;

	/**
	 * Count function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_COUNT = 3;

	/**
	 * Average function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_AVERAGE = 4;

	/**
	 * Maximum function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_MAX = 5;

	/**
	 * Minimum function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_MIN = 6;

	/**
	 * Multiplication function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_PRODUCT = 7;

	/**
	 * Count occurrences of values function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_COUNTNUMS = 8;

	/**
	 * Standard deviation function.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_STDEV = 9;

	/**
	 * Standard deviation function for a population.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_STDEVP = 10;

	/**
	 * Statistical function: computes variance.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_VAR = 11;

	/**
	 * Computes variance for a population.
	 */
	public static final int SYMPHONY_GENERAL_FUNCTION_VARP = 12;

	/**
	 * Vertical.
	 */
	public static final int SYMPHONY_ORIENTATION_COLUMN = 0;

	/**
	 * Horizontal.
	 */
	public static final int SYMPHONY_ORIENTATION_ROW = 1;

	/**
	 * Mail merge to the printer.
	 */
	public static final int SYMPHONY_MAILMERGETYPE_PRINTER = 1;

	/**
	 * Mail merge to a file.
	 */
	public static final int SYMPHONY_MAILMERGETYPE_FILE = 2;

	/**
	 * Mail merge to a mail recipient.
	 */
	public static final int SYMPHONY_MAILMERGETYPE_MAILING = 3;

	/**
	 * Left aligned.
	 */
	public static final int SYMPHONY_TEXT_HORI_ALIGN_LEFT = 0;

	/**
	 * Right aligned.
	 */
	public static final int SYMPHONY_TEXT_HORI_ALIGN_RIGHT = 1;

	/**
	 * Blocked text.
	 */
	public static final int SYMPHONY_TEXT_HORI_ALIGN_BLOCK = 2;

	/**
	 * Centered text.
	 */
	public static final int SYMPHONY_TEXT_HORI_ALIGN_CENTER = 3;

	/**
	 * Stretched text.
	 */
	public static final int SYMPHONY_TEXT_HORI_ALIGN_STRETCH = 4;

	/**
	 * Sort descending.
	 */
	public static final int SYMPHONY_SORT_DESCENDING = 0;

	/**
	 * Sort ascending.
	 */
	public static final int SYMPHONY_SORT_ASCENDING = 1;

	/**
	 * Automatic sort type.
	 */
	public static final int SYMPHONY_SORT_TYPE_AUTO = 0;

	/**
	 * Number sort type.
	 */
	public static final int SYMPHONY_SORT_TYPE_NUMBER = 1;

	/**
	 * Text sort type.
	 */
	public static final int SYMPHONY_SORT_TYPE_TEXT = 2;

	/**
	 * Yes.
	 */
	public static final int SYMPHONY_BOOL_YES = 1;

	/**
	 * No.
	 */
	public static final int SYMPHONY_BOOL_NO = 0;

	/**
	 * Miscellaneous.
	 */
	public static final int SYMPHONY_BOOL_MISCELLANEOUS = -1;

	/**
	 * No import.
	 */
	public static final int SYMPHONY_SHEET_IMPORTMODE_NONE = 0;

	/**
	 * Import with formulas.
	 */
	public static final int SYMPHONY_SHEET_IMPORTMODE_NORMAL = 1;

	/**
	 * Import the calculated values.
	 */
	public static final int SYMPHONY_SHEET_IMPORTMODE_VALUE = 2;

	/**
	 * Value constant that specifies that a particular long property has not
	 * been defined. 
	 */
	public static final int LONG_OMITTED_DEF = 0x10001;

	/**
	 * Line spacing is proportional.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_PROP = 0;

	/**
	 * Line spacing is at least the minimal value defined in <code>Height</code>.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_MINIMUM = 1;

	/**
	 * Leading describes the line spacing defined in <code>Height</code>.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_LEADING = 2;

	/**
	 * Line spacing is exactly the value defined in <code>Height</code>.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_FIX = 3;

	/**
	 * Line spacing is set to single.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_SINGLE = 4;

	/**
	 * Line spacing is set to at least one and a half.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_ONEPTFIVE = 5;

	/**
	 * Line spacing is set to at least double.
	 */
	public static final int SYMPHONY_LINESPACING_MODE_DOUBLE = 6;

	/**
	 * Unknown.
	 */
	public static final double SYMPHONY_FONTWEIGHT_DONTKNOW = 0.0;

	/**
	 * Thin.
	 */
	public static final double SYMPHONY_FONTWEIGHT_THIN = 50.0;

	/**
	 * Ultra light.
	 */
	public static final double SYMPHONY_FONTWEIGHT_ULTRALIGHT = 60.0;

	/**
	 * Light.
	 */
	public static final double SYMPHONY_FONTWEIGHT_LIGHT = 75.0;

	/**
	 * Semi light.
	 */
	public static final double SYMPHONY_FONTWEIGHT_SEMILIGHT = 90.0;

	/**
	 * Normal.
	 */
	public static final double SYMPHONY_FONTWEIGHT_NORMAL = 100.0;

	/**
	 * Semi bold.
	 */
	public static final double SYMPHONY_FONTWEIGHT_SEMIBOLD = 110.0;

	/**
	 * Bold.
	 */
	public static final double SYMPHONY_FONTWEIGHT_BOLD = 150.0;

	/**
	 * Ultra bold.
	 */
	public static final double SYMPHONY_FONTWEIGHT_ULTRABOLD = 175.0;

	/**
	 * Black.
	 */
	public static final double SYMPHONY_FONTWEIGHT_BLACK = 200.0;
    
    /**
     * File format - Text document (ODF Text)
     */
    public static final String SYMPHONY_FILE_FORMAT_ODT  = "OpenDoc Text 1.0";
    /**
     * File format - Text template (OTT)
     */    
    public static final String SYMPHONY_FILE_FORMAT_OTT  = "OpenDoc Text Template 1.0";
    /**
     * File format - Microsoft Word 97 - 2003
     */    
    public static final String SYMPHONY_FILE_FORMAT_DOC  = "MS Word 97";
    /**
     * File format - Rich Text Format (RTF)
     */
    public static final String SYMPHONY_FILE_FORMAT_RTF  = "Rich Text Format";
    /**
     * File format - Plain text file (TXT)
     */
    public static final String SYMPHONY_FILE_FORMAT_TXT  = "Text";
    /**
     * File format - Spreadsheet (ODF Spreadsheet)
     */
    public static final String SYMPHONY_FILE_FORMAT_ODS  = "OpenDoc SpreadSheet 1.0";
    /**
     * File format - Spreadsheet Template (OTS)
     */
    public static final String SYMPHONY_FILE_FORMAT_OTS = "OpenDoc SpreadSheet Template 1.0";
    /**
     * File format - Microsoft Excel 97 - 2003
     */
    public static final String SYMPHONY_FILE_FORMAT_XLS = "MS Excel 97";
    /**
     * File format - CSV (Comma separated format)
     */
    public static final String SYMPHONY_FILE_FORMAT_CSV = "Text - txt - csv (StarCalc)";
    /**
     * File format - Presentation (ODF Presentation)
     */
    public static final String SYMPHONY_FILE_FORMAT_ODP             = "OpenDoc Presentation 1.0";
    /**
     * File format - Presentation Template(OTP)
     */
    public static final String SYMPHONY_FILE_FORMAT_OTP             = "OpenDoc Presentation Template 1.0";
    /**
     * File format - Microsoft PowerPoint 97 - 2003
     */
    public static final String SYMPHONY_FILE_FORMAT_PPT = "MS PowerPoint 97";

	/**
	 * A menu that contains a <code>SEPARATOR</code> entry.
	 */
	public static final int MENU_SEPARATOR = 1;

	/**
	 * A menu that contains a <code>GROUP_MARKER</code> entry.
	 */
	public static final int MENU_GROUP_MARKER = 2;

	/**
	 * A menu that contains an <code>ITEM</code> entry (the menu item links to a
	 * menu entry and is triggered by the <code>Value</code> property of the
	 * <code>MenuDescriptor</code>.
	 */
	public static final int MENU_ITEM = 3;

	/**
	 * A menu that contains a <code>SUB_MENU</code> (the sub menu is controlled
	 * by the using the <code>setSubMenu</code> method of the
	 * <code>DynamicMenu</code> object.
	 */

	public static final int MENU_SUB_MENU = 4;

	/**
	 * A menu item has a style. A simple pop up menu item using the default
	 * popup menu style.
	 */
	public static final int MENU_STYLE_PUSH = 8;

	/**
	 * A menu item has a style. A simple pop up menu item using the check style.
	 */
	public static final int MENU_STYLE_CHECK = 32;

	/**
	 * A menu item has a style. A simple pop up menu item using the default
	 * radio style.
	 */
	public static final int MENU_STYLE_RADIO = 16;

	/**
	 * A menu item has a style, which is a pull down menu item.
	 */
	public static final int MENU_STYLE_PULLDOWN = 4;

	/**
	 * The document is a spreadsheet
	 */
	public static final int SPREADSHEET_TYPE = 1;

	/**
	 * The document is text document.
	 */
	public static final int DOCUMENT_TYPE = 2;

	/**
	 * The document is a presentation document.
	 */
	public static final int PRESENTATION_TYPE = 3;
	
	/**
	 * Document type to open a blank document.
	 */
	public static final int BLANK_TYPE = -1;

    // Symphony event type.
    /**
     * Before a document closes.
     */
    private static int EVENT_TYPE_PREPARE_CLOSE                     = 1;
    /**
     * Document closes.
     */
    public static int EVENT_TYPE_CLOSE                              = 2;
     /**
     * Focus lost.
     */
    public static int EVENT_TYPE_FOCUS_LOST                         = 1 << 2;    
    /**
     * Focus on.
     */
    public static int EVENT_TYPE_FOCUS_ON                           = 1 << 3;    
    /**
     * Document modify status changed.
     */
    public static int EVENT_TYPE_MODIFY_STATUS                      = 1 << 4;    
    /**
     * Creates a new document.
     */
    public static int EVENT_TYPE_NEW                                = 1 << 5;    
    /**
     * Opens an existing document.
     */
    public static int EVENT_TYPE_OPEN                               = 1 << 6;
    /**
     * Quit Symphony.
     */
    public static int EVENT_TYPE_QUIT                               = 1 << 7;    
    /**
     * Document saved.
     */
    public static int EVENT_TYPE_SAVE                               = 1 << 8;    
    /**
     * Document saved with a different file name and/or file type.
     */
    public static int EVENT_TYPE_SAVEAS                             = 1 << 9;    
    /**
     * Selection changed.
     */
    public static int EVENT_TYPE_SELECTION_CHANGE                   = 1 << 10;
    
    /**
     * Image type JPEG.
     */
    public static int IMAGE_TYPE_JPEG                               = 1;
    /**
     * Image type PNG.
     */
    public static int IMAGE_TYPE_PNG                                = 2;
    /**
     * Image type GIF.
     */
    public static int IMAGE_TYPE_GIF                                = 3;

    // shape type
    /**
     * All shapes supporting the <code>Text</code> interface.
     */
    public static final int SHAPE_TYPE_TEXTSHAPE = 0;
    
    /**
     * Table shapes.
     */
    public static final int SHAPE_TYPE_TABLESHAPE = 1;
    
    /**
     * Rectangle shapes.
     */
    public static final int SHAPE_TYPE_RECTANGLESHAPE = 2;
    
    /**
     * Ellipse shapes include all circles
     */
    public static final int SHAPE_TYPE_ELLIPSESHAPE = 3;
    
    /**
     * Line shapes include shapes with two anchor points.
     */
    public static final int SHAPE_TYPE_LINESHAPE = 4;
    
    /**
     * Connectors in draw and orgcharts.
     */
    public static final int SHAPE_TYPE_CONNECTORSHAPE = 5;
    
    /**
     * Each group shape in a document is said to be a <code>GroupShape</code>.
     */
    public static final int SHAPE_TYPE_GROUPSHAPE = 6;
    
    /**
     * All measure shapes.
     */
    public static final int SHAPE_TYPE_MEASURESHAPE = 7;
    
    /**
     * All shapes supporting the <code>GraphicObject</code> interface.
     */
    public static final int SHAPE_TYPE_GRAPHICSHAPE = 8;
    
    /**
     * Shapes that do not belong to any other category.
     */
    public static final int SHAPE_TYPE_UNKNOWNSHAPE = 0x400;
    
	/**
	 * The horizontal alignment is the default alignment.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_DEFAULT = 0;

	/**
	 * The text cursor remains in a fixed position.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_LEFT = 1;

	/**
	 * Text is centered around the cursor.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_CENTER = 2;

	/**
	 * Text moves to the right if changed.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_RIGHT = 3;

	/**
	 * Text is aligned to both margins. The text cursor remains in a fixed
	 * position.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_JUSTIFIED = 4;

	 /**
	 * Text is distributed to cover the available width.
	 */
	public static int TEXTALIGNMENT_HORIZONTAL_FILLED = 5;
	
	/**
	 * The vertical alignment is the default alignment.
	 */
	public static int TEXTALIGNMENT_VERTICAL_DEFAULT = 0;

	/**
	 * The vertical position of the text cursor aligns with the top.
	 */
	public static int TEXTALIGNMENT_VERTICAL_TOP = 1;

	/**
	 * The vertical position of the text cursor aligns centrally.
	 */
	public static int TEXTALIGNMENT_VERTICAL_MIDDLE = 2;

	/**
	 * The vertical position of the text cursor aligns with the bottom.
	 */
	public static int TEXTALIGNMENT_VERTICAL_BOTTOM = 3;
	
    /**
     * All format types.
     */
    public static int NUMBERFORMAT_ALL                              = 0;
    /**
     * User-defined formats.
     */
    public static int NUMBERFORMAT_DEFINED                          = 1;
    /**
     * Date formats.
     */
    public static int NUMBERFORMAT_DATE                             = 2;
    /**
     * Time formats.
     */
    public static int NUMBERFORMAT_TIME                             = 4;
    /**
     * Currency formats.
     */
    public static int NUMBERFORMAT_CURRENCY                         = 8;
    /**
     * Numeric formats.
     */
    public static int NUMBERFORMAT_NUMBER                           = 16;
    /**
     * Scientific formats.
     */
    public static int NUMBERFORMAT_SCIENTIFIC                       = 32;
    /**
     * Fraction formats.
     */
    public static int NUMBERFORMAT_FRACTION                         = 64;
    /**
     * Percentage formats.
     */
    public static int NUMBERFORMAT_PERCENT                          = 128;
    /**
     * Text formats.
     */
    public static int NUMBERFORMAT_TEXT                             = 256;
    /**
     * Date and time formats.
     */
    public static int NUMBERFORMAT_DATETIME                         = 6;
    /**
     * Value yes/no including one for yes.
     */
    public static int NUMBERFORMAT_LOGICAL                          = 1024;
    /**
     * Undefined formats.
     */
    public static int NUMBERFORMAT_UNDEFINED                        = 2048;
    
	/**
	 * Defined by the user using the 
	 * <code>Document.fieldMasterSet.setByName()</code> method.
	 */
	public static final int FIELD_TYPE_USER = 0;

	/**
	 * Indicates that the text field displays the number of a page.
	 */
	public static final int FIELD_TYPE_PAGENUMBER = 1;

	/**
	 * Indicates that the text field is based on a date or a time.
	 */
	public static final int FIELD_TYPE_DATETIME = 2;

	/**
	 * Indicates that the text field contains hidden text.
	 */
	public static final int FIELD_TYPE_HIDDENTEXT = 3;

	/**
	 * Indicates that the text field's value is retrieved from a
	 * <code>SetVariable</code> field.
	 */
	public static final int FIELD_TYPE_SETVARIABLE = 4;

	/**
	 * Indicates that only the a variable's value of all existing 
	 * <code>SetVariable</code> field is displayed.
	 */
	public static final int FIELD_TYPE_SHOWVARIABLE = 5;

	/**
	 * Displays the document's paragraph style names.
	 */
	public static final String PARAGRAPH_STYLES = "ParagraphStyles";

	/**
	 * Displays the document's text object (character) style names.
	 */
	public static final String TEXT_STYLES = "CharacterStyles";

	/**
	 * Displays the document's numbering styles names (description).
	 */
	public static final String NUMBERING_STYLES = "NumberingStyles";
	
	/**
	 * Displays the document's table cell styles names.
	 */
	public static final String CELL_STYLES = "CellStyles";

	/**
	 * Displays the document's page styles names.
	 */
	public static final String PAGE_STYLES = "PageStyles";

	/**
	 * Displays the document's frame styles names.
	 */
	public static final String GRAPHIC_STYLES = "graphics";
	
}
