/*
 * Builds the top toolbar and content area of a resources panel. The left group holds rebuild,
 * update and scheduler buttons in a shrinkable text panel; the right group holds a search
 * sub-form, a grouping button and an export button. The toolbar goes into form cell (1,1), and
 * callers place the main content at (1,2) through addMainContainer. Callers also drop a
 * quick-search field and a filter button into the search sub-form, then reach the buttons through
 * getters, since this class adds no listeners. Form and button keys come from a STRINGS table
 * filled once by decodeStrings in the static initializer.
 */
package com.calnobex.sitescan.modules.allresources.view;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.gui.button.GroupingButton;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JButton;

public class AllResourcesPanelView extends LocalizedForm {
	
	/**
	 * Wraps the rebuild button in a lock holder; initToolBar takes the button back out with
	 * getButton and casts it to LocalizedButton.
	 */
	private final ButtonLockHolder<LocalizedButton> rebuildProjectButtonLockHolder;
	
	private final LocalizedButton updateResourceButton;
	
	private final LocalizedButton schedulerButton;

	private final LocalizedForm searchPanel;

	private final JButton exportButton;

	private final GroupingButton groupingButton;

	/**
	 * Keys for the form and the buttons, read by index; the static block fills them before any
	 * constructor reads STRINGS[3] or STRINGS[6].
	 */
	private static final String[] STRINGS;

	static {
		String[] strings = new String[8];
		// The first call returns the next free slot, so the second call appends its segments after
		// the first ones in the same eight-slot array.
		int count = decodeStrings("", '\u0014', 5, strings, 0);
		decodeStrings("", '\u001a', 40, strings, count);
		STRINGS = strings;
	}

	public AllResourcesPanelView() {
		super(STRINGS[3], STRINGS[6], false);

		// One toolbar-sized builder serves both text buttons, so their uncolored icon sets share
		// one size.
		SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setToolBarSize();
		this.rebuildProjectButtonLockHolder = new ButtonLockHolder<LocalizedButton>(
      				new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[4]),
      				builder.buildUncoloredButtonSet(CommonIconStore.REBUILD_PROJECT), STRINGS[1],
					ToolBarButtonHelper.TextPosition.RIGHT), IconSize._24x24);

		this.updateResourceButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[2]),
      				builder.buildUncoloredButtonSet(CommonIconStore.UPDATE_BIG), STRINGS[0],
					ToolBarButtonHelper.TextPosition.RIGHT);


		// Transparent sub-form that later receives the quick-search field and the filter button
		// through the two add overloads.
		this.searchPanel = new LocalizedForm(STRINGS[7], STRINGS[5],
				false);
		this.searchPanel.setOpaque(false);

		this.groupingButton = new GroupingButton();
		this.exportButton = new ExportToolBarButton();

		this.schedulerButton = new SchedulerFullButton();

		// initToolBar reads every button field and searchPanel, so it must run after all of them
		// are assigned.
		initToolBar();
	}
	
	private void initToolBar() {
		MainToolBarView toolBar = new MainToolBarView();
		toolBar.createShrinkButtonTextPanel()
				.addShrinkButton((LocalizedButton) this.rebuildProjectButtonLockHolder.getButton())
				.addShrinkSpacer()
				.addShrinkButton(this.updateResourceButton)
				.addShrinkSpacer()
				.addShrinkButton(this.schedulerButton);
		toolBar.addHorizontalSpacer(2.0);

		// EMPTY_INSETS constraints apply only to the search sub-form; the components after it use
		// the toolbar's default placement.
		GridBagConstraints constraints = toolBar.getGridBagConstraints(EMPTY_INSETS);

		toolBar
				.addToolBarComponent(this.searchPanel, constraints)
				.addSpacer()
				.addToolBarComponent(this.groupingButton)
				.addSpacer()
				.addToolBarComponent(this.exportButton);

		// The toolbar fills row 1 of the form layout, and addMainContainer fills row 2 below it.
		add(toolBar, cc.xy(1,1));
	}
	
	public void addMainContainer(Container mainContainer) {
		add(mainContainer, cc.xy(1,2));
	}

	public void add(QuickSearchLayoutItem quickSearchLayoutItem) {
		// Column 1 of the search sub-form; the filter button goes in column 3, leaving column 2
		// between them.
		searchPanel.add(quickSearchLayoutItem.getQuickSearchTextField(), cc.xy(1,1));
	}

	public void add(FilterLayoutItem filterLayoutItem) {
		searchPanel.add(filterLayoutItem.getFilterButton(), cc.xy(3,1));
	}

	/**
	 * Returns the holder rather than the bare button; the button itself is reached through the
	 * holder's getButton.
	 */
	public ButtonLockHolder<LocalizedButton> getRebuildProjectButtonLockHolder() {
		return rebuildProjectButtonLockHolder;
	}
	
	public JButton getUpdateResourceButton() {
		return updateResourceButton;
	}

	public JButton getExportButton() {
		return exportButton;
	}

	public GroupingButton getGroupingButton() {
		return groupingButton;
	}

	public LocalizedButton getSchedulerButton() {
		return schedulerButton;
	}

	// Decodes the length-prefixed segments of the data; the first segment's length is passed separately
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int offset) {
		int count = offset;
		int length = firstLength;
		int position = 0;
		while (true) {
			// Stops when the next segment would run past the end, so a short trailing segment is
			// dropped instead of throwing.
			if (position + length > data.length()) {
				return count;
			}
			char[] chars = data.substring(position, position + length).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				// Each char is XORed with the key combined with a position mask that repeats every
				// seven chars; with key 5, index 0 uses 5 ^ 19 = 22, and index 7 uses 22 again.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
			}
			// Interning makes equal decoded strings share one instance.
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return count;
			}
			// The char after each segment holds the next segment's length as its code value.
			length = data.charAt(position);
			position++;
		}
	}

	private static int mask(int index) {
		// index starts at 0 and only grows, so index % 7 is never negative and always matches a
		// case.
		switch (index % 7) {
			case 0:
				return 19;
			case 1:
				return 96;
			case 2:
				return 124;
			case 3:
				return 23;
			case 4:
				return 18;
			case 5:
				return 83;
			default:
				return 84;
		}
	}
}
