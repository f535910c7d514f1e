/*
 * Builds the right-click menu for a pages table and hands its entries out so other code can attach
 * behaviour. The constructor creates every item from a string key plus a second string, both taken
 * from a table that is filled once when the class loads. It nests the three site-map items and the
 * two copy items in submenus, lays out groups with separators on a popup taken from the table, and
 * then lets the table append its shared items. Getters return the stored items. The custom copy
 * entry gets its action later through setCustomCopyAction.
 */
package com.calnobex.sitescan.modules.pagestab.view;

import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class PagesTablePopupMenuView {
	private final LocalizedMenuItem analyzeUrlMenuItem;
	private final LocalizedMenuItem updateFactorsMenuItem;
	private final LocalizedMenuItem addPageMenuItem;
	private final LocalizedMenuItem removePageMenuItem;
	private final LocalizedMenuItem addTagsToPageMenuItem;
	private final LocalizedMenuItem removeTagsFromPageMenuItem;
	private final LocalizedMenuItem setNotesToPageMenuItem;
	private final LocalizedMenuItem customCopyMenuItem;
	private final LocalizedMenuItem expandAllMenuItem;
	private final LocalizedMenuItem collapseAllMenuItem;

	private final JPopupMenu popupMenu;
	
	private final LocalizedMenuItem siteMapAllPagesMenuItem;
	private final LocalizedMenuItem siteMapFromWorkSpaceMenuItem;
	private final LocalizedMenuItem siteMapSelectedPagesMenuItem;

	/**
	 * Filled once by the static initializer; the constructor reads fixed indices from 0 to 31.
	 */
	private static final String[] strings;

	// Builds the string table from two encoded parts of length-prefixed chunks.
	static {
		// Holds 32 entries, which covers the highest index (31) that the constructor reads.
		String[] decoded = new String[32];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		int chunkLength = 12;
		int position = -1;
		int key = 103;
		boolean lastPart = false;
		while (true) {
			position++;
			// Math.min clamps both ends of the range, so a chunk that runs past the end comes back
			// shorter or empty instead of throwing.
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				// The mask repeats every 7 positions within a chunk, and each char is XORed with
				// key ^ mask; for example, with key 103 at index 0 or 7 the mask is 1, so the char
				// is XORed with 102.
				switch (index % 7) {
					case 0:
						mask = 1;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 51;
						break;
					case 3:
						mask = 85;
						break;
					case 4:
						mask = 36;
						break;
					case 5:
						mask = 27;
						break;
					default:
						mask = 74;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			// Interning makes equal results share a single String instance.
			decoded[count++] = new String(chars).intern();
			// After this jump, position points at the char that holds the next chunk's length; the
			// position++ at the top of the loop then steps past that prefix before reading.
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			// The loop ends only after the second part is used up; the first pass ends by
			// resetting the input, key and first chunk length for that second part.
			if (lastPart) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			chunkLength = 17;
			position = -1;
			key = 28;
			lastPart = true;
		}
		strings = decoded;
	}
	
	/**
	 * The order of steps matters: every item must exist before it is added, and the popup must
	 * come from the table before the copy-table entry, which takes it as an argument.
	 */
	public PagesTablePopupMenuView(WebSitePagesTable table,
								   Controller controller) {
		analyzeUrlMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[16]),
				strings[18]);
		updateFactorsMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(
				strings[8]), strings[13]);

		LocalizedMenu siteMapMenu = new LocalizedMenu(new WebsiteAuditorStringKey(
				strings[9]), strings[5]);
		siteMapAllPagesMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[21]),
				strings[28]);
		UiUtil.addMenuItem(siteMapMenu, siteMapAllPagesMenuItem);

		siteMapFromWorkSpaceMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[6]),
				strings[17]);
		UiUtil.addMenuItem(siteMapMenu, siteMapFromWorkSpaceMenuItem);

		siteMapSelectedPagesMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[3]),
				strings[2]);
		UiUtil.addMenuItem(siteMapMenu, siteMapSelectedPagesMenuItem);

		addPageMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(
				strings[0]), strings[25]);
		removePageMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[22]),
				strings[15]);
		addTagsToPageMenuItem = new LocalizedMenuItem(
				new CommonsStringKey(strings[30]), strings[7]);
		removeTagsFromPageMenuItem = new LocalizedMenuItem(
				new CommonsStringKey(strings[29]), strings[12]);
		setNotesToPageMenuItem = new LocalizedMenuItem(new CommonsStringKey(
				strings[31]), strings[19]);
		expandAllMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[14]),
				strings[4]);
		collapseAllMenuItem = new LocalizedMenuItem(
				new WebsiteAuditorStringKey(strings[1]),
				strings[27]);

		// The table creates this popup and owns its attachment, and getPopupMenu returns this same
		// instance.
		popupMenu = table.addPopup2Table();

		LocalizedMenu customCopyMenu = new LocalizedMenu(
				new WebsiteAuditorStringKey(strings[11]), strings[26]);

		// This copy-table entry is not kept in a field, so no getter exposes it; it gets the
		// controller, table and popup directly.
		UiUtil.addMenuItem(customCopyMenu, new CopyTableMenuItem(controller,
				table, popupMenu, new WebsiteAuditorStringKey(
						strings[10]), strings[24]));

		// This item starts with no behaviour of its own; setCustomCopyAction supplies it.
		customCopyMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(
				strings[23]), strings[20]);
		UiUtil.addMenuItem(customCopyMenu, customCopyMenuItem);

		// The order of these calls sets the visible order, and each addSeparator call closes off a
		// group.
		UiUtil.addMenuItem(popupMenu, analyzeUrlMenuItem);
		UiUtil.addMenuItem(popupMenu, addPageMenuItem);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, addTagsToPageMenuItem);
		UiUtil.addMenuItem(popupMenu, removeTagsFromPageMenuItem);
		UiUtil.addMenuItem(popupMenu, setNotesToPageMenuItem);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, updateFactorsMenuItem);
		UiUtil.addMenuItem(popupMenu, siteMapMenu);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, removePageMenuItem);
		popupMenu.addSeparator();
		UiUtil.addMenuItem(popupMenu, expandAllMenuItem);
		UiUtil.addMenuItem(popupMenu, collapseAllMenuItem);
		popupMenu.addSeparator();
		
		// The copy submenu is added directly rather than through UiUtil, after the final
		// separator.
		popupMenu.add(customCopyMenu);
		
		// Added last, so the table's shared items appear below everything built here.
		table.addCommonsMenuItems(popupMenu);
	}

	/**
	 * @return the analyzeUrlMenuItem
	 */
	public LocalizedMenuItem getAnalyzeUrlMenuItem() {
		return analyzeUrlMenuItem;
	}

	/**
	 * @return the updateFactorsMenuItem
	 */
	public LocalizedMenuItem getUpdateFactorsMenuItem() {
		return updateFactorsMenuItem;
	}

	/**
	 * @return the addPageMenuItem
	 */
	public LocalizedMenuItem getAddPageMenuItem() {
		return addPageMenuItem;
	}

	/**
	 * @return the removePageMenuItem
	 */
	public LocalizedMenuItem getRemovePageMenuItem() {
		return removePageMenuItem;
	}

	/**
	 * @return the addTagsToPageMenuItem
	 */
	public LocalizedMenuItem getAddTagsToPageMenuItem() {
		return addTagsToPageMenuItem;
	}

	/**
	 * @return the removeTagsFromPageMenuItem
	 */
	public LocalizedMenuItem getRemoveTagsFromPageMenuItem() {
		return removeTagsFromPageMenuItem;
	}

	/**
	 * @return the setNotesToPageMenuItem
	 */
	public LocalizedMenuItem getSetNotesToPageMenuItem() {
		return setNotesToPageMenuItem;
	}

	/**
	 * @return the expandAllMenuItem
	 */
	public LocalizedMenuItem getExpandAllMenuItem() {
		return expandAllMenuItem;
	}

	/**
	 * @return the collapseAllMenuItem
	 */
	public LocalizedMenuItem getCollapseAllMenuItem() {
		return collapseAllMenuItem;
	}

	/**
	 * @return the siteMapAllPagesMenuItem
	 */
	public LocalizedMenuItem getSiteMapAllPages() {
		return siteMapAllPagesMenuItem;
	}

	/**
	 * @return the siteMapFromWorkSpaceMenuItem
	 */
	public LocalizedMenuItem getSiteMapFromWorkSpace() {
		return siteMapFromWorkSpaceMenuItem;
	}

	/**
	 * @return the siteMapSelectedPagesMenuItem
	 */
	public LocalizedMenuItem getSiteMapSelectedPages() {
		return siteMapSelectedPagesMenuItem;
	}

	/**
	 * @return the popupMenu
	 */
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * @param action the action to set
	 */
	public void setCustomCopyAction(Action action) {
		// Swing's setAction also configures the item from the action, so the action's name and
		// enabled state can replace the values set at construction.
		this.customCopyMenuItem.setAction(action);
	}
}
