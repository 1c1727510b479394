/*
 * A drop-down picker for five dash patterns, built on an SWT Composite: a bordered CLabel shows
 * the chosen pattern's image and name, and an arrow button opens a borderless popup Shell that
 * holds a scrollable list of item labels. One Listener routes events from the composite, the
 * label, the arrow and the popup shell to comboEvent, textEvent, arrowEvent and popupEvent. These
 * open and close the popup through dropDown, which closes it through the inner LineStylePicker.
 * The picker keeps a tentative index, moved by hover and arrow keys, and a committed index, which
 * hideLineStyleList copies from it and shows in the combo label. Item labels and their listeners
 * are built lazily on first focus or first drop-down, guarded by flag, and resetColorComposite
 * rebuilds them.
 */
package com.ibm.symphony.livetext.standalone.preference;

import com.ibm.symphony.livetext.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleControlListener;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Callers treat this as a single widget: getChildren hides the inner label and arrow, and focus,
 * enablement, colours and tooltips are forwarded to them.
 */
final public class LineStyleCombo extends Composite {

	/**
	 * Label that shows the committed pattern; it takes keyboard focus for the whole combo, and
	 * textEvent handles its events.
	 */
	private CLabel m_ComboBox;
	/**
	 * Owns the scrollable item list inside m_PopupShell and the two selection indexes.
	 */
	private LineStylePicker m_LineStylePicker;
	/**
	 * Popup that holds the item list; its visibility is the drop-down state that isDropped reads.
	 */
	private Shell m_PopupShell;
	private Button m_ArrowBtn;
	/**
	 * Set on the first FocusIn from the label or arrow and cleared by the deferred FocusOut check,
	 * so moving focus between the inner controls sends a single FocusIn and FocusOut to this
	 * combo's listeners.
	 */
	private boolean hasFocus;
	/**
	 * Set when the popup closed because the pointer was over the arrow, so the MouseUp that
	 * follows on the arrow uses up the flag instead of reopening the popup.
	 */
	private boolean isArrowPopup = false;
	/**
	 * Same as isArrowPopup, but for a click on the combo label.
	 */
	private boolean isTextPopup = false;
	/**
	 * Set when ESC or Enter on the label closes the list; the next Deactivate then skips the
	 * cursor check, so no click flag is set by a keyboard close.
	 */
	private boolean isKeyEvent = false;
	/**
	 * True until the item labels and their listeners have been built; comboEvent FocusIn and
	 * dropDown build them once and clear it, and resetColorComposite only rebuilds once it is
	 * false.
	 */
	private boolean flag = true;
	/**
	 * Last index given to setSelection(int), -1 before any call; it lets repeated calls with the
	 * same index return early.
	 */
	private int m_SelectedStyle = -1;

	/**
	 * Builds the label, popup shell, picker and arrow in that order and attaches one dispatching
	 * listener to each. m_LineStyles is ready when initComboBox runs here, because instance field
	 * initializers run right after the super call and before the rest of this body.
	 */
	public LineStyleCombo(Composite parent, int style) {
		super(parent, checkStyle(style));

		int textStyle = SWT.SINGLE;
		if ((style & SWT.READ_ONLY) != 0)
			textStyle |= SWT.READ_ONLY;
		if ((style & SWT.FLAT) != 0)
			textStyle |= SWT.FLAT;
		m_ComboBox = new CLabel(this, SWT.LEFT | SWT.BORDER);
		m_ComboBox.setBackground(Display.getDefault().getSystemColor(
				SWT.COLOR_LIST_BACKGROUND));
		initComboBox();
		// On win32 the popup is ON_TOP so it stays above other windows; on other platforms it is
		// only NO_TRIM.
		if (SWT.getPlatform().equals("win32")) //$NON-NLS-1$
			m_PopupShell = new Shell(getShell(), SWT.ON_TOP | SWT.NO_TRIM);
		else
			m_PopupShell = new Shell(getShell(), SWT.NO_TRIM);
		int dateStyle = SWT.SINGLE;
		if ((style & SWT.FLAT) != 0)
			dateStyle |= SWT.FLAT;
		if ((style & SWT.RIGHT_TO_LEFT) != 0)
			dateStyle |= SWT.RIGHT_TO_LEFT;
		if ((style & SWT.LEFT_TO_RIGHT) != 0)
			dateStyle |= SWT.LEFT_TO_RIGHT;
		
		// The picker's ScrolledComposite is created inside the popup shell, and the picker writes
		// the chosen pattern into m_ComboBox.
		m_LineStylePicker = new LineStylePicker(m_PopupShell, m_ComboBox);

		int arrowStyle = SWT.ARROW | SWT.DOWN;
		if ((style & SWT.FLAT) != 0)
			arrowStyle |= SWT.FLAT;
		m_ArrowBtn = new Button(this, arrowStyle);

		// Events are routed by comparing event.widget by identity, so each control has to register
		// this same instance for the event types it should forward.
		Listener listener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (m_PopupShell == event.widget) {
					popupEvent(event);
					return;
				}
				if (m_ComboBox == event.widget) {
					textEvent(event);
					return;
				}
				if (m_ArrowBtn == event.widget) {
					arrowEvent(event);
					return;
				}
				if (LineStyleCombo.this == event.widget) {
					comboEvent(event);
					return;
				}
			}
		};
		// Move closes the popup and Resize lays the children out again; FocusIn on the composite
		// is passed on to the label.
		int[] comboEvents = { SWT.Dispose, SWT.Move, SWT.Resize, SWT.FocusIn, SWT.FocusOut };
		for (int i = 0; i < comboEvents.length; i++) {
			addListener(comboEvents[i], listener);
		}

		// Close, Paint, Deactivate and Activate drive the popup's lifecycle and border; popupEvent
		// has no case for the other types registered here.
		int[] popupEvents = { SWT.Close, SWT.Paint, SWT.Deactivate, SWT.Activate, SWT.FocusIn, SWT.FocusOut, SWT.MouseDown };
		for (int i = 0; i < popupEvents.length; i++) {
			m_PopupShell.addListener(popupEvents[i], listener);
		}

		// The label acts as the text field: clicks open the list, keys move the selection, and
		// focus changes are re-sent from this combo.
		int[] textEvents = { SWT.KeyDown, SWT.KeyUp, SWT.Modify, SWT.MouseDown,
				SWT.MouseUp, SWT.Traverse, SWT.FocusIn, SWT.FocusOut };
		for (int i = 0; i < textEvents.length; i++) {
			m_ComboBox.addListener(textEvents[i], listener);
		}

		int[] dateEvents = { SWT.MouseUp, SWT.Selection, SWT.Traverse, SWT.KeyDown,
				SWT.KeyUp, SWT.FocusIn, SWT.FocusOut };
		for (int i = 0; i < comboEvents.length; i++) {
			m_LineStylePicker.composite.addListener(dateEvents[i], listener);
		}

		// Only MouseUp, FocusIn and FocusOut have cases in arrowEvent; the remaining types fall to
		// its default.
		int[] arrowEvents = { SWT.Selection, SWT.FocusIn, SWT.FocusOut,
				SWT.MouseUp, SWT.MouseDown };
		for (int i = 0; i < arrowEvents.length; i++) {
			m_ArrowBtn.addListener(arrowEvents[i], listener);
		}

	}

	/**
	 * Keeps only the border, read-only, flat and direction bits before passing the style to
	 * Composite; for example SWT.BORDER | SWT.V_SCROLL becomes SWT.BORDER.
	 */
	static int checkStyle(int style) {
		int mask = SWT.BORDER | SWT.READ_ONLY | SWT.FLAT | SWT.LEFT_TO_RIGHT
				| SWT.RIGHT_TO_LEFT;

		return style & mask;
	}

	/**
	 * Attaches the listener directly to the inner label, so it sees raw KeyDown events, including
	 * Tab, before textEvent re-sends them.
	 */
	public void addTabKeyListener(Listener listner) {
		m_ComboBox.addListener(SWT.KeyDown, listner);
	}

	/**
	 * Arrow button events: a click opens the list, and focus changes recolour the combo label and
	 * fire this combo's focus events only once for the whole widget.
	 */
	void arrowEvent(Event event) {
		switch (event.type) {
		case SWT.MouseUp:
			// If the popup was just closed by a click on the arrow, this MouseUp belongs to that
			// same click, so the flag is cleared and the list stays closed instead of reopening.
			if (!isArrowPopup) {
				m_ComboBox.forceFocus();
				dropDown(true);
			} else {
				isArrowPopup = false;
			}
			break;
		// Focus on the arrow highlights the combo label with selection colours, as if the label
		// itself were focused.
		case SWT.FocusIn: {
			m_ComboBox.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_SELECTION));
			m_ComboBox.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_TITLE_FOREGROUND));
			if (hasFocus)
				return;
			hasFocus = true;
			Event e = new Event();
			e.time = event.time;
			notifyListeners(SWT.FocusIn, e);
			break;
		}
		// The label is recoloured right away, but the FocusOut notice waits until it is known
		// where focus went.
		case SWT.FocusOut: {
			m_ComboBox.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));
			m_ComboBox.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_INFO_FOREGROUND));
			// While the list is open, focus belongs in the popup, so it is sent back to the
			// tentatively selected item and no FocusOut is reported.
			if (isDropped()) {
				m_LineStylePicker.setFocus();
				return;
			}
			// Deferred with asyncExec so the display's focus control has settled; FocusOut is
			// fired only if focus left all three inner controls, which keeps an arrow-to-label
			// move from reporting a false loss of focus.
			event.display.asyncExec(new Runnable() {
				@Override
				public void run() {
					if (isDisposed())
						return;
					Control focusControl = getDisplay().getFocusControl();
					if (focusControl == m_ArrowBtn
							|| focusControl == m_LineStylePicker.composite
							|| focusControl == m_ComboBox)
						return;
					hasFocus = false;
					Event e = new Event();
					notifyListeners(SWT.FocusOut, e);
				}
			});
			break;
		}
		default: {
			break;
		}
		}

	}

	/**
	 * Handles events sent to the composite itself.
	 */
	void comboEvent(Event event) {
		switch (event.type) {
		// Disposing the popup shell also disposes the picker and item labels inside it; the cached
		// pattern images are not children of any widget and have to be freed here explicitly.
		case SWT.Dispose:
			if (m_PopupShell != null && !m_PopupShell.isDisposed()) {
				m_PopupShell.dispose();
			}
			for (int i = 0; i < m_LineStyles.length; i++) {
				m_LineStyles[i].dispose();
			}
			m_PopupShell = null;
			m_ComboBox = null;
			m_LineStylePicker = null;
			m_ArrowBtn = null;
			break;
		// A moved combo would leave the popup at its old screen position, so the popup is closed.
		case SWT.Move:
			dropDown(false);
			break;
		case SWT.Resize:
			internalLayout();
			break;
		// First focus builds the picker's listeners and then the items. The order matters because
		// initLineStyleCombo attaches those listener fields, which are null before initListener,
		// and SWT rejects a null listener. Focus is then handed to the label.
		case SWT.FocusIn: {
			if (flag) {
				m_LineStylePicker.initListener();
				setItems();
				flag = false;
			}
			m_ComboBox.forceFocus();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Sizes the combo to fit both the label plus arrow and the picker list.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		checkWidget();
		int width = 0, height = 0;
		Point textSize = m_ComboBox.computeSize(wHint, SWT.DEFAULT, changed);
		Point arrowSize = m_ArrowBtn.computeSize(SWT.DEFAULT, SWT.DEFAULT,
				changed);
		Point dateSize = m_LineStylePicker.composite.computeSize(wHint,
				SWT.DEFAULT, changed);

		int borderWidth = getBorderWidth();

		// SWT.DEFAULT is -1, so a missing hint never wins the max. For example, a label 100x20, an
		// arrow 16x22, a border of 1 and a list 90 wide give height max(-1, 22+2) = 24 and width
		// max(-1, max(100+16+2, 90+2)) = 118.
		height = Math.max(hHint, Math.max(textSize.y, arrowSize.y)
				+ 2 * borderWidth);
		width = Math.max(wHint, Math.max(textSize.x + arrowSize.x + 2
				* borderWidth, dateSize.x + 2));

		return new Point(width, height);
	}

	/**
	 * Opens or closes the popup; asking for the state it already has does nothing.
	 */
	void dropDown(boolean drop) {
		// Closing goes through hideLineStyleList, which commits the tentative item, then focus
		// returns to the combo.
		if (drop == isDropped())
			return;
		if (!drop) {
			m_LineStylePicker.hideLineStyleList();
			forceFocus();
		} else {
			// A drop-down before any focus event must still build the items, with the listeners
			// first, as in comboEvent FocusIn.
			if (flag) {
				m_LineStylePicker.initListener();
				setItems();
				flag = false;
			}
			Display display = getDisplay();

			// The list is the widest item plus 30 pixels, and as tall as the item heights added
			// together; it is placed at (1,1) inside the shell to leave room for the border drawn
			// on Paint.
			Point size = m_LineStylePicker.getPreferredSize();
			size.x = size.x + 30;
			m_LineStylePicker.composite.setBounds(1, 1, size.x, size.y);

			Rectangle listRect = new Rectangle(0, 0, size.x, size.y);
			// Maps the combo's bounds from its parent to display coordinates, so the popup shell,
			// a top-level window, can sit directly under the combo.
			Rectangle parentRect = display.map(getParent(), null, getBounds());

			Point comboSize = getSize();
			Rectangle displayRect = getMonitor().getClientArea();
			int width = Math.max(comboSize.x, listRect.width);
			int height = listRect.height;
			int x = parentRect.x;
			int y = parentRect.y + comboSize.y;

			// Flips the popup above the combo when it would pass the monitor's bottom edge. For
			// example, a combo at y=700 that is 24 high, a list 120 high and a client area ending
			// at 768 give 724+120 = 844 > 768, so y becomes 700-120 = 580.
			if (y + height > displayRect.y + displayRect.height)
				y = parentRect.y - height;
			// The shell is 3 pixels larger than the list each way, matching the offset of 1 and
			// leaving a margin for the black border; it is at least as wide as the combo.
			m_PopupShell.setBounds(x, y, width + 3, height + 3);
			m_PopupShell.setBackground(Display.getCurrent().getSystemColor(
					SWT.COLOR_WHITE));
			m_PopupShell.setVisible(true);
			m_PopupShell.setActive();
		}
	}

	/**
	 * Returns no children, so code that walks the widget tree does not reach the inner label and
	 * arrow.
	 */
	public Control[] getChildren() {
		checkWidget();
		return new Control[] {};
	}

	/**
	 * Reports whether the inner label is enabled; the label has no editable text.
	 */
	public boolean getEditable() {
		checkWidget();
		return m_ComboBox.getEnabled();
	}

	/**
	 * Clears and then sets READ_ONLY, so the reported style always has READ_ONLY, whatever the
	 * constructor was given.
	 */
	public int getStyle() {
		int style = super.getStyle();
		style &= ~SWT.READ_ONLY;
		style |= SWT.READ_ONLY;
		return style;
	}

	public String getText() {
		checkWidget();
		return m_ComboBox.getText();
	}

	/**
	 * Height of one line in the label's current font, measured through a temporary GC that is
	 * disposed before returning.
	 */
	public int getTextHeight() {
		checkWidget();
		GC gc = new GC(m_ComboBox);
		int height = gc.getFontMetrics().getHeight();
		gc.dispose();
		return height;
	}

	/**
	 * Returns the fixed Text.LIMIT, whatever setTextLimit was given.
	 */
	public int getTextLimit() {
		checkWidget();
		return Text.LIMIT;
	}

	/**
	 * Popup visibility is the only record of whether the list is open.
	 */
	boolean isDropped() {
		return m_PopupShell.getVisible();
	}

	/**
	 * The combo counts as focused when focus is in the label, the arrow or the popup shell, not
	 * only on the composite.
	 */
	public boolean isFocusControl() {
		checkWidget();
		if (m_ComboBox.isFocusControl() || m_ArrowBtn.isFocusControl()
				|| m_PopupShell.isFocusControl()) {
			return true;
		}
		return super.isFocusControl();
	}

	/**
	 * Stretches the label over the whole client area and lays the arrow over its right end.
	 */
	void internalLayout() {
		// An open popup would be misplaced after a layout change, so it is closed first.
		if (isDropped())
			dropDown(false);
		Rectangle rect = getClientArea();
		int width = rect.width;
		int height = rect.height;
		Point arrowSize = m_ArrowBtn.computeSize(SWT.DEFAULT, height);
		m_ComboBox.setBounds(0, 0, width, height);
		m_ArrowBtn.moveAbove(m_ComboBox);
		// moveAbove puts the arrow in front of the label in z-order; it is inset 1 pixel from the
		// top and right. For example, a 150-wide area with a 16-wide arrow puts it at x = 150-16-1
		// = 133.
		m_ArrowBtn.setBounds(width - arrowSize.x - 1, 1, arrowSize.x,
				arrowSize.y - 2);
		Point size = getSize();
		// Gives the list a temporary size larger than the combo; dropDown sets its real bounds
		// before each open.
		m_LineStylePicker.composite.setBounds(1, 1, size.x + 60, size.y + 100);
	}

	/**
	 * Popup shell events: the close request, the border, and closing when the popup loses
	 * activation.
	 */
	void popupEvent(Event event) {
		switch (event.type) {
		// The close is vetoed so the shell is only hidden and can be reused for the next
		// drop-down.
		case SWT.Close:
			event.doit = false;
			dropDown(false);
			break;
		// Draws a one-pixel black frame along the shell's edge; subtracting 1 keeps the right and
		// bottom lines inside the shell.
		case SWT.Paint:
			Color black = getDisplay().getSystemColor(SWT.COLOR_BLACK);
			event.gc.setForeground(black);
			Rectangle dateRect = m_PopupShell.getBounds();
			event.gc.drawRectangle(0, 0, dateRect.width - 1, dateRect.height - 1);
			break;
		// Activation moving elsewhere closes the list. If the pointer is over the arrow or label,
		// the click that caused it is remembered, so that click's MouseUp does not reopen the list
		// at once.
		case SWT.Deactivate:
			isArrowPopup = false;
			isTextPopup = false;
			if (!isKeyEvent) {
				if (Display.getDefault().getCursorControl() == m_ArrowBtn)
					isArrowPopup = true;
				if (Display.getDefault().getCursorControl() == m_ComboBox)
					isTextPopup = true;
			} else
				isKeyEvent = false;

			dropDown(false);
			break;
		// When the popup becomes active, the tentative item is highlighted, scrolled into view and
		// given focus, so arrow keys act on the list.
		case SWT.Activate:
			m_LineStylePicker.setSelLineStyleTop();
			m_LineStylePicker.setFocus();
			break;
		}
	}

	/**
	 * Also redraws the inner controls, and the item list while the popup is showing.
	 */
	public void redraw() {
		super.redraw();
		m_ArrowBtn.redraw();
		m_ComboBox.redraw();
		if (m_PopupShell.isVisible()) {
			m_LineStylePicker.composite.redraw();
		}
	}

	/**
	 * Passes true for all whatever the caller gave, so children in the area are always redrawn.
	 */
	public void redraw(int x, int y, int width, int height, boolean all) {
		super.redraw(x, y, width, height, true);
	}

	/**
	 * Null checks are needed because Composite's constructor may call setBackground before the
	 * inner controls exist.
	 */
	public void setBackground(Color color) {
		super.setBackground(color);
		if (m_ComboBox != null)
			m_ComboBox.setBackground(color);
		if (m_LineStylePicker != null)
			m_LineStylePicker.composite.setBackground(color);
		if (m_ArrowBtn != null)
			m_ArrowBtn.setBackground(color);
	}

	public void setEditable(boolean editable) {
		checkWidget();
	}

	/**
	 * Any change of enablement hides the popup, then the inner label and arrow follow the new
	 * state.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (m_PopupShell != null)
			m_PopupShell.setVisible(false);
		if (m_ComboBox != null)
			m_ComboBox.setEnabled(enabled);
		if (m_ArrowBtn != null)
			m_ArrowBtn.setEnabled(enabled);
	}

	/**
	 * Sets up accessibility: the composite reports only the shortcut, and the inner label, which
	 * holds focus, reports name, shortcut, value, role and state as a combo box.
	 */
	public void setAccessibleInfo(String name, String strShortcutKey) {

		final String shortcutKeyStr = strShortcutKey;
		final String compName = name;
		final Accessible accObject = m_ComboBox.getAccessible();
		Accessible accCombo = this.getAccessible();

		// The composite's accessible object gives nothing but the keyboard shortcut; the name is
		// on the label's accessible object, since the label is what takes focus.
		accCombo.addAccessibleListener(new AccessibleListener() {

			@Override
			public void getName(AccessibleEvent accEvent) {
				// do nothing
			}

			@Override
			public void getHelp(AccessibleEvent accEvent) {
				// do nothing
			}

			@Override
			public void getDescription(AccessibleEvent accEvent) {
				// do nothing
			}

			@Override
			public void getKeyboardShortcut(AccessibleEvent accEvent) {
				accEvent.result = shortcutKeyStr;
			}

		});

		// The name and shortcut are captured when this method is called; calling it again adds
		// more listeners instead of replacing these.
		accObject.addAccessibleListener(new AccessibleListener() {

			@Override
			public void getName(AccessibleEvent accEvent) {
				accEvent.result = compName;
			}

			@Override
			public void getHelp(AccessibleEvent accEvent) {
				// do nothing
			}

			@Override
			public void getDescription(AccessibleEvent accEvent) {
				// do nothing
			}

			@Override
			public void getKeyboardShortcut(AccessibleEvent accEvent) {

				accEvent.result = shortcutKeyStr;
			}

		});
		// The value is read live from the label, so assistive tools hear the committed pattern
		// name; the role is combo box, and zero children are reported, so the list items are not
		// exposed here.
		accObject.addAccessibleControlListener(new AccessibleControlListener() {

			@Override
			public void getDefaultAction(AccessibleControlEvent controlEvent) {
				// do nothing

			}

			@Override
			public void getFocus(AccessibleControlEvent controlEvent) {
				// do nothing
			}

			@Override
			public void getSelection(AccessibleControlEvent controlEvent) {
				// do nothing
			}

			@Override
			public void getState(AccessibleControlEvent controlEvent) {
				controlEvent.detail = ACC.STATE_FOCUSABLE;
			}

			@Override
			public void getValue(AccessibleControlEvent controlEvent) {

				controlEvent.result = m_ComboBox.getText();
			}

			@Override
			public void getRole(AccessibleControlEvent controlEvent) {
				controlEvent.detail = ACC.ROLE_COMBOBOX;
			}

			@Override
			public void getLocation(AccessibleControlEvent controlEvent) {
				// do nothing
			}

			@Override
			public void getChild(AccessibleControlEvent controlEvent) {
				// do nothing
			}

			@Override
			public void getChildCount(AccessibleControlEvent controlEvent) {
				controlEvent.detail = 0;
			}

			@Override
			public void getChildren(AccessibleControlEvent controlEvent) {
				// do nothing
			}

			@Override
			public void getChildAtPoint(AccessibleControlEvent controlEvent) {
				// do nothing
			}

		});
	}

	/**
	 * The label may change height with the font, so the children are laid out again.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		m_ComboBox.setFont(font);
		internalLayout();
	}

	public void setForeground(Color color) {
		super.setForeground(color);
		if (m_ComboBox != null)
			m_ComboBox.setForeground(color);
	}

	public void setSelection(Point selection) {
		checkWidget();
		if (selection == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
	}

	/**
	 * Only the label's text changes; the selection indexes and the shown image stay as they are. A
	 * null string raises SWT's null-argument error.
	 */
	public void setText(String string) {
		checkWidget();
		if (string == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		m_ComboBox.setText(string);
	}

	public void setTextLimit(int limit) {
		checkWidget();
	}

	/**
	 * The tooltip is set on the label and arrow as well, so it appears wherever the pointer rests
	 * on the combo.
	 */
	public void setToolTipText(String string) {
		checkWidget();
		super.setToolTipText(string);
		m_ArrowBtn.setToolTipText(string);
		m_ComboBox.setToolTipText(string);
	}

	/**
	 * Hiding the combo hides an open popup too, so it is not left floating on screen.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible)
			m_PopupShell.setVisible(false);
	}

	/**
	 * Handles events from the combo label, which stands in for a text field: clicks toggle the
	 * list, keys move the selection, and key, modify, traverse and focus events are re-sent from
	 * this combo.
	 */
	void textEvent(Event event) {
		switch (event.type) {
		// Only the left button opens the list, and focus is taken first if the list is closed.
		case SWT.MouseUp:
			if (event.button != 1)
				return;
			boolean dropped = isDropped();
			if (!dropped)
				setFocus();

			// If this click just closed the list through Deactivate, the flag is used up instead
			// of reopening it.
			if (!isTextPopup)
				dropDown(true);
			else
				isTextPopup = false;
			break;
		case SWT.Modify: {
			Event e = new Event();
			e.time = event.time;
			notifyListeners(SWT.Modify, e);
			break;
		}
		// ESC and Enter close the list through hideLineStyleList, which commits the tentative
		// item; Enter also fires DefaultSelection from this combo. isKeyEvent keeps the Deactivate
		// that follows from reading the cursor position.
		case SWT.KeyDown: {
			if (event.character == SWT.ESC) {
				isKeyEvent = true;
				m_LineStylePicker.hideLineStyleList();
			}

			if (event.character == SWT.CR) {
				isKeyEvent = true;
				m_LineStylePicker.hideLineStyleList();
				Event e = new Event();
				e.time = event.time;
				e.stateMask = event.stateMask;
				notifyListeners(SWT.DefaultSelection, e);
			}

			// A DefaultSelection listener may have disposed the combo, so the work below is
			// skipped in that case.
			if (isDisposed())
				break;
			// Alt with Up or Down toggles the list and sends no KeyDown on.
			if (event.keyCode == SWT.ARROW_UP
					|| event.keyCode == SWT.ARROW_DOWN) {
				if ((event.stateMask & SWT.ALT) != 0) {
					boolean dropped1 = isDropped();
					if (!dropped1)
						setFocus();
					dropDown(!dropped1);
					break;
				}

				// selectDown lowers the committed index, meaning the item above, and selectUp
				// raises it; both update the label at once without opening the list.
				if (event.keyCode == SWT.ARROW_UP)
					m_LineStylePicker.selectDown();
				else
					m_LineStylePicker.selectUp();

				if (isDisposed())
					break;
			}

			// Only time, character, keyCode and stateMask are copied onto a fresh event, so
			// listeners on this combo see the widget as the combo and not the inner label.
			Event e = new Event();
			e.time = event.time;
			e.character = event.character;
			e.keyCode = event.keyCode;
			e.stateMask = event.stateMask;
			notifyListeners(SWT.KeyDown, e);
			break;
		}
		case SWT.KeyUp: {
			Event e = new Event();
			e.time = event.time;
			e.character = event.character;
			e.keyCode = event.keyCode;
			e.stateMask = event.stateMask;
			notifyListeners(SWT.KeyUp, e);
		}
			break;
		// Return, arrow and tab traversals are always allowed out of the label; other details keep
		// whatever doit the platform set, and the result is re-sent from this combo.
		case SWT.Traverse: {
			switch (event.detail) {
			case SWT.TRAVERSE_RETURN: // fall through
			case SWT.TRAVERSE_ARROW_PREVIOUS: // fall through
			case SWT.TRAVERSE_ARROW_NEXT: // fall through
			case SWT.TRAVERSE_TAB_NEXT: // fall through
			case SWT.TRAVERSE_TAB_PREVIOUS: // fall through
			{
				event.doit = true;
				break;
			}
			}
			Event e = new Event();
			e.time = event.time;
			e.detail = event.detail;
			e.doit = event.doit;
			e.keyCode = event.keyCode;
			notifyListeners(SWT.Traverse, e);
			break;
		}
		// Same highlight and single-FocusIn logic as the arrow's FocusIn in arrowEvent.
		case SWT.FocusIn: {
			m_ComboBox.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_SELECTION));
			m_ComboBox.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_TITLE_FOREGROUND));
			if (hasFocus)
				return;
			hasFocus = true;
			Event e = new Event();
			e.time = event.time;
			notifyListeners(SWT.FocusIn, e);
			break;
		}
		// Same deferred FocusOut logic as for the arrow: no loss is reported while focus stays
		// inside the combo, or while the list is open.
		case SWT.FocusOut: {
			m_ComboBox.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));
			m_ComboBox.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_INFO_FOREGROUND));
			if (isDropped()) {
				m_LineStylePicker.setFocus();
				return;
			}
			event.display.asyncExec(new Runnable() {
				@Override
				public void run() {
					if (isDisposed())
						return;
					Control focusControl = getDisplay().getFocusControl();
					if (focusControl == m_ArrowBtn
							|| focusControl == m_LineStylePicker.composite
							|| focusControl == m_ComboBox)
						return;
					hasFocus = false;
					Event e = new Event();
					notifyListeners(SWT.FocusOut, e);
				}
			});
			break;
		}
		default: {
			break;
		}
		}
	}

	public CLabel getCLable() {
		return m_ComboBox;
	}

	public Composite getPopupShell() {
		return m_PopupShell;
	}

	public LineStylePicker getColorPicker() {
		return m_LineStylePicker;
	}

	/**
	 * Returns the picker's live list, which is empty until items are built and replaced by a new
	 * list each time initLineStyleCombo runs.
	 */
	public List getLabelList() {
		return m_LineStylePicker.getLabelList();
	}

	/**
	 * The listener goes only on items that exist now. The items exist after the first focus or
	 * drop-down, and items built later by reset do not get it.
	 */
	public void addMouseListener(MouseAdapter listener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).addMouseListener(listener);
		}
	}

	/**
	 * Removes the listener only from the item labels that exist now.
	 */
	public void removeMouseListener(MouseListener listener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).removeMouseListener(listener);
		}
	}

	/**
	 * Index follows the order of m_LineStyles, so getItem(LINE_DOTTED) is the dotted item; before
	 * items are built the list is empty and any index fails.
	 */
	public CLabel getItem(int index) {
		return m_LineStylePicker.getLabels(index);
	}

	public int getItemCount() {
		return m_LineStylePicker.getLabelList().size();
	}

	public List getItems() {
		return m_LineStylePicker.getLabelList();
	}

	/**
	 * Only a true value acts, repainting the label and the popup shell; false does nothing.
	 */
	public void setRedraw(boolean flag) {
		if (flag) {
			m_ComboBox.redraw();
			m_LineStylePicker.getShell().redraw();
		}
	}

	/**
	 * Shows the pattern at index style in the combo label and highlights it in the list. The index
	 * is not range-checked against m_LineStyles, so it has to be between 0 and 4.
	 */
	public void setSelection(int style) {

		// Skips the work only when both this combo and the picker's committed index already hold
		// the value.
		if (m_SelectedStyle == style && m_LineStylePicker.m_CurSelection == style) {
			return;
		}

		m_SelectedStyle = style;

		// Image and text come from the m_LineStyles entry, which creates the image on first use.
		m_ComboBox.setImage(m_LineStyles[m_SelectedStyle].getLineStyleImg());
		m_ComboBox.setText(m_LineStyles[m_SelectedStyle].getLineStyleLabel());
		m_LineStylePicker.setSelection(m_SelectedStyle);

	}

	/**
	 * Reports the picker's tentative index, which hovering and arrow keys in the list change
	 * before the list closes.
	 */
	public int getSelectionIndex() {

		return m_LineStylePicker.m_SelectedLineStyle;
	}

	/**
	 * Disposes each item label and the image it shows; afterwards the label list still holds the
	 * disposed labels until initLineStyleCombo replaces it.
	 */
	public void disposeColorPicker() {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).getImage().dispose();
			m_LineStylePicker.getLabels(i).dispose();
		}
	}

	/**
	 * Like addMouseListener, it reaches only the item labels that exist now.
	 */
	public void addMouseTrackListener(MouseTrackListener trackListener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).addMouseTrackListener(trackListener);
		}
	}

	public void removeMouseTrackListener(MouseTrackListener trackListener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).removeMouseTrackListener(
					trackListener);
		}
	}

	/**
	 * Like addMouseListener, it reaches only the item labels that exist now.
	 */
	public void addMouseMoveListener(MouseMoveListener moveListener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i).addMouseMoveListener(moveListener);
		}
	}

	public void removeMouseMoveListener(MouseMoveListener moveListener) {
		int num = m_LineStylePicker.getLabelList().size();
		for (int i = 0; i < num; i++) {
			m_LineStylePicker.getLabels(i)
					.removeMouseMoveListener(moveListener);
		}
	}

	/**
	 * Builds a new set of item labels inside the picker's scrolled content; initListener has to
	 * have run first so the listener fields are not null.
	 */
	public void setItems() {
		m_LineStylePicker.initLineStyleCombo(m_LineStylePicker.getComposite());
	}

	/**
	 * The five patterns, in the order of the LINE_* index constants; each array alternates lengths
	 * in pixels of drawn dash and gap, so {5, 2, 2, 2} draws 5 on, 2 off, 2 on, 2 off.
	 */
	private final LineStyle[] m_LineStyles = {
			new LineStyle(SWT.LINE_CUSTOM, new int[] { 5, 2 },
					Messages.getString("LiveTextPreference.LineStyle1")), //$NON-NLS-1$
			new LineStyle(SWT.LINE_CUSTOM, new int[] { 2, 2 },
					Messages.getString("LiveTextPreference.LineStyle2")), //$NON-NLS-1$
			new LineStyle(SWT.LINE_CUSTOM, new int[] { 7, 2 },
					Messages.getString("LiveTextPreference.LineStyle3")), //$NON-NLS-1$
			new LineStyle(SWT.LINE_CUSTOM, new int[] { 5, 2, 2, 2 },
					Messages.getString("LiveTextPreference.LineStyle4")), //$NON-NLS-1$
			new LineStyle(SWT.LINE_CUSTOM, new int[] { 5, 2, 2, 2, 2, 2 },
					Messages.getString("LiveTextPreference.LineStyle5")) //$NON-NLS-1$
	};

	/**
	 * Index of the line style: Dashed
	 * */
	public static final int LINE_DASHED = 0;
	/**
	 * Index of the line style: Dotted
	 * */
	public static final int LINE_DOTTED = 1;
	/**
	 * Index of the line style: Long Dash
	 * */
	public static final int LINE_LONG_DASH = 2;
	/**
	 * Index of the line style: Dash Dot
	 * */
	public static final int LINE_DASH_DOT = 3;
	/**
	 * Index of the line style: Dash Dot Dot
	 * */
	public static final int LINE_DASH_DOT_DOT = 4;

	/**
	 * One pattern: a dash array, a display label and an 80x10 preview image that is drawn once on
	 * first request and cached.
	 */
	private final class LineStyle {
		private final String m_Label;

		private final int m_Style;

		private final int[] m_DashStyle;

		private Image m_LineStyleImg;

		private final static int IMAGE_WIDTH = 80;

		private final static int IMAGE_HEIGHT = 10;

		public LineStyle(int style, int[] dashstyle, String label) {
			m_Style = SWT.LINE_CUSTOM;
			m_DashStyle = dashstyle;
			m_Label = label;
		}

		/**
		 * Draws a dashed line from x=1 to x=79 along row 4 of a new image, then frees the GC;
		 * later calls return the same image until dispose.
		 */
		public Image getLineStyleImg() {
			if (m_LineStyleImg == null) {
				m_LineStyleImg = new Image(null, IMAGE_WIDTH, IMAGE_HEIGHT);

				GC gc = new GC(m_LineStyleImg);
				// m_Style is LINE_CUSTOM for every instance, so the dash array is what shapes the
				// line.
				if (m_Style == SWT.LINE_SOLID) {
					gc.setLineStyle(m_Style);
				} else {
					gc.setLineDash(m_DashStyle);
				}

				gc.drawLine(1, 4, IMAGE_WIDTH - 1, 4);
				gc.dispose();
			}
			return m_LineStyleImg;
		}

		public String getLineStyleLabel() {
			return m_Label;
		}

		/**
		 * Frees the preview image if it was ever created; getLineStyleImg does not create a new
		 * one after this.
		 */
		public void dispose() {
			if (m_LineStyleImg != null) {
				m_LineStyleImg.dispose();
			}
		}

	}

	/**
	 * The item list inside the popup: a vertically scrolling ScrolledComposite whose content is a
	 * one-column grid of CLabels, one per pattern, with the listeners that track hover, click and
	 * keys.
	 */
	class LineStylePicker {
		/**
		 * The combo label that shows the committed pattern.
		 */
		private CLabel text;

		private Composite itemsComposite;

		/**
		 * The item labels in m_LineStyles order; each label's data is its Integer index, and
		 * initLineStyleCombo replaces the whole list.
		 */
		private List labels = new ArrayList();

		/**
		 * The popup shell, which ESC in the list hides directly.
		 */
		private Shell pickerShell;

		private MouseAdapter adapter;

		private MouseMoveListener move;

		private MouseTrackListener track;

		private KeyListener keyListener;

		/**
		 * Public so the enclosing combo can set its bounds, redraw it and compare it with the
		 * focus control.
		 */
		public ScrolledComposite composite;

		/**
		 * Committed index: the item shown in the combo label; hideLineStyleList, selectUp,
		 * selectDown and setSelection change it.
		 */
		private int m_CurSelection = 0;

		/**
		 * Tentative index: moved by hover, clicks and list arrow keys, and copied to
		 * m_CurSelection when the list closes through hideLineStyleList.
		 */
		private int m_SelectedLineStyle = 0;

		/**
		 * Stays 0, so the scroll formulas below subtract half the label height. For example, a
		 * label at y=40 that is 20 high scrolls the origin to 40 + (0-20)/2 = 30.
		 */
		private int colorWidth = 0;

		private Accessible[] accListener = null;

		/**
		 * Builds the scroll area and empty content; the labels are added later by
		 * initLineStyleCombo.
		 */
		public LineStylePicker(Shell linepicker, CLabel text) {
			this.text = text;
			pickerShell = linepicker;
			linepicker.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));

			// A scroll step of 10 pixels per arrow click.
			composite = new ScrolledComposite(linepicker,
					SWT.V_SCROLL | SWT.SINGLE);
			ScrollBar scrollBar = composite.getVerticalBar();
			scrollBar.setIncrement(10);
			composite.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));
			// The content composite scrolls inside composite and holds the item labels laid out by
			// a one-column GridLayout.
			itemsComposite = new Composite(composite, SWT.SINGLE);
			itemsComposite.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));

			composite.setContent(itemsComposite);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			itemsComposite.setLayout(layout);

			// Focus reaching the scroll area or its content is passed to the tentatively selected
			// label, which needs the labels to exist and the index to be valid.
			composite.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent focusEvent) {
					CLabel label = (CLabel) labels.get(m_SelectedLineStyle);
					label.forceFocus();
				}

				@Override
				public void focusLost(FocusEvent focusEvent) {

				}

			});

			itemsComposite.addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent focusEvent) {
					CLabel label = (CLabel) labels.get(m_SelectedLineStyle);
					label.forceFocus();
				}

				@Override
				public void focusLost(FocusEvent focusEvent) {

				}

			});

		}

		/**
		 * Creates one CLabel per pattern under parent, attaches the four listeners built by
		 * initListener, adds accessible names and roles, and sizes the content.
		 */
		public void initLineStyleCombo(Composite parent) {
			labels = new ArrayList();

			for (int idx = 0; idx < m_LineStyles.length; idx++) {
				CLabel label = new CLabel(parent, SWT.NONE );
				label.setText(m_LineStyles[idx].getLineStyleLabel());
				label.setImage(m_LineStyles[idx].getLineStyleImg());
				label.setSize(-1, -1);
				label.setBackground(Display.getDefault().getSystemColor(
						SWT.COLOR_LIST_BACKGROUND));
				// These are the listener fields from initListener; they are null until it runs,
				// and SWT rejects a null listener.
				label.addMouseListener(adapter);
				label.addMouseMoveListener(move);
				label.addMouseTrackListener(track);
				label.addKeyListener(keyListener);
				GridData gd = new GridData(GridData.FILL_HORIZONTAL);
				label.setLayoutData(gd);
				// The Integer index lets the click and hover listeners, and selectUp and
				// selectDown, map a label back to its m_LineStyles entry.
				label.setData(new Integer(idx));
				labels.add(label);
			}
			// Each item reports its own text as its accessible name, list item as its role, and no
			// children.
			accListener = new Accessible[labels.size()];
			for (int idx = 0; idx < labels.size(); idx++) {
				accListener[idx] = ((CLabel) labels.get(idx)).getAccessible();
				accListener[idx]
						.addAccessibleListener(new AccessibleListener() {

							@Override
							public void getName(AccessibleEvent accEvent) {
								CLabel label = (CLabel) ((Accessible) accEvent
										.getSource()).getControl();
								accEvent.result = label.getText();
							}

							@Override
							public void getHelp(AccessibleEvent accEvent) {
								// do Nothing
							}

							@Override
							public void getKeyboardShortcut(
									AccessibleEvent accEvent) {
								// do Nothing
							}

							@Override
							public void getDescription(AccessibleEvent accEvent) {
								// do Nothing
							}

						});

				accListener[idx]
						.addAccessibleControlListener(new AccessibleControlListener() {

							@Override
							public void getLocation(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getSelection(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getFocus(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getState(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getRole(
									AccessibleControlEvent controlEvent) {
								controlEvent.detail = ACC.ROLE_LISTITEM;
							}

							@Override
							public void getValue(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getDefaultAction(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getChild(
									AccessibleControlEvent controlEvent) {
								// do Nothing

							}

							@Override
							public void getChildAtPoint(
									AccessibleControlEvent controlEvent) {
								// do Nothing
							}

							@Override
							public void getChildCount(
									AccessibleControlEvent controlEvent) {
								controlEvent.detail = 0;

							}

							@Override
							public void getChildren(
									AccessibleControlEvent controlEvent) {
								// do Nothing

							}
						});

			}

			// ScrolledComposite does not size its content by itself here, so the content is set to
			// its computed size; any part taller than the visible area is reached with the
			// vertical bar.
			Point size = itemsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);

			itemsComposite.setSize(size);

		}

		/**
		 * Width of the widest label and the total of all label heights. For example, five labels
		 * of 110x22 give 110x110. GridLayout margins and spacing are left out, so the content can
		 * be taller than this.
		 */
		public Point getPreferredSize() {
			int width = 0;
			int height = 0;
			for (int i = 0; i < labels.size(); i++) {
				Control control = (Control) labels.get(i);
				Point size = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				width = Math.max(size.x, width);
				height += size.y;
			}
			return new Point(width, height);
		}

		/**
		 * Records style as the tentative index even when it is out of range; only a valid index
		 * changes the highlight and the committed index.
		 */
		public void setSelection(int style) {
			int prevStyle = m_SelectedLineStyle;
			m_SelectedLineStyle = style;

			if (labels == null)
				return;

			if (style < 0 || style >= labels.size()) {
				return;
			} else {
				// The previously tentative item loses its highlight before the new one gets it, so
				// only one item stays highlighted.
				if (prevStyle >= 0
						&& prevStyle <= labels.size() - 1) {
					CLabel prevLabel = (CLabel) labels.get(prevStyle);
					prevLabel.setBackground(Display.getDefault()
							.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
					prevLabel.setForeground(Display.getDefault()
							.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
				}

				CLabel currLabel = (CLabel) labels.get(style);
				currLabel.setBackground(Display.getDefault().getSystemColor(
						SWT.COLOR_LIST_SELECTION));
				currLabel.setForeground(Display.getDefault().getSystemColor(
						SWT.COLOR_TITLE_FOREGROUND));
				m_CurSelection = m_SelectedLineStyle;
			}

		}

		public Composite getComposite() {
			return itemsComposite;
		}

		public CLabel getCLabel() {
			return text;
		}

		public Shell getShell() {
			return pickerShell;
		}

		/**
		 * Creates the click, hover, move and key listeners that initLineStyleCombo attaches; it
		 * has to run before each rebuild of the items.
		 */
		public void initListener() {
			adapter = new MouseAdapter() {

				// A click makes the item tentative and moves focus back to the combo. The popup
				// then loses activation, and popupEvent's Deactivate closes it through dropDown,
				// which commits the item.
				public void mouseUp(MouseEvent e) {
					CLabel l = (CLabel) e.getSource();
					int idx = ((Integer) l.getData()).intValue();
					m_SelectedLineStyle = idx;
					forceFocus();

				}

			};

			// Entering an item moves the highlight from the old tentative item to it, so hover and
			// keys share one highlighted item.
			track = new MouseTrackListener() {

				@Override
				public void mouseEnter(MouseEvent event) {
					if (m_SelectedLineStyle >= 0
							&& m_SelectedLineStyle < labels.size()) {
						CLabel label = (CLabel) labels
								.get(m_SelectedLineStyle);
						label.setBackground(Display.getDefault()
								.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
						label.setForeground(Display.getDefault()
								.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
					}

					CLabel label = (CLabel) event.getSource();
					m_SelectedLineStyle = ((Integer) label.getData())
							.intValue();
					label.setBackground(Display.getDefault().getSystemColor(
							SWT.COLOR_LIST_SELECTION));
					label.setForeground(Display.getDefault().getSystemColor(
							SWT.COLOR_TITLE_FOREGROUND));
				}

				@Override
				public void mouseExit(MouseEvent event) {
				}

				@Override
				public void mouseHover(MouseEvent event) {
				}

			};

			move = new MouseMoveListener() {

				@Override
				public void mouseMove(MouseEvent event) {
				}

			};

			// Key handling inside the list. Up and Down move the tentative index by one and scroll
			// to keep it visible. Enter commits and closes. ESC only hides the shell, so the
			// committed item stays as it was.
			keyListener = new KeyListener() {

				@Override
				public void keyPressed(KeyEvent event) {
					if (event.keyCode == SWT.ARROW_UP) {
						// Hide the LineStyle and give focus to control;
						if ((event.stateMask & SWT.ALT) != 0) {
							hideLineStyleList();
							forceFocus();
							return;
						}
						// Index 0 cannot move up, so Up on the first item does nothing.
						if (m_SelectedLineStyle > 0) {
							CLabel label = (CLabel) labels
									.get(m_SelectedLineStyle);
							label.setBackground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_LIST_BACKGROUND));
							label.setForeground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_INFO_FOREGROUND));
							label = (CLabel) labels
									.get(m_SelectedLineStyle - 1);
							label.setBackground(Display.getDefault()
									.getSystemColor(SWT.COLOR_LIST_SELECTION));
							label.setForeground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_TITLE_FOREGROUND));

							label.forceFocus();
							// Scrolls up when the new item's top is above the visible area,
							// putting that item at the top.
							int originy = composite.getOrigin().y;
							int yLabel = label.getLocation().y;
							if (yLabel < originy)
								composite.setOrigin(0, yLabel);
							m_SelectedLineStyle--;
						}
					}

					// Down stops at the last item, because the index has to stay below size - 1.
					if (event.keyCode == SWT.ARROW_DOWN) {
						if (m_SelectedLineStyle >= 0
								&& m_SelectedLineStyle < labels.size() - 1) {
							CLabel label = (CLabel) labels
									.get(m_SelectedLineStyle);
							label.setBackground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_LIST_BACKGROUND));
							label.setForeground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_INFO_FOREGROUND));
							label = (CLabel) labels
									.get(m_SelectedLineStyle + 1);
							label.setBackground(Display.getDefault()
									.getSystemColor(SWT.COLOR_LIST_SELECTION));
							label.setForeground(Display.getDefault()
									.getSystemColor(
											SWT.COLOR_TITLE_FOREGROUND));
							label.forceFocus();
							// Scrolls down when the item's bottom plus 5 pixels passes the visible
							// area. For example, origin 0, view height 100 and a label at y=96
							// that is 22 high give 123 > 100, so the origin becomes 23.
							int originy = composite.getOrigin().y;
							Rectangle clientArea = composite.getClientArea();
							int viewheight = clientArea.height;
							int ylabel = label.getLocation().y
									+ label.getBounds().height + 5;
							if (ylabel > originy + viewheight) {
								originy = ylabel - viewheight;
								composite.setOrigin(0, originy);
							}
							m_SelectedLineStyle++;
						}
					}
					// Enter commits through hideLineStyleList, then moving focus to the combo lets
					// the popup close.
					if (event.keyCode == SWT.CR) {
						hideLineStyleList();
						forceFocus();
					}
					// Hiding the shell directly skips hideLineStyleList, so the tentative item is
					// not committed; the later Deactivate finds the popup already hidden and does
					// nothing.
					if (event.keyCode == SWT.ESC) {
						pickerShell.setVisible(false);
						forceFocus();
					}
				}

				@Override
				public void keyReleased(KeyEvent event) {
				}
			};
		}

		public CLabel getLabels(int i) {
			return (CLabel) labels.get(i);
		}

		public List getLabelList() {
			return labels;
		}

		/**
		 * Detaches the listeners and disposes every item label, but keeps the list; callers
		 * rebuild it with initListener and initLineStyleCombo.
		 */
		public void disposeColorPicker() {
			for (int i = 0; i < labels.size(); i++) {
				CLabel label = (CLabel) labels.get(i);
				label.removeMouseListener(adapter);
				label.removeMouseTrackListener(track);
				label.removeMouseMoveListener(move);
				label.dispose();
				label = null;
			}
		}

		/**
		 * Hides the popup and, if the tentative item differs from the committed one, moves the
		 * highlight, commits it and shows it in the combo label.
		 */
		public void hideLineStyleList() {
			m_PopupShell.setVisible(false);
			if (labels.size() == 0)
				return;

			// When nothing changed, or the tentative index is -1, the combo label and highlight
			// stay as they are.
			if (m_SelectedLineStyle != -1
					&& m_CurSelection != m_SelectedLineStyle) {
				CLabel label = (CLabel) labels.get(m_CurSelection);
				label.setBackground(Display.getDefault().getSystemColor(
						SWT.COLOR_LIST_BACKGROUND));
				label.setForeground(Display.getDefault().getSystemColor(
						SWT.COLOR_INFO_FOREGROUND));

				m_CurSelection = m_SelectedLineStyle;
				label = (CLabel) labels.get(m_CurSelection);
				label.setBackground(Display.getDefault().getSystemColor(
						SWT.COLOR_LIST_SELECTION));
				label.setForeground(Display.getDefault().getSystemColor(
						SWT.COLOR_TITLE_FOREGROUND));

				text.setImage(m_LineStyles[m_CurSelection].getLineStyleImg());
				text.setText(m_LineStyles[m_CurSelection].getLineStyleLabel());
				// getClientArea here is the enclosing combo's, since this inner class has none of
				// its own.
				Rectangle clientArea = getClientArea();
				GC gc = new GC(text);
				Point size = gc.textExtent(m_LineStyles[m_CurSelection]
						.getLineStyleLabel());
				Rectangle imgbounds = m_LineStyles[m_CurSelection]
						.getLineStyleImg().getBounds();
				gc.dispose();
				// The image is dropped when the text width, the image width and 28 pixels of
				// padding do not fit. For example, text 60 wide, image 80 and 28 make 168, which
				// is over a 150-wide combo, so only the text shows.
				if ((size.x + imgbounds.width + 28) > clientArea.width) {
					text
							.setText(m_LineStyles[m_CurSelection]
									.getLineStyleLabel());
					text.setImage(null);
				} else {
					text.setText(m_LineStyles[m_CurSelection]
							.getLineStyleLabel());
					text.setImage(m_LineStyles[m_CurSelection]
							.getLineStyleImg());
				}
			}

		}

		/**
		 * Moves the committed index to the next item down the list, updates the combo label at
		 * once and keeps the tentative index equal; it does nothing on the last item.
		 */
		public void selectUp() {

			if (m_CurSelection >= labels.size() - 1) {
				return;
			}

			CLabel label = (CLabel) labels.get(m_CurSelection);
			label.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));
			label.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_INFO_FOREGROUND));
			m_CurSelection++;
			label = (CLabel) labels.get(m_CurSelection);
			text.setText(m_LineStyles[((Integer) label.getData())
					.intValue()].getLineStyleLabel());
			text.setImage(m_LineStyles[((Integer) label.getData()).intValue()]
					.getLineStyleImg());
			text.forceFocus();
			m_SelectedLineStyle = m_CurSelection;
			label.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_SELECTION));
			label.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_TITLE_FOREGROUND));

		}

		/**
		 * Moves the committed index to the previous item, updates the combo label and tentative
		 * index, and scrolls the list; it does nothing on the first item.
		 */
		public void selectDown() {

			if (m_CurSelection <= 0) {
				return;
			}

			CLabel label = (CLabel) labels.get(m_CurSelection);
			label.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_BACKGROUND));
			label.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_INFO_FOREGROUND));
			m_CurSelection--;
			label = (CLabel) labels.get(m_CurSelection);
			text.setText(m_LineStyles[((Integer) label.getData())
					.intValue()].getLineStyleLabel());
			text.setImage(m_LineStyles[((Integer) label.getData()).intValue()]
					.getLineStyleImg());
			text.forceFocus();

			m_SelectedLineStyle = m_CurSelection;
			label.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_SELECTION));
			label.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_TITLE_FOREGROUND));
			// Because colorWidth is 0, the origin is set half a label height above the item; for
			// example, y=44 with height 22 gives 33.
			int yLabel = label.getLocation().y + (colorWidth - label.getBounds().height) / 2;
			composite.setOrigin(0, yLabel);

		}

		/**
		 * Called on popup activation: highlights the tentative item and scrolls the list so it
		 * sits near the top, with the same half-height offset as selectDown.
		 */
		private void setSelLineStyleTop() {
			if (m_SelectedLineStyle < 0
					|| m_SelectedLineStyle > labels.size() - 1)
				return;

			CLabel label = (CLabel) labels.get(m_SelectedLineStyle);
			label.setBackground(Display.getDefault().getSystemColor(
					SWT.COLOR_LIST_SELECTION));
			label.setForeground(Display.getDefault().getSystemColor(
					SWT.COLOR_TITLE_FOREGROUND));
			int yLabel = label.getLocation().y + (colorWidth - label.getBounds().height) / 2;
			composite.setOrigin(0, yLabel);
		}

		/**
		 * The tentative index has to point at an existing label, or the list lookup fails.
		 */
		private void setFocus() {
			CLabel label = (CLabel) labels.get(m_SelectedLineStyle);
			label.forceFocus();
		}
	}

	/**
	 * Once items exist, this throws them away and builds new ones; before the first build it does
	 * nothing, since flag is still true.
	 */
	public void resetColorComposite() {
		if (!flag) {
			m_LineStylePicker.disposeColorPicker();
			m_LineStylePicker.initListener();
			setItems();
		}

	}

	/**
	 * Shows the first line style in the combo box label.
	 */
	public void initComboBox() {
		resetClabel(LINE_DASHED);
	}

	/**
	 * Reset the drop down of all the contents, including the label, text of
	 * {@link CLabel}, colors, etc.
	 */
	public void reset() {
		// The index -1 is outside the table, so resetClabel falls back to the first pattern.
		resetColorComposite();
		resetClabel(-1);
	}

	/**
	 * Shows the line style at the given index in the combo box label.
	 */
	public void resetClabel(final int index) {

		// If the index is out of range, the first line style is used.
		int idx = 0;

		// Any index outside 0 to 4, such as -1 or 5, leaves idx at 0.
		if (index >= 0 && index < m_LineStyles.length) {
			idx = index;
		}

		m_ComboBox.setImage(m_LineStyles[idx].getLineStyleImg());
		m_ComboBox.setText(m_LineStyles[idx].getLineStyleLabel());
		m_ComboBox.setForeground(Display.getDefault().getSystemColor(
				SWT.COLOR_TITLE_FOREGROUND));
	}

	/**
	 * Dispose all the line style images.
	 */
	public void dispose() {
		// Frees the cached preview images before the widgets; disposing an SWT image a second
		// time, as the Dispose event handler also does, has no further effect.
		for (int i = 0; i < m_LineStyles.length; i++) {
			m_LineStyles[i].dispose();
		}
		super.dispose();
	}

}
