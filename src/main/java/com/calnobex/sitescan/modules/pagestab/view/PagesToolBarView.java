/*
 * Builds a toolbar with a row of shrinkable action buttons and a right-anchored form that holds
 * the grouping and export buttons plus any quick-search, filter and workspace controls added
 * later. The constructor creates the buttons and the site-tools popup, then calls addShrinkButtons
 * to lay them out, so the button fields must be set before that call. Labels and keys come from
 * STRINGS, which the static block fills when the class loads. The getters expose the widgets so
 * other code can attach behaviour; the view itself wires only the site-tools popup, through
 * SiteToolsMouseListener.
 */
package com.calnobex.sitescan.modules.pagestab.view;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.gui.button.GroupingButton;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.SchedulerFullButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.MenuIconSetSVG;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class PagesToolBarView extends MainToolBarView {
	/**
	 * Wraps the rebuild button. Callers get the holder, while the layout places the button
	 * returned by its getButton().
	 */
	private final ButtonLockHolder<LocalizedButton> rebuildProjectButtonLockHolder;
	private final LocalizedButton updatePagesButton;
	private final LocalizedButton addPagesButton;
	private final LocalizedButton customSearchButton;
	private final LocalizedButton schedulerButton;
	private final LocalizedButton exportButton;
	private final LocalizedForm toolBarForm;
	private final GroupingButton groupingButton;
	
	/**
	 * Package-private: SiteToolsMouseListener reads this field directly to check whether the
	 * button is enabled and to anchor the popup to it.
	 */
	final LocalizedToolBarButton siteToolsButton;
	private final LocalizedMenuItem siteMapMenuItem;
	private final LocalizedMenuItem robotsMenuItem;
	private final LocalizedMenuItem localizationMenuItem;
	private static final String[] STRINGS;

	// Decodes the string table when the class is loaded.
	static {
		// Fourteen slots, filled in order through index as each chunk is decoded. STRINGS is
		// assigned only when the second pass runs out of input.
		String[] decoded = new String[14];
		int index = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		// Length of the first chunk. Each later chunk's length is read from the character that
		// follows the chunk before it.
		char chunkLength = '>';
		int position = -1;
		outer: while (true) {
			// The first pass uses key 50. The second pass, set up after the default branch below,
			// uses key 6.
			int key = 50;
			position++;
			String chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
			int pass = -1;
			while (true) {
				int currentPass = pass;
				int passCopy = pass;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int limit = charCount;
				char[] buffer = chars;
				int currentKey = key;
				int checkEnd;
				if (charCount == 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy = currentKey;
						limit = limitCopy;
						if (limitCopy <= charIndex) {
							String value = new String(buffer).intern();
							int finalLimit = limit;
							// currentPass is -1 during the first pass, so that pass takes the
							// default branch. When its input ends, the state is reset for a second
							// pass with pass 0, and the end of that pass publishes the array and
							// leaves the outer loop.
							switch (currentPass) {
								case 0:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										break;
									}
									STRINGS = decoded;
									break outer;
								default:
									decoded[index++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										continue outer;
									}
									encoded = "";
									encodedLength = ""
											.length();
									chunkLength = '\u001a';
									position = -1;
									break;
							}
							key = 6;
							position++;
							chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
							pass = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int xorKey = currentKey;
					char[] target = buffer;
					int targetIndex = charIndex;
					while (true) {
						char[] out = target;
						int outIndex = targetIndex;
						int outKey = xorKey;
						char original = target[targetIndex];
						int mask;
						// The mask cycles through seven values by position within the chunk and is
						// combined with the pass key, so each character is XORed with key ^ mask.
						switch (charIndex % 7) {
							case 0:
								mask = 88;
								break;
							case 1:
								mask = 126;
								break;
							case 2:
								mask = 120;
								break;
							case 3:
								mask = 96;
								break;
							case 4:
								mask = 58;
								break;
							case 5:
								mask = 12;
								break;
							default:
								mask = 21;
								break;
						}
						out[outIndex] = (char) (original ^ (outKey ^ mask));
						charIndex++;
						// The pass key is 50 or 6 and is never zero, so each inner iteration
						// decodes one character and returns to the end-of-chunk check.
						if (currentKey != 0) {
							checkEnd = 1;
							break;
						}
						xorKey = currentKey;
						target = buffer;
						targetIndex = currentKey;
					}
				}
			}
		}
	}

	
	PagesToolBarView() {

		super();
		// One builder, set to toolbar icon size, is reused for the icon sets of the buttons built
		// here.
		final SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setToolBarSize();
		schedulerButton = new SchedulerFullButton();
		// The indices used below select fixed entries and must stay within the table's 14 slots.
		String[] strings = PagesToolBarView.STRINGS;
		
		rebuildProjectButtonLockHolder = new ButtonLockHolder<>(new LocalizedToolBarButton(
				new WebsiteAuditorStringKey(strings[8]),
				builder.buildUncoloredButtonSet(CommonIconStore.REBUILD_PROJECT),
				strings[2],
				ToolBarButtonHelper.TextPosition.RIGHT) , IconSize._24x24);
		
		updatePagesButton = new LocalizedToolBarButton(
				new WebsiteAuditorStringKey(strings[12]), 
				builder.buildSingleColorButtonSet(CommonIconStore.UPDATE_BIG, SVGColor.BLUE),
				strings[1],
				ToolBarButtonHelper.TextPosition.RIGHT);

		// setToolBarSize is applied again before the colour is set for this icon set.
		IButtonIconSet addInCircle = builder.setToolBarSize().setTypeColor(IconType.NORMAL, SVGColor.GREEN).buildButtonSet(CommonIconStore.ADD_IN_CIRCLE);
		addPagesButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[6]),
				addInCircle,
				strings[9],
				ToolBarButtonHelper.TextPosition.RIGHT
				);

		siteToolsButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[10]),
										builder.buildUncoloredButtonSet(AppIconStore.SITE_TOOLS)
		);
		final LocalizedPopupMenu siteToolsPopup = new LocalizedPopupMenu();
		// The listener receives this view rather than the button, and it reads siteToolsButton on
		// each click.
		siteToolsButton.addMouseListener(new SiteToolsMouseListener(this, siteToolsPopup));
		siteMapMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[7]), new MenuIconSetSVG(AppIconStore.WA_SITEMAP, IconSize._16x16));
		robotsMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[5]), new MenuIconSetSVG(AppIconStore.WA_ROBOTS_TXT, IconSize._16x16));
		localizationMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[3]), new MenuIconSetSVG(AppIconStore.LOCALIZATION, IconSize._16x16));
		UiUtil.addMenuItem(siteToolsPopup, siteMapMenuItem);
		UiUtil.addMenuItem(siteToolsPopup, robotsMenuItem);
		UiUtil.addMenuItem(siteToolsPopup, localizationMenuItem);

		customSearchButton = new LocalizedToolBarButton(
		        new WebsiteAuditorStringKey(strings[13]), 
		        builder.buildSingleColorButtonSet(CommonIconStore.MAGNIFIER, SVGColor.DARK_GREY),
		        strings[11],
		        ToolBarButtonHelper.TextPosition.RIGHT);
		
		// The form's cells in row 1 are filled at odd columns only: 1 for quick search, 3 for
		// grouping, 5 for filter, 7 for workspace and 9 for export.
		toolBarForm = new LocalizedForm(strings[0], strings[4], false);
		toolBarForm.setOpaque(false);
		
		groupingButton = new GroupingButton();
		toolBarForm.add(groupingButton, new CellConstraints(3, 1));

		exportButton = new ExportToolBarButton();
		toolBarForm.add(exportButton, new CellConstraints(9, 1));

		
		// Runs last because it reads every button field assigned above.
		addShrinkButtons();
	}

	private void addShrinkButtons() {
		// Left-to-right order: rebuild, update, scheduler and add-pages, separated by spacers,
		// then a separator, then site tools and custom search.
		createShrinkButtonTextPanel()
		.addShrinkButton(rebuildProjectButtonLockHolder.getButton())
		.addShrinkSpacer()
		.addShrinkButton(updatePagesButton)
		.addShrinkSpacer()
		.addShrinkButton(schedulerButton)
		.addShrinkSpacer()
		.addShrinkButton(addPagesButton)
		.addShrinkSeparatorWithSpacers()
		.addShrinkButton(siteToolsButton)
		.addShrinkSpacer()
		.addShrinkButton(customSearchButton);
		
		GridBagConstraints gbc = getGridBagConstraints(LocalizedPanel.EMPTY_INSETS);
		// EAST pins the form to the right edge of its cell, and weightx 2 gives it twice the share
		// of spare width that a weight-1 component gets.
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 2;
		addToolBarComponent(toolBarForm, gbc);
		
		// Trailing gap after the form, with its width taken from ScalingUtil.int_SC(3).
		addSpacer(ScalingUtil.int_SC(3));
	}
	

	public ButtonLockHolder<LocalizedButton> getRebuildProjectButtonLockHolder() {
		return rebuildProjectButtonLockHolder;
	}

	public JButton getUpdatePagesButton() {
		return updatePagesButton;
	}

	public JButton getAddPagesButton() {
		return addPagesButton;
	}
	
	public JButton getExportButton() {
		return exportButton;
	}

	public JButton getCustomSearchButton() {
		return customSearchButton;
	}
	
	public LocalizedMenuItem getRobotsMenu() {
		return robotsMenuItem;
	}

	public LocalizedMenuItem getSiteMapMenu() {
		return siteMapMenuItem;
	}

	public LocalizedMenuItem getLocalizationMenu() {
		return localizationMenuItem;
	}

	/**
	 * Puts the quick-search field in column 1, to the left of the grouping button.
	 */
	public void add(QuickSearchLayoutItem quickSearchItem) {
		toolBarForm.getBuilder().add(quickSearchItem.getQuickSearchTextField(), new CellConstraints(1, 1));
	}
	
	/**
	 * The filter button goes in column 5, between the grouping button and the workspace edit
	 * button.
	 */
	public void add(FilterLayoutItem filterLayoutItem) {
		toolBarForm.getBuilder().add(filterLayoutItem.getFilterButton(), new CellConstraints(5, 1));
	}
	
	/**
	 * The workspace edit button goes in column 7, just before the export button.
	 */
	public void add(WorkspaceLayoutItem wspaceLayoutItem) {
		toolBarForm.getBuilder().add(wspaceLayoutItem.getEditButton(), new CellConstraints(7, 1));
	}

	public void enableTreeView(boolean isEnabled) {
		groupingButton.enableTreeView(isEnabled);
	}

	public void setListViewAction(ActionListener listViewAction) {
		groupingButton.addListViewAction(listViewAction);
	}
	

	public void addTreeViewAction(ActionListener treeViewAction) {
		groupingButton.addTreeListener(treeViewAction);
	}

	public JButton getSiteToolsButton() {
		return siteToolsButton;
	}
	
	public LocalizedButton getSchedulerButton() {
		return schedulerButton;
	}
}
