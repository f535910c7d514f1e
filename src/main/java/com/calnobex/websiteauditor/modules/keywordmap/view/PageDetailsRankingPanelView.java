/*
 * Shows the keywords a page ranks for as a table, with a toolbar for search, filter and sorting
 * above it and a statistics bar below it. The constructor builds the inner QuickSearchPanel first,
 * because that panel creates the filter, search and sorting buttons stored in this class's fields.
 * It then stacks the toolbar, the table or an empty-state hint, and the statistics bar in one
 * column. setData switches between table and hint and sends totals to the statistics bar through
 * its placeholder listener. QuickSearchPanel moves one search field and one filter panel between
 * collapsed, expanded and narrow containers, depending on whether search is open and how wide the
 * panel is.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.PlaceholderChangeListener;
import com.calnobex.websiteauditor.modules.keywordmap.util.QuickSearchPanelComputer;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.RankingKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.RankingKeywordsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

public class PageDetailsRankingPanelView extends LocalizedForm implements QuickSearchPanelComputer, Localized {

	/**
	 * Filled once by the static block below; its entries are used as layout specs and string keys
	 * in the constructor and as placeholder names in updatePlaceholders.
	 */
	private static final String[] strings;

	// decodes the encoded string table
	static {
		String[] decoded = new String[9];
		int count = decodeSegment(decoded, 0, "", 9, 94, new int[] { 78, 122, 33, 6, 6, 29, 70 });
		decodeSegment(decoded, count, "", 5, 51, new int[] { 78, 122, 33, 6, 6, 29, 70 });
		strings = decoded;
	}

	private LocalizedForm emptyPanel;
	private JScrollPane scrollPane;
	private DialogButton filterButton;
	private LocalizedToolBarButton searchButton;
	private LocalizedToolBarButton sortingButton;
	private final RankingKeywordsTable table;
	private final PlaceholderChangeListener placeholderChangeListener;
	private QuickSearchPanel quickSearchPanel;
	/**
	 * Scaled height forced on both the filter button and the search field so that the toolbar row
	 * lines up.
	 */
	private final static int buttonHeight = ScalingUtil.int_SC(32);

	/**
	 * Maps each of the two sort-direction icon sets to the sorting types it stands for;
	 * updateSortingButtonIcon picks the entry whose list contains the selected type.
	 */
	private static final Map<IButtonIconSet, List<RankingKeywordsSortingType>> sortingIconSets;

	static {
		sortingIconSets = new HashMap<>(2);
		sortingIconSets.put(
				new ButtonIconSetSVG(CommonIconStore.SORT_ASC, IconSize._24x24),
				RankingKeywordsSortingType.getAsc());
		sortingIconSets.put(
				new ButtonIconSetSVG(CommonIconStore.SORT_DESC, IconSize._24x24),
				RankingKeywordsSortingType.getDesc());
	}

	/*
	 * Decodes the length-prefixed chunks of one segment into target, starting at index.
	 * Returns the index after the last decoded string.
	 */
	private static int decodeSegment(String[] target, int index, String data, int firstLength, int key, int[] mask) {
		int position = 0;
		int length = firstLength;
		while (true) {
			if (position + length > data.length()) {
				return index;
			}
			char[] chars = data.substring(position, position + length).toCharArray();
			int n = 0;
			while (n < chars.length) {
				// Each char is XORed with key combined with a mask entry that cycles every 7
				// positions, so applying the same step again gives back the input.
				chars[n] = (char) (chars[n] ^ (key ^ mask[n % 7]));
				n++;
			}
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return index;
			}
			// After the first chunk, whose length is firstLength, the char following each chunk
			// holds the length of the next chunk, so the loop reads a length, then that many
			// chars, and repeats.
			length = data.charAt(position);
			position++;
		}
	}

	/**
	 * clickAction and ownerDomainSupplier go straight to the table. quickSearchPanel must be built
	 * before anything reads filterButton, sortingButton or searchButton, since its constructor
	 * assigns them.
	 */
	public PageDetailsRankingPanelView(final Consumer<PageDetailsKeyword> clickAction, final Supplier<String> ownerDomainSupplier) {
		super(JGoodiesUtil.fpxg(354), strings[7] + JGoodiesUtil.px(8) + strings[6], false);
		this.setBackground(Color.WHITE);
		this.quickSearchPanel = new QuickSearchPanel();

		// Shares grid cell (1, 3) with the scroll pane; setResultsVisible shows one and hides the
		// other.
		emptyPanel = new LocalizedForm(strings[8], strings[4], false);
		emptyPanel.setOpaque(false);
		emptyPanel.setBorder(BorderFactory_SC.emptyBorder_SC(10));

		final LocalizedMultiLineHtmlLabel hintLabel = new LocalizedMultiLineHtmlLabel(new WebsiteAuditorStringKey(
				strings[2]));
		hintLabel.setLooksForeground(Color.GRAY);
		hintLabel.setAlignCenter();
		FontUtil.setFontSize(hintLabel, ScalingUtil.float_SC(12));
		emptyPanel.add(hintLabel, cc.xy(1, 1));

		StatisticBarView statisticBarView = new StatisticBarView(new WebsiteAuditorStringKey(
				strings[5]));
		// Kept so that updatePlaceholders can push new totals into the statistics bar after each
		// setData.
		placeholderChangeListener = statisticBarView.getPlaceholderChangeListener();

		table = new RankingKeywordsTable(clickAction, ownerDomainSupplier);

		scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderUtil.EMPTY_BORDER);
		// Scrolls 20 pixels per wheel or arrow step instead of the small default.
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);

		add(quickSearchPanel, cc.xy(1, 1));
		add(scrollPane, cc.xy(1, 3));
		// Added on top of the scroll pane in the same cell, which is why visibility rather than
		// layout decides what shows.
		add(emptyPanel, cc.xy(1, 3));
		add(statisticBarView, cc.xy(1, 4));
	}

	/**
	 * On an empty list the table is not given the data and keeps its earlier rows, but stays
	 * hidden behind the hint. The placeholders are still refreshed, so the bar shows a keyword
	 * count of 0.
	 */
	public void setData(List<RankingKeyword> ranking) {
		boolean hasData = !ranking.isEmpty();
		setResultsVisible(hasData);

		if (hasData) {
			table.setData(ranking);
		}
		updatePlaceholders(ranking);
	}

	private void setResultsVisible(boolean hasData) {
		scrollPane.setVisible(hasData);
		emptyPanel.setVisible(!hasData);
	}

	private void updatePlaceholders(List<RankingKeyword> ranking) {
		Map<String, Long> placeholders = new HashMap<>(3);
		// Negative values are left out of the sum, and -1 comes back only when no row has a
		// non-negative value, including an empty list. For example, searches 100, -1 and 50 give
		// 150, and all -1 gives -1.
		Long totalSearches = ranking.stream()
				.filter(pck -> pck.getKeyword().getSearches() >= 0)
				.mapToLong(pck -> pck.getKeyword().getSearches())
				.reduce(Long::sum).orElse(-1L);
		Long totalTraffic = ranking.stream()
				.filter(pck -> pck.getKeyword().getOrganicTraffic() >= 0)
				.mapToLong(pck -> pck.getKeyword().getOrganicTraffic())
				.reduce(Long::sum).orElse(-1L);
		// Counts every row, including those whose searches or traffic were left out of the sums
		// above.
		long totalKeywords = ranking.size();

		placeholders.put(strings[0], totalSearches);
		placeholders.put(strings[1], totalTraffic);
		placeholders.put(strings[3], totalKeywords);
		placeholderChangeListener.placeholderChanged(placeholders);
	}

	/*
	 * Sorting
	 */

	public void updateSortingButtonIcon(RankingKeywordsSortingType selectedSorting) {
		// If no entry lists the selected type, the button keeps its current icon.
		for (Map.Entry<IButtonIconSet, List<RankingKeywordsSortingType>> entry : sortingIconSets.entrySet()) {
			if (entry.getValue().contains(selectedSorting)) {
				sortingButton.setIconSet(entry.getKey());
			}
		}
	}

	public void updateFilterButton(RankingKeywordsFilterType selectedFilter) {
		// The button's caption follows the chosen filter's string key.
		filterButton.setKey(selectedFilter.getStringKey());
	}

	public DialogButton getFilterButton() {
		return filterButton;
	}

	public LocalizedToolBarButton getSortingButton() {
		return sortingButton;
	}

	public RankingKeywordsTable getTable() {
		return table;
	}

	@Override
	public void addSearchFieldListener(SearchFieldListener listener) {
		quickSearchPanel.quickSearchField.addSearchFieldListener(listener);
	}

	@Override
	public void removeSearchFieldListener(SearchFieldListener listener) {
		quickSearchPanel.quickSearchField.removeSearchFieldListener(listener);
	}

	@Override
	public void showQuickSearch() {
		quickSearchPanel.showSearch();
	}

	@Override
	public void hideQuickSearch() {
		// The field is cleared before the panel collapses, so reopening search starts from an
		// empty field.
		quickSearchPanel.quickSearchField.clear();
		quickSearchPanel.hideSearch();
	}

	@NotNull
	@Override
	public Localizator getLocalizator() {
		// Reloads the language of the filter button and the search field, which this form does not
		// reload by itself.
		return () -> {
			filterButton.getLocalizator().reloadLanguage();
			quickSearchPanel.quickSearchField.getLocalizator().reloadLanguage();
		};
	}

	/**
	 * Owns the toolbar row. Only one of collapsedPanel, expandedPanel or narrowPanel is attached
	 * at a time, and filterPanel and quickSearchField are moved between them rather than copied.
	 */
	private class QuickSearchPanel extends LocalizedForm {

		private static final String[] strings;

		// decodes the encoded string table
		static {
			String[] decoded = new String[15];
			int count = decodeSegment(decoded, 0, "", 2, 22, new int[] { 95, 47, 25, 45, 32, 64, 117 });
			decodeSegment(decoded, count, "", 10, 23, new int[] { 95, 47, 25, 45, 32, 64, 117 });
			strings = decoded;
		}

		private final int horizontalInset = ScalingUtil.int_SC(12);
		/**
		 * Left plus right border inset, subtracted when working out the free width for the search
		 * field.
		 */
		private final int horizontalInsets = horizontalInset + horizontalInset;

		private int maxWidth = ScalingUtil.int_SC(270);
		private int minWidth = ScalingUtil.int_SC(200);
		private LocalizedForm filterPanel;
		private LocalizedForm expandedPanel;
		private LocalizedForm collapsedPanel;
		private LocalizedForm narrowPanel;
		private LocalizedForm buttonsPanel;
		private QuickSearchField quickSearchField;

		/**
		 * searchOpen records whether search is shown, and narrow records which container currently
		 * holds the search field; showSearch, hideSearch and the resize listener all read and
		 * update both.
		 */
		private boolean searchOpen = false;
		private boolean narrow = false;
		private int reservedWidth;
		private int buttonsOverhead;

		private QuickSearchPanel() {
			super(strings[13], strings[5], false);
			this.setOpaque(false);
			this.setBorder(BorderFactory.createEmptyBorder(ScalingUtil.int_SC(5), horizontalInset, ScalingUtil.int_SC(15),
					horizontalInset));

			filterButton = new DialogButton() {
				@Override
				public Dimension getPreferredSize() {
					final Dimension dimension = super.getPreferredSize();
					dimension.height = buttonHeight;
					return dimension;
				}
			};
			sortingButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[12]));
			sortingButton.setOpaque(false);
			sortingButton.setBorder(BorderUtil.EMPTY_BORDER);

			SVGIconSetBuilder iconSetTextBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
			searchButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[11]),
					iconSetTextBuilder.buildSingleColorButtonSet(CommonIconStore.SEARCH, SVGColor.DARK_GREY));

			searchButton.setOpaque(false);
			searchButton.setBorder(BorderUtil.EMPTY_BORDER);
			searchButton.addActionListener(e -> showSearch());

			// used when resizing panel to set correct layout
			reservedWidth = maxWidth + searchButton.getPreferredSize().width;

			// filter panel
			filterPanel = new LocalizedForm(strings[3] + JGoodiesUtil.px(12), strings[2], false);
			filterPanel.setOpaque(false);
			filterPanel.add(filterButton, cc.xy(1, 1));

			// panel with search field
			expandedPanel = new LocalizedForm(strings[4] + minWidth + strings[0], strings[2], false);
			expandedPanel.setOpaque(false);

			// panel with search button and filter
			collapsedPanel = new LocalizedForm(strings[6] + maxWidth + strings[14], strings[2], false);
			collapsedPanel.setOpaque(false);
			collapsedPanel.add(filterPanel, cc.xy(1, 1));

			// panel with buttons (search and sorting)
			buttonsPanel = new LocalizedForm(strings[10] + JGoodiesUtil.px(12) + strings[9], strings[2], false);
			buttonsPanel.setOpaque(false);
			buttonsPanel.add(searchButton, cc.xy(1, 1));
			buttonsPanel.add(sortingButton, cc.xy(3, 1));

			// The width the buttons panel needs beyond the search button itself, which is the 12
			// px gap plus the sorting button.
			buttonsOverhead = buttonsPanel.getPreferredSize().width - searchButton.getPreferredSize().width;

			narrowPanel = new LocalizedForm(strings[7] + maxWidth + strings[8], strings[2], false);
			narrowPanel.setOpaque(false);

			quickSearchField = new QuickSearchField(new CommonsStringKey(strings[1])) {
				@Override
				public Dimension getPreferredSize() {
					final Dimension dimension = super.getPreferredSize();
					dimension.height = buttonHeight;
					return dimension;
				}
			};
			// The field's cross button closes search the same way the outer hideQuickSearch does,
			// but without clearing the text.
			quickSearchField.addCrossButtonListener(e -> hideSearch());

			// add listener to correctly resize panels
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					boolean noSearch = true;
					int width = getWidth();
					if (searchOpen) {
						// For example, at scale 1 with a 30 px search button, a 50 px overhead and
						// 24 px insets, reservedWidth is 300. A width of 600 leaves 226, which is
						// at least 200 and stays wide, while 550 leaves 176 and switches to
						// narrow.
						int freeWidth = width - reservedWidth - buttonsOverhead - horizontalInsets;
						if (freeWidth < minWidth) {
							// Already narrow and still too tight, so nothing needs to move.
							if (narrow) {
								return;
							}
							// switch layout to narrow
							// remove search field from wide panel
							expandedPanel.setVisible(false);
							expandedPanel.remove(quickSearchField);
							remove(expandedPanel);

							// set narrow
							narrowPanel.add(quickSearchField, cc.xy(1, 1));
							add(narrowPanel, cc.xy(1, 1));
							narrowPanel.setVisible(true);
							narrow = true;
							revalidate();
							repaint();
							if (noSearch) {
								return;
							}
						}

						// switch layout to wide
						if (narrow) {
							// Remove search field from narrow panel
							narrowPanel.setVisible(false);
							narrowPanel.remove(quickSearchField);
							remove(narrowPanel);

							// set wide
							expandedPanel.add(quickSearchField, cc.xy(2, 1));
							add(expandedPanel, cc.xy(1, 1));
							expandedPanel.setVisible(true);
							narrow = false;

							revalidate();
							repaint();
						}
					}
				}
			});

			// initial state
			this.add(collapsedPanel, cc.xy(1, 1));
			this.add(buttonsPanel, cc.xy(2, 1));
		}

		/**
		 * Uses the same free-width formula as the resize listener, so opening search and resizing
		 * agree on the threshold.
		 */
		private boolean isNarrowLayout() {
			int width = getWidth();
			int freeWidth = width - reservedWidth - buttonsOverhead - horizontalInsets;
			return freeWidth < minWidth;
		}

		private void showSearch() {
			if (!searchOpen) {
				searchButton.setVisible(false);
				// The layout is chosen here because the resize listener reacts only to later size
				// changes.
				narrow = isNarrowLayout();
				layoutSearch(narrow);
				searchOpen = true;
				quickSearchField.requestFocus();
				revalidate();
				repaint();
			}
		}

		/**
		 * Whichever container held the search field is taken down before the collapsed panel with
		 * the filter returns.
		 */
		private void hideSearch() {
			if (searchOpen) {
				if (narrow) {
					narrowPanel.setVisible(false);
					narrowPanel.remove(quickSearchField);
					remove(narrowPanel);
				} else {
					expandedPanel.setVisible(false);
					expandedPanel.remove(filterPanel);
					expandedPanel.remove(quickSearchField);
					remove(expandedPanel);
				}

				// Swing's add detaches filterPanel from its current parent first, so this also
				// works in the narrow case where filterPanel was not removed explicitly.
				collapsedPanel.add(filterPanel, cc.xy(1, 1));
				add(collapsedPanel, cc.xy(1, 1));
				collapsedPanel.setVisible(true);
				searchButton.setVisible(true);
				searchOpen = false;

				revalidate();
				repaint();
			}
		}

		/**
		 * Moves filterPanel out of the collapsed panel and puts the search field into the narrow
		 * or the expanded container, according to the flag passed in.
		 */
		private void layoutSearch(boolean narrow) {
			collapsedPanel.setVisible(false);
			collapsedPanel.remove(filterPanel);
			expandedPanel.add(filterPanel, cc.xy(1, 1));
			remove(collapsedPanel);
			if (narrow) {
				narrowPanel.add(quickSearchField, cc.xy(1, 1));
				add(narrowPanel, cc.xy(1, 1));
				narrowPanel.setVisible(true);
			} else {
				expandedPanel.add(filterPanel, cc.xy(1, 1));
				expandedPanel.add(quickSearchField, cc.xy(2, 1));
				add(expandedPanel, cc.xy(1, 1));
				expandedPanel.setVisible(true);
			}
		}
	}
}
