/*
 * Shows one alert's message in a read-only, wrapping StyledText, with an optional checkbox strip
 * below it and an optional persona image to its left, all over a background the composite paints
 * itself. The constructor creates the bold font and hand cursor, sets a FormLayout and calls
 * buildTextBox, which creates the text widget, the checkbox strip, the listeners and the tab
 * order. Each paint runs drawTextRectangle, which draws into an offscreen buffer the size of the
 * client area, copies a one-pixel column of that buffer into the text widget's background image so
 * the text area matches the gradient, draws the persona and then copies the buffer to the screen.
 * Dispose listeners release the fonts, colors, cursor and buffer images this composite creates.
 */
package com.ibm.symphony.realtime.alerts.ui;

import com.ibm.rcp.jface.action.SActionContributionItem;
import com.ibm.rcp.jface.action.SToolBarManager;
import com.ibm.rcp.swt.swidgets.SToolBar;
import com.ibm.symphony.collaboration.realtime.ui.alert.AlertOptions;
import com.ibm.symphony.collaboration.realtime.ui.util.CustomAccessibleEvent;

import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleControlAdapter;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class DefaultAlertContentComposite extends Composite {

	/**
	 * Preference node and key read in buildTextBox to choose a font face for the message text.
	 */
	private static final String rcpUiBundle = "com.ibm.rcp.ui"; //$NON-NLS-1$

	private static final String UI_FONT_FACE = "UI_FONT_FACE"; //$NON-NLS-1$

	private final static Logger logger = Logger
			.getLogger(DefaultAlertContentComposite.class.getName());
	Text subjectBarText = null;
	Label subjectBarLabel;
	StyledText messageText;
	SToolBar toolBar = null;
	AlertOptions alertData;
	SToolBarManager manager;
	Font boldSystemFont;
	Cursor handCursor;
	DefaultAlertWindow alertWindow;
	Button checkbox;
	Composite parent;
	
	/**
	 * These colors are created on the default device and owned by this composite; the first
	 * dispose listener releases them, and they are used for the gradient and for the checkbox
	 * strip.
	 */
	Color GLOBAL_TOOLBAR_GRADIENT_FROM = new Color(null, 234, 237, 242);
	Color GLOBAL_TOOLBAR_SELECTED_FROM = new Color(null, 195, 204, 220);
	Color HEADING_FOREGROUND = new Color(null, 57, 87, 122);

	public DefaultAlertContentComposite(AlertOptions data, Composite parent,
			int style) {
		this(data, null, parent, style);
	}

	public DefaultAlertContentComposite(AlertOptions data,
			DefaultAlertWindow alertWindow, Composite parent, int style) {
		// SWT.NO_BACKGROUND is added because the paint listener fills the whole client area
		// itself, so the platform has no need to erase it first.
		super(parent, style | SWT.NO_BACKGROUND);
		this.alertWindow = alertWindow;
		alertData = data;
		// Only the first FontData of the system font is copied and made bold; the resulting Font
		// and the hand Cursor belong to this composite and are disposed below.
		FontData titleFontData = getDisplay().getSystemFont().getFontData()[0];
		titleFontData.setStyle(SWT.BOLD);
		boldSystemFont = new Font(getDisplay(), titleFontData);
		handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
		FormLayout dataLayout = new FormLayout();
		dataLayout.marginHeight = 0;
		dataLayout.marginWidth = 0;

		setLayout(dataLayout);
		// alertData must already be assigned here, because buildTextBox reads the message, the
		// image and the checkbox text from it.
		buildTextBox();
		addDisposeListener(new DisposeListener() {
			
			public void widgetDisposed(DisposeEvent e) {
				if (boldSystemFont != null)
					boldSystemFont.dispose();
				if (handCursor != null)
					handCursor.dispose();
				// Each color is set to null after it is disposed, so a second run of this listener
				// skips it.
				if (GLOBAL_TOOLBAR_GRADIENT_FROM != null) {
					if (!GLOBAL_TOOLBAR_GRADIENT_FROM.isDisposed()) {
						GLOBAL_TOOLBAR_GRADIENT_FROM.dispose();
						GLOBAL_TOOLBAR_GRADIENT_FROM = null;
					}
				}
				if (GLOBAL_TOOLBAR_SELECTED_FROM != null) {
					if (!GLOBAL_TOOLBAR_SELECTED_FROM.isDisposed()) {
						GLOBAL_TOOLBAR_SELECTED_FROM.dispose();
						GLOBAL_TOOLBAR_SELECTED_FROM = null;
					}
				}
				if (HEADING_FOREGROUND != null) {
					if (!HEADING_FOREGROUND.isDisposed()) {
						HEADING_FOREGROUND.dispose();
						HEADING_FOREGROUND = null;
					}
				}
			}
		});
		setupAccessible();
	}
	
	/**
	 * When the composite gains focus it sends a custom accessibility notification through
	 * CustomAccessibleEvent; losing focus does nothing.
	 */
	private void setupAccessible() {
		addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(FocusEvent event) {
				notifyAccessibleEvent();
			}

			public void focusLost(FocusEvent event) {
			}
		});
	}

	private void notifyAccessibleEvent() {
		CustomAccessibleEvent.notifyEvent(this,
				-839909668,
				-34812433);
	}

	protected void setAlertWindow(DefaultAlertWindow window) {
		this.alertWindow = window;
	}

	protected DefaultAlertWindow getAlertWindow() {
		return alertWindow;
	}

	/**
	 * Creates messageText, applies an optional preferred font, appends the message, attaches it
	 * with FormData to the right of any image and above either the checkbox strip or the bottom
	 * edge, then adds the resize, paint and buffer-dispose listeners and sets the tab order.
	 */
	protected void buildTextBox() {

		FormData fd = new FormData();

		// Build the Body of the Message
		messageText = new StyledText(this, SWT.MULTI | SWT.V_SCROLL
				| SWT.READ_ONLY | SWT.WRAP | SWT.FULL_SELECTION);
		// Screen readers get the full message text as both the value and the name of the control.
		messageText.getAccessible().addAccessibleControlListener(
				new AccessibleControlAdapter() {
					public void getValue(AccessibleControlEvent e) {
						e.result = messageText.getText();
					}
				});
		messageText.getAccessible().addAccessibleListener(
				new AccessibleAdapter() {
					public void getName(AccessibleEvent e) {
						e.result = messageText.getText();
					}
				});

		// The preferences service can be null when the platform is not running; a missing or empty
		// font face leaves the default font in place.
		if (Platform.getPreferencesService() != null) {
			String str = Platform.getPreferencesService().getString(rcpUiBundle,
					UI_FONT_FACE, null, null);
			if (str != null && str.length() > 0) {
				Font f = messageText.getFont();
				FontData data = f.getFontData()[0];
				data.setName(str);
				// The new Font is owned by the text widget, and its dispose listener frees
				// whatever font the widget holds at that time, so a later setFont on messageText
				// would change which font gets freed.
				f = new Font(messageText.getDisplay(), data);
				messageText.setFont(f);
				messageText.addDisposeListener(new DisposeListener() {

					public void widgetDisposed(DisposeEvent e) {
						((StyledText) e.getSource()).getFont().dispose();
					}

				});
			}
		}
		messageText.append(alertData.getMessage());
		fd = new FormData();
		// The left offset leaves room for the persona: image width plus two margins and two
		// borders, for example a 32-pixel image gives 32 + 20 + 6 = 58 pixels; without an image
		// the offset is 10.
		if (alertData instanceof AlertOptions)
			if (alertData.getMessageImage() != null) {
				int width = alertData.getMessageImage().getImageData().width;
				fd.left = new FormAttachment(0, width + (MARGIN * 2) + (BORDER * 2));
			} else
				fd.left = new FormAttachment(0, 10);
		else
			fd.left = new FormAttachment(0, 10);

		fd.right = new FormAttachment(100, -10);
		if (alertData instanceof AlertOptions)
			fd.top = new FormAttachment(0, 10);
		else
			fd.top = new FormAttachment(0, 10);

		// With checkbox text present, a strip composite holding the checkbox is anchored across
		// the bottom, bordered in high contrast and filled with the gradient start color
		// otherwise; the checkbox's initial state comes from alertData.
		if (alertData instanceof AlertOptions && alertData.getCheckboxText() != null) {
			parent = new Composite(this,
					Display.getDefault().getHighContrast() ? SWT.BORDER 
							: SWT.NONE);
			FillLayout fl = new FillLayout();
			fl.marginHeight = 5;
			fl.marginWidth = 8;
			parent.setLayout(fl);
			if (!Display.getDefault().getHighContrast() )
				parent.setBackground(GLOBAL_TOOLBAR_GRADIENT_FROM);
			checkbox = new Button(parent, SWT.CHECK);
			checkbox.setText(alertData.getCheckboxText());
			// The checkbox copies its strip's background so it blends into the strip.
			checkbox.setBackground(checkbox.getParent().getBackground());
			checkbox.setSelection(alertData.getCheckboxSelection());
			FormData fd1 = new FormData();
			if (toolBar != null) {
				fd.bottom = new FormAttachment(toolBar, -1);
			} else
				fd1.bottom = new FormAttachment(100, 0);
			fd1.left = new FormAttachment(0, 0);
			fd1.right = new FormAttachment(100, 0);
			parent.setLayoutData(fd1);
			// Attaching the message text's bottom to the strip with offset 0 places the text
			// directly above the checkbox strip.
			fd.bottom = new FormAttachment(parent, 0);
		} else {
			if (toolBar != null) {
				fd.bottom = new FormAttachment(toolBar, -10);
			} else
				fd.bottom = new FormAttachment(100, -10);
		}
		messageText.setLayoutData(fd);
		// show the vertical scroll bar only when the text does not fit
		messageText.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				try {
					Point pt = messageText.getLocationAtOffset(messageText
							.getText().length());
					Point top = messageText.getLocationAtOffset(0);
					if ((pt.y > messageText.getClientArea().height
							- messageText.getLineHeight()) || top.y < 0)
						messageText.getVerticalBar().setVisible(true);
					else
						messageText.getVerticalBar().setVisible(false);
				} catch (Throwable t) {
				}
			}
		});
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawTextRectangle(e.gc, alertData.getMessage());
			}
		});
		// Releases the offscreen GC, the offscreen image and the column image set as the text
		// background.
		addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent event) {
				if (offscreenGc != null && !offscreenGc.isDisposed()) {
					offscreenGc.dispose();
					offscreenGc = null;
				}
				if (offimage != null && !offimage.isDisposed()) {
					offimage.dispose();
					offimage = null;
				}
				if (bgImage != null && !bgImage.isDisposed()) {
					bgImage.dispose();
					bgImage = null;
				}
			}		
		});
		// Tab order is message text, then the checkbox strip if one exists, then the toolbar
		// control if a manager was built.
		if (manager != null) {
			if (checkbox != null)
				setTabList(new Control[] { messageText, parent,
						manager.getControl2() });
			else
				setTabList(new Control[] { messageText, manager.getControl2() });
		} else {
			if (checkbox != null)
				setTabList(new Control[] { messageText, parent });
			else
				setTabList(new Control[] { messageText });
		}

	}

	private void buildSubjectBar() {
	}

	/**
	 * Wraps each ActionContributionItem from alertData's toolbar manager in an
	 * SActionContributionItem inside a new flat manager, skips every other kind of item, creates
	 * the bold toolbar across the bottom edge and gives it focus.
	 */
	private void buildToolBar() {

		manager = new SToolBarManager(SWT.FLAT);

		if (alertData instanceof AlertOptions) {
			if (alertData.getToolBarManager() != null) {
				IContributionItem[] items = alertData
						.getToolBarManager().getItems();
				for (int i = 0; i < items.length; i++) {

					if (items[i] instanceof ActionContributionItem) {
						ActionContributionItem item = (ActionContributionItem) items[i];
						manager.add(new SActionContributionItem(item));
					}
				}
			}
		}
		toolBar = (SToolBar) manager.createControl2(this);
		toolBar.setFont(boldSystemFont);

		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(100, 0);
		fd.bottom = new FormAttachment(100, 0);
		toolBar.setLayoutData(fd);
		toolBar.setFocus();
	}

	/**
	 * Disposes the toolbar widget if it is still alive, then the manager; when neither exists,
	 * both checks skip.
	 */
	public void disableToolbar() {
		if (toolBar != null) {
			if (!(toolBar.isDisposed()))
				toolBar.dispose();
		}
		if (manager != null) {
			manager.dispose();
		}
	}

	/**
	 * A null regex is a no-op; an invalid one makes Pattern.compile throw. Each match, found
	 * case-insensitively, is styled bold red, and the search restarts one character after the
	 * match start, so overlapping matches are styled too: "aa" in "aaa" styles offsets 0 to 2 and
	 * 1 to 3. The loop stops when find fails or the restart point passes the end of the text.
	 */
	public void highlightKeyWords(String regex) {
		if (regex == null)
			return;
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE
				| Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(messageText.getText());

		int lastMatch = 0;
		LinkedList<StyleRange> styles = new LinkedList<StyleRange>();
		while (matcher.find(lastMatch)) {
			StyleRange sr = new StyleRange(matcher.start(), matcher.end()
					- matcher.start(), getDisplay().getSystemColor(
					SWT.COLOR_RED), null, SWT.BOLD);
			messageText.setStyleRange(sr);
			lastMatch = matcher.start() + 1;
			if (lastMatch > messageText.getText().length())
				break;
		}

	}

	/**
	 * MARGIN is the padding from the client edge to the persona frame.
	 */
	int MARGIN = 10;
	Rectangle senderRect = new Rectangle(0, 0, 0, 0);
	/**
	 * offscreenImageSize records the size of the current buffer so it is rebuilt only when the
	 * client area changes size.
	 */
	Point offscreenImageSize = new Point(0, 0);
	Point size = new Point(0, 0);
	GC offscreenGc;
	Image offimage;
	/**
	 * Height of the current column image, so it is rebuilt only when the text widget's height
	 * changes.
	 */
	private int bgImageHeight = 0;
	
	/**
	 * Paints the background and persona through an offscreen buffer when one can be made,
	 * otherwise straight onto the on-screen GC.
	 */
	protected void drawTextRectangle(final GC onscreenGc, String text) {

		GC gc = onscreenGc;
		Rectangle textBounds = this.getClientArea();

		size = new Point(textBounds.width, textBounds.height);
		try {
			// The old image and GC are disposed before a new 32-bit direct-palette buffer is made
			// at the new size.
			if (offscreenImageSize.x != size.x
					|| offscreenImageSize.y != size.y) {
				if (offimage != null) {
					offimage.dispose();
					offimage = null;
				}
				if (offscreenGc != null) {
					offscreenGc.dispose();
					offscreenGc = null;
				}
				PaletteData offscreenImagePalette = new PaletteData(0x00ff00,
						0xff0000, 0xff000000);
				ImageData offscreenImageData = new ImageData(size.x, size.y,
						32, offscreenImagePalette);
				offscreenImageData.type = 0;
				offimage = new Image(null, offscreenImageData);
				offscreenGc = new GC(offimage, Window.getDefaultOrientation());

				offscreenImageSize.x = size.x;
				offscreenImageSize.y = size.y;
			}
		} finally {
			// This runs even if making the buffer threw: any existing offscreen GC is cleared with
			// the on-screen colors and becomes the drawing target.
			if (offscreenGc != null) {
				offscreenGc.setForeground(gc.getForeground());
				offscreenGc.setBackground(gc.getBackground());
				offscreenGc.fillRectangle(0, 0, size.x, size.y);
				gc = offscreenGc;
			}
		}

		// Fills a vertical gradient from the lighter to the darker toolbar color; high contrast
		// mode uses the plain widget background instead.
		if (! Display.getDefault().getHighContrast()) {
			gc.setForeground(GLOBAL_TOOLBAR_GRADIENT_FROM);
			gc.setBackground(GLOBAL_TOOLBAR_SELECTED_FROM);
			gc.fillGradientRectangle(textBounds.x, textBounds.y, textBounds.width,
					textBounds.height, true);
		}else{
			gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			gc.fillRectangle(textBounds.x, textBounds.y, textBounds.width, textBounds.height);
		}
		
		 // The StyledText covers the painted background, so a one-pixel-wide column is cut from
		 // the buffer at the text's bounds and set as its background image, which SWT tiles across
		 // the control. Math.max(1, ...) keeps the image height at least one pixel.
		 if (messageText != null) {
				Rectangle rect = messageText.getBounds();
			 if(bgImageHeight!= rect.height){
				Image newImage = null;
				GC gc2 = null;
				try{
					newImage = new Image(
							getDisplay(),
							1,
							Math.max(1,
									rect.height));
					gc2 = new GC(
							newImage);
					gc2.drawImage(
							offimage,
							rect.x,
							rect.y,
							1, 
							Math.max(1,
									rect.height),
							0,
							0, 
							1,
							Math.max(1,
									rect.height));
					gc2.dispose();
					// The previous column image is disposed only after the new one is drawn;
					// bgImageHeight is then updated so later paints at the same height skip this
					// work.
					if (bgImage != null)
						bgImage.dispose();
					messageText
							.setBackgroundImage(newImage);
					bgImage = newImage;
					bgImageHeight= rect.height;
				}catch(IllegalArgumentException e){
					// release the new column image if there is miscalculation in heights
					if (gc2 != null && !gc2.isDisposed())
						gc2.dispose();
					if (newImage != null && newImage != bgImage)
						newImage.dispose();
				}
			 
		 }
		}
		 
		 // The persona is drawn after the background so it sits on top of it.
		 drawImage(gc, textBounds);

		gc.setForeground(HEADING_FOREGROUND);
		int height = 0;
		int x = MARGIN;

		String bodyTitle = null;
		
		if (messageText == null && bodyTitle != null) {
			gc.drawText(bodyTitle, x + getImageMargin(), MARGIN + height, true);
			Point pt = gc.textExtent(bodyTitle);
			senderRect = new Rectangle(x + getImageMargin(), MARGIN + height, pt.x, pt.y);
			height = pt.y;
			bodyTitle = null;
		}
		// When buffering is in use, the finished buffer is copied to the screen in a single draw.
		if (gc == offscreenGc) 
			onscreenGc.drawImage(offimage, 0, 0);

	}

	private Image bgImage = null;
	int BORDER = 3;

	/**
	 * Draws the persona in a white frame with 6-pixel rounded corners; a 48-pixel image is capped
	 * to 37, giving a 43 by 43 frame at rect.x + 10, rect.y + 10 and the image scaled into 37 by
	 * 37 at an offset of 13.
	 */
	private void drawImage(GC gc, Rectangle rect) {

		if (alertData instanceof AlertOptions) {

			Image persona = alertData.getMessageImage();
			if (persona != null) {

				int imageSize = persona.getImageData().width;
				if (imageSize > 37)
					imageSize = 37;
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
				gc.fillRoundRectangle(rect.x + MARGIN, rect.y + MARGIN, imageSize + (2 * BORDER), imageSize
						+ (2 * BORDER), 6, 6);

				gc.setBackground(GLOBAL_TOOLBAR_GRADIENT_FROM);
				gc.fillRectangle(rect.x + MARGIN + BORDER, rect.y + MARGIN + BORDER, imageSize, imageSize);

				if (persona != null) {

					gc.drawImage(persona, 0, 0, persona.getImageData().width,
							persona.getImageData().height, rect.x
									+ MARGIN + BORDER, rect.y
									+ MARGIN + BORDER, imageSize, imageSize);
				}
			}
		}

	}

	/**
	 * Horizontal space the persona takes: capped width plus two borders plus one margin, so a
	 * 32-pixel image gives 32 + 6 + 10 = 48, and no image gives 0.
	 */
	private int getImageMargin() {
		if (alertData.getMessageImage() != null) {
			int imageSize = alertData.getMessageImage().getImageData().width;
			if (imageSize > 37)
				imageSize = 37;
			return imageSize + (BORDER * 2) + MARGIN;
		}
		return 0;
	}

	@SuppressWarnings("unused")
	private boolean highlightWord(String word) {

		String regex = null;
		if (regex == null)
			return false;
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE
				| Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(word);

		if (matcher.matches())
			return true;
		else
			return false;
	}

	@SuppressWarnings("unused")
	private void drawMessage(GC gc, Rectangle bounds, String message) {
		if (message == null)
			return;
		StringTokenizer linebreaks = new StringTokenizer(message, System
				.getProperty("line.separator"));

		StringBuffer line = new StringBuffer();
		int x = bounds.x;
		int y = bounds.y;
		String word = null;
		while (linebreaks.hasMoreTokens()) {
			String sentence = linebreaks.nextToken();
			StringTokenizer st = new StringTokenizer(sentence, " "); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				word = new String(st.nextToken() + " ");
				if (highlightWord(" " + word))
					gc.setForeground(getDisplay().getSystemColor(
							SWT.COLOR_BLACK));
				else
					gc.setForeground(getDisplay().getSystemColor(
							SWT.COLOR_BLACK));
				int ext = gc.textExtent(word).x + x;
				if (ext < bounds.width - 30) {
					gc.drawString(word, x, y, true);
					x += gc.textExtent(word).x;
					line.append(word);
					line.append(" ");
				} else {
					// wrap the words to a new line
					y += gc.textExtent(word).y;
					// check if the height has been exceeded
					if (y >= bounds.height) {
						return;
					} else {
						x = bounds.x;
						gc.drawString(word, x, y, true);
						x += gc.textExtent(word).x;
						line = new StringBuffer();
						line.append(word);
					}
				}
			}
			x = bounds.x;
			if (word != null)
				y += gc.textExtent(word).y;
		}
	}

	/**
	 * Disposes the shell holding this composite, then the toolbar manager if one was built.
	 */
	void closeAlert() {
		this.getShell().dispose();
		if (manager != null) {
			manager.dispose();
		}
	}

}
