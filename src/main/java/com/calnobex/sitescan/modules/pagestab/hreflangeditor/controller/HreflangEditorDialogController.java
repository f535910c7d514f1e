/*
 * Runs a small undecorated OK/Cancel dialog that hosts the hreflang editor panel. It carries the
 * page URL, the entry being edited and the lock and placement options between whoever opens it and
 * that panel. showMe records the dialog that is active at that moment. setWindowPosition then
 * either anchors the dialog at the mouse pointer, kept inside that recorded dialog's right edge,
 * or lines it up with the invoking component. viewCreated fixes the size and button bar colour,
 * and the OK caption comes from a key built in the view's static initializer.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.border.Border;

public class HreflangEditorDialogController extends UndecoratedOkCancelDialogController {

	/**
	 * Entry being edited, where null means a new entry to the panel's refreshData. The opener sets
	 * it before showing, and the panel's collectData replaces it with the result on OK.
	 */
	private LocalizationHreflangView hreflang;
	/**
	 * collectData compares the typed URL with this through equals, so it must be non-null before
	 * OK is pressed.
	 */
	private UnicodeURL pageUrl;
	/**
	 * When true, the panel prefills the URL from the list manager or the entry and locks the URL
	 * field.
	 */
	private boolean urlLockedMode;
	/**
	 * Chooses placement at the mouse pointer instead of placement aligned to the invoker.
	 */
	private boolean useMousePointInLocation;
	/**
	 * Set by showMe before super.showMe, and read by setWindowPosition without a null check. An
	 * empty value skips the right-edge clamp.
	 */
	private Optional<JDialog> activeDialogView;

	/**
	 * Dialog name key handed to the superclass constructor and assigned once by the static
	 * initializer below.
	 */
	private final static String dialogKey;

	static {
		// XOR-decodes the obfuscated key
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 75;
					break;
				case 3:
					mask = 104;
					break;
				case 4:
					mask = 63;
					break;
				case 5:
					mask = 47;
					break;
				default:
					mask = 86;
					break;
			}
			chars[index] = (char) (chars[index] ^ (126 ^ mask));
			index++;
		}
		dialogKey = new String(chars).intern();
	}

	public HreflangEditorDialogController() {
		super(dialogKey);
	}

	@Override
	protected void initController() throws Exception {
		// The panel is registered by class, and it looks this controller up the same way to read
		// its state and toggle the save button.
		setContentPane(HreflangEditorPanelController.class);
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		boolean flagsSet = HreflangListPanelController.getFlags() != null;
		// The dialog is only moved while the invoker is showing, since AWT's getLocationOnScreen
		// throws IllegalComponentStateException for a component that is not on screen.
		if (invoker.isShowing()) {
			Point p;
			Border b = dialogView.getRootPane().getBorder();
			position: {
				if (this.useMousePointInLocation) {
					p = MouseInfo.getPointerInfo().getLocation();
					// The root pane's border insets are subtracted so the content, not the border,
					// starts at the pointer; a null border counts as zero insets.
					Insets borderInsets = b != null ? b.getBorderInsets(dialogView.getRootPane()) : new Insets(0, 0, 0, 0);
					int pointX = p.x - borderInsets.left;
					int pointY = p.y - borderInsets.top;
					if (this.activeDialogView.isPresent()) {
						Rectangle rectangle = this.activeDialogView.get().getBounds();
						// Only the right edge is clamped. At scale 1, pointer x 900, dialog width
						// 370 and parent right edge 1200 give 1270 > 1200, so x shifts by 70 + 8
						// to 822, leaving an 8 pixel gap.
						int dialogRightCornerX = pointX + dialogView.getWidth();
						int parentRightCornerX = rectangle.x + rectangle.width;
						if (dialogRightCornerX > parentRightCornerX) {
							pointX -= dialogRightCornerX - parentRightCornerX + ScalingUtil.int_SC(8);
						}
					}
					p = new Point(pointX, pointY);
					// Breaking out of the labeled block keeps the mouse-derived point; falling
					// through replaces it with the invoker-aligned point below.
					if (!flagsSet) break position;
				}
				// The dialog's inner right edge lines up with the invoker's right edge. For
				// example, invoker x 500, invoker width 100, dialog width 370 and border right 1
				// give hCorrection 269 and x 231. The vertical shift lines up the tops of the
				// content areas.
				p = invoker.getLocationOnScreen();
				Insets invokerInsets = invoker.getInsets();
				Insets borderInsets = b != null ? b.getBorderInsets(dialogView.getRootPane()) : new Insets(0, 0, 0, 0);
				int hCorrection = dialogView.getWidth() - invoker.getSize().width - borderInsets.right;
				int vCorrection = invokerInsets.top + borderInsets.top;
				p = new Point(p.x - hCorrection, p.y - vCorrection);
			}
			// Only the location changes, and the width and height are taken from the current view.
			dialogView.setBounds(new Rectangle(p, new Dimension(dialogView.getWidth(), dialogView.getHeight())));
		}
	}

	@Override
	protected void viewCreated(LocalizedDialog dialogView) {
		super.viewCreated(dialogView);
		// The size is scaled for the display (370x152 at scale 1), and setWindowPosition computes
		// its offsets from this width.
		dialogView.setSize(ScalingUtil.dimension_SC(370, 152));
		((UndecoratedDialogOkCancelView)dialogView).setButtonBarBackground(Color.WHITE);
	}

	@Override
	protected synchronized void showMe() {
		// This is captured before super.showMe, so it reflects the dialog that was open when
		// showing began, or is empty if none was.
		this.activeDialogView = this.getApplicationController().getActiveDialog().map(DialogController::getWindowView);
		super.showMe();
	}

	@Override
	protected void refreshData() throws Exception {
	}

	@Override
	protected void windowClosing(WindowEvent windowEvent) {
	}

	public UnicodeURL getPageUrl() {
		return this.pageUrl;
	}

	public void setPageUrl(UnicodeURL pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setHreflang(LocalizationHreflangView hreflang) {
		this.hreflang = hreflang;
	}

	public LocalizationHreflangView getHreflang() {
		return this.hreflang;
	}

	public boolean isUrlLockedMode() {
		return this.urlLockedMode;
	}

	public void setUrlLockedMode(boolean urlLockedMode) {
		this.urlLockedMode = urlLockedMode;
	}

	public void setUseMousePointInLocation(boolean useMousePointInLocation) {
		this.useMousePointInLocation = useMousePointInLocation;
	}

	/**
	 * Called from the panel's listeners, refreshData and validate; the cast relies on the view
	 * created by createUndecoratedView.
	 */
	public void enableSaveButton(boolean enable) {
		((UndecoratedDialogOkCancelView)this.getView()).getTrueButton().setEnabled(enable);
	}

	@Override
	protected UndecoratedDialogOkCancelView createUndecoratedView(Window owner, StringKey title, Consumer<Integer> dialogClosing, boolean init) {
		// The anonymous subclass changes only the OK button's caption key, which its static block
		// builds once per class load.
		return new UndecoratedDialogOkCancelView(owner, title, this.getDialogName(), dialogClosing, init){

			@Override
			protected StringKey getOkStringKey() {
				return new CommonsStringKey(okKey);
			}

			private static final String okKey;

			static {
				// XOR-decodes the obfuscated key
				char[] chars = "".toCharArray();
				int index = 0;
				while (index < chars.length) {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 114;
							break;
						case 1:
							mask = 6;
							break;
						case 2:
							mask = 75;
							break;
						case 3:
							mask = 15;
							break;
						case 4:
							mask = 73;
							break;
						case 5:
							mask = 79;
							break;
						default:
							mask = 74;
							break;
					}
					chars[index] = (char) (chars[index] ^ (64 ^ mask));
					index++;
				}
				okKey = new String(chars).intern();
			}
		};
	}
}
