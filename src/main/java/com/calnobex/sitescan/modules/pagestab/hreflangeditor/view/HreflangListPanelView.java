/*
 * Builds the hreflang list panel: a header row with a bold label and a green add button, a
 * scrolling HreflangTable below it, and a popup menu on that table with edit, remove and copy
 * items. The controller is handed on to the table and to the copy action, while edit and remove
 * behaviour is attached from outside through getEditTagMenuItem and addRemoveAction. The
 * constructor must assign hreflangTable before it calls createPopupMenu, which reads the table's
 * popup. setData replaces the table contents and scrollTable moves the view to a row.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetCustomColorSVG;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Every text key passed to the super constructor, labels and menu items is read from STRINGS, so
 * the static block must finish before any instance is built.
 */
public class HreflangListPanelView extends LocalizedForm {
	private final HreflangTable hreflangTable;
	private final LocalizedButton addButton;

	/**
	 * Not final because createPopupMenu assigns it after the table exists, so it stays null until
	 * the constructor finishes.
	 */
	private LocalizedMenuItem editTagMenuItem;
	private LocalizedMenuItem removeMenuItem;

	/**
	 * Holds 11 entries; indices 0 to 10 are read by the constructor, createPopupMenu and
	 * addRemoveAction.
	 */
	private static final String[] STRINGS;

	// Decodes the class's string table.
	static {
		final int[] mask = { 115, 75, 8, 56, 15, 33, 32 };
		String[] strings = new String[11];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = 5;
		int key = 60;
		boolean lastData = false;
		int index = -1;
		while (true) {
			index++;
			// Each segment starts one past the current index and is clamped to the data end, so a
			// short final segment gives fewer characters instead of throwing.
			char[] chars = data.substring(Math.min(index, data.length()), Math.min(index + partLength, data.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				// Each character is XORed with the key combined with a 7-entry mask cycled by
				// position.
				chars[pos] = (char) (chars[pos] ^ (key ^ mask[pos % 7]));
				pos++;
			}
			strings[count++] = new String(chars).intern();
			// The character just past a segment gives the next segment's length; when the data
			// runs out, a second pass starts with a new key and initial length, and lastData ends
			// the loop after it.
			if ((index += partLength) < dataLength) {
				partLength = data.charAt(index);
				continue;
			}
			if (lastData) {
				break;
			}
			data = "";
			dataLength = data.length();
			partLength = '/';
			key = 93;
			lastData = true;
			index = -1;
		}
		STRINGS = strings;
	}

	public HreflangListPanelView(Controller controller) {
		super(STRINGS[0], STRINGS[7], false);
		// The horizontal gap of 1 is scaled so the label and button keep their spacing on high-DPI
		// screens.
		JPanel topPanel = new JPanel(new BorderLayout(ScalingUtil.int_SC(1), 0));
		topPanel.setBackground(ColorUtil.getBackgroundColor2());
		// The 1-pixel bottom matte line separates the header from the table, and the inner empty
		// border pads the header by 13 scaled units.
		topPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(
				0, 0, 1, 0, ColorUtil.LIGHT_BORDER_COLOR), BorderFactory_SC
				.emptyBorder_SC(13)));
		setMinimumSize(ScalingUtil.dimension_SC(180, 100));

		topPanel.add(FontUtil.bold(new LocalizedLabel(
				new WebsiteAuditorStringKey(STRINGS[8]))),
				STRINGS[1]);
		addButton = new LocalizedGreenButton(
				new WebsiteAuditorStringKey(STRINGS[5]),
				new ButtonIconSetCustomColorSVG(CommonIconStore.ADD,
						IconSize._16x16, new Pair[] { Pair.create(
								IconType.NORMAL, SVGColor.WHITE) }));
		topPanel.add(addButton, STRINGS[6]);
		// The header goes in row 1 and the table in row 2 of the form's layout.
		builder.add(topPanel, cc.xy(1, 1));

		hreflangTable = new HreflangTable(controller);
		FixedColumnScrollPane hreflangsScrollPane = new FixedColumnScrollPane(
				hreflangTable);
		hreflangsScrollPane.setBorder(EMPTY_BORDER);
		add(hreflangsScrollPane, cc.xy(1, 2));
		// Must run after hreflangTable is assigned, since it takes the popup from the table.
		createPopupMenu(controller);
	}

	private void createPopupMenu(Controller controller) {
		// The items go into the table's own popup, so they share its selection and any common
		// items the table adds.
		JPopupMenu popupMenu = hreflangTable.addPopup2Table();
		editTagMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(STRINGS[3]));
		removeMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(STRINGS[9]));
		LocalizedMenuItem copyMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(STRINGS[2]));
		// Only copy gets its listener here; edit and remove stay unwired until outside code
		// attaches listeners.
		copyMenuItem.addActionListener(new CopyTableAction(controller, hreflangTable, popupMenu));

		UiUtil.addMenuItem(popupMenu, editTagMenuItem);
		UiUtil.addMenuItem(popupMenu, removeMenuItem);
		UiUtil.addSeparator(popupMenu);
		UiUtil.addMenuItem(popupMenu, copyMenuItem);
		// The table's common items are appended after copy, so the panel's items come first.
		hreflangTable.addCommonsMenuItems(popupMenu);
	}

	public HreflangTable getHreflangsTable() {
		return hreflangTable;
	}

	public LocalizedButton getAddButton() {
		return addButton;
	}

	public LocalizedMenuItem getEditTagMenuItem() {
		return editTagMenuItem;
	}

	/**
	 * Registers the listener twice: on the remove menu item and as a hot key on the table with
	 * WHEN_IN_FOCUSED_WINDOW, so the key works whenever the window has focus. Calling this again
	 * adds a second listener to the menu item.
	 */
	public void addRemoveAction(final ActionListener listener) {
		removeMenuItem.addActionListener(listener);

		// The key action forwards the event unchanged, so the listener sees the same kind of event
		// from both sources.
		ErrorProofAbstractAction proofAction = new ErrorProofAbstractAction() {
			@Override
			public void actionPerformedProofed(ActionEvent actionEvent) {
				listener.actionPerformed(actionEvent);
			}
		};
		UiUtil.addHotKey(hreflangTable, proofAction,
				Platform.getKeyStroke(STRINGS[4]), STRINGS[10],
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public void setData(List<LocalizationHreflangView> hreflangs) {
		// The model gets the new list first, then refreshView redraws the table with it.
		hreflangTable.getCustomizibleTableModel().setData(hreflangs);
		hreflangTable.refreshView();
	}

	public void scrollTable(LocalizationHreflangView hreflang) {
		// A null row means there is nothing to scroll to, and the call does nothing.
		if(hreflang != null) {
			hreflangTable.scrollToRow(hreflang);
		}
	}
}
