/*
 * Builds a panel that shows the dofollow external links details table in a fixed-column scroll
 * pane, with a popup menu for updating factors of the selected rows, copying the table and the
 * table's common actions. One consumer, set through addFactorUpdate, serves two paths. The popup
 * item passes all selected rows to it. The table's own per-row handler wraps a single row in a
 * one-element list. Until a consumer is set, the popup item does nothing.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DofollowExternalLinksDetailsPanelView extends LocalizedPanel {

	private DofollowExternalLinksDetailsTable table;
	/**
	 * Stays null until addFactorUpdate is called, so the menu listener checks it on each click.
	 */
	private Consumer<List<DofollowExternalLinksDetails>> factorUpdateConsumer;
	/**
	 * Filled by the static initializer before any instance exists and read by index in the
	 * constructor. Entry 2 is the menu item's string key, entry 0 is passed to CopyTableMenuItem,
	 * and entry 1 is the BorderLayout constraint for the scroll pane.
	 */
	private static final String[] lookupStrings;

	// Decodes the obfuscated string table from length-prefixed chunks
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0011';
		int position = -1;
		while (position + 1 < encoded.length()) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 58;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 114;
						break;
					case 3:
						mask = 59;
						break;
					case 4:
						mask = 68;
						break;
					case 5:
						mask = 84;
						break;
					default:
						mask = 47;
						break;
				}
				chars[index] = (char) (chars[index] ^ (43 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		lookupStrings = decoded;
	}

	public DofollowExternalLinksDetailsPanelView(Controller controller) {
		super(new BorderLayout());

		table = new DofollowExternalLinksDetailsTable(controller);

		JPopupMenu popup = table.addPopup2Table();

		JMenuItem item = new LocalizedMenuItem(new WebsiteAuditorStringKey(lookupStrings[2]));
		item.addActionListener(e -> {
			// The field is read at click time, not when the listener is built, so a consumer set
			// after construction still takes effect.
			if (factorUpdateConsumer != null) factorUpdateConsumer.accept(table.getSelectedRowsValue());
		});
		UiUtil.addMenuItem(popup, item);

		UiUtil.addSeparator(popup);

		UiUtil.addMenuItem(popup, new CopyTableMenuItem(controller, table, popup, lookupStrings[0]));
		table.addCommonsMenuItems(popup);

		add(new FixedColumnScrollPane(table), lookupStrings[1]);
	}

	public void addFactorUpdate(Consumer<List<DofollowExternalLinksDetails>> consumer) {
		this.factorUpdateConsumer = consumer;
		this.table.setConsumer((DofollowExternalLinksDetails details) -> consumer.accept(Collections.singletonList(details)));
	}

	public CustomizableTable<DofollowExternalLinksDetails> getTable() {
		return table;
	}
}
