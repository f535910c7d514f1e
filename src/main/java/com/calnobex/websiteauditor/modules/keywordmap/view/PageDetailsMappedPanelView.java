package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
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
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.PlaceholderChangeListener;
import com.calnobex.websiteauditor.modules.keywordmap.util.QuickSearchPanelComputer;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.MappedKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.MappedKeywordsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

public class PageDetailsMappedPanelView extends LocalizedForm implements QuickSearchPanelComputer, Localized {

    private JScrollPane tableScrollPane;
    private SuggestComboBox keywordTextField;
    private GreyButton addButton;
    private LocalizedToolBarButton searchButton;
    private LocalizedToolBarButton sortingButton;
    private final MappedKeywordsTable table;
    private final PlaceholderChangeListener placeholderListener;
    private SearchToolbarPanel searchPanel;
    private LocalizedForm emptyPanel;

    private static final String[] STRINGS = unpackStrings(11, new int[] {99, 86, 64, 64, 37, 107, 38},
            new String[] {"", ""}, new char[] {'\t', 'H'}, new int[] {11, 75});

    private static final int buttonHeight = ScalingUtil.int_SC(32);
    private static final Map<IButtonIconSet, List<MappedKeywordsSortingType>> sortingIconSets = new HashMap<>(2);

    private static final StringKey addButtonKey;

    static {
        sortingIconSets.put(new ButtonIconSetSVG(CommonIconStore.SORT_ASC, IconSize._24x24), MappedKeywordsSortingType.getAsc());
        sortingIconSets.put(new ButtonIconSetSVG(CommonIconStore.SORT_DESC, IconSize._24x24), MappedKeywordsSortingType.getDesc());
        addButtonKey = new WebsiteAuditorStringKey(STRINGS[8]);
    }

    // Unpacks a table of length-prefixed, XOR-masked strings from the given packed sources.
    private static String[] unpackStrings(int count, int[] mask, String[] packed, char[] firstLengths, int[] keys) {
        String[] result = new String[count];
        int next = 0;
        for (int part = 0; part < packed.length; part++) {
            String source = packed[part];
            int pieceLength = firstLengths[part];
            int position = -1;
            while (true) {
                position++;
                if (position + pieceLength > source.length()) {
                    break;
                }
                char[] chars = source.substring(position, position + pieceLength).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    chars[index] = (char) (chars[index] ^ (keys[part] ^ mask[index % 7]));
                    index++;
                }
                result[next++] = new String(chars).intern();
                position += pieceLength;
                if (position >= source.length()) {
                    break;
                }
                pieceLength = source.charAt(position);
            }
        }
        return result;
    }

    public PageDetailsMappedPanelView(Supplier<Collection<String>> suggestionSupplier, Supplier<String> keywordSupplier) {
        super(JGoodiesUtil.fpxg(354), STRINGS[4] + JGoodiesUtil.px(8) + STRINGS[1], false);

        this.setBackground(Color.WHITE);

        this.searchPanel = new SearchToolbarPanel(suggestionSupplier);
        this.emptyPanel = new LocalizedForm(STRINGS[5], STRINGS[10], false);
        this.emptyPanel.setOpaque(false);
        this.emptyPanel.setBorder(BorderFactory_SC.emptyBorder_SC(10));
        LocalizedMultiLineHtmlLabel messageLabel = new LocalizedMultiLineHtmlLabel(new WebsiteAuditorStringKey(STRINGS[2]));
        messageLabel.setLooksForeground(Color.GRAY);
        messageLabel.setAlignCenter();
        FontUtil.setFontSize(messageLabel, ScalingUtil.float_SC(12.0F));
        this.emptyPanel.add(messageLabel, cc.xy(1, 1));

        StatisticBarView statisticBar = new StatisticBarView(new WebsiteAuditorStringKey(STRINGS[9]));
        this.placeholderListener = statisticBar.getPlaceholderChangeListener();

        table = new MappedKeywordsTable(keywordSupplier);
        tableScrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableScrollPane.setBorder(BorderUtil.EMPTY_BORDER);
        tableScrollPane.getVerticalScrollBar().setUnitIncrement(20);

        this.add(searchPanel, cc.xy(1, 1));
        this.add(tableScrollPane, cc.xy(1, 3));
        this.add(emptyPanel, cc.xy(1, 3));
        this.add(statisticBar, cc.xy(1, 4));
    }

    @Override
    public void addSearchFieldListener(SearchFieldListener listener) {
        searchPanel.searchField.addSearchFieldListener(listener);
    }

    @Override
    public void removeSearchFieldListener(SearchFieldListener listener) {
        searchPanel.searchField.removeSearchFieldListener(listener);
    }

    @Override
    public void showQuickSearch() {
        searchPanel.expandSearch();
    }

    @Override
    public void hideQuickSearch() {
        searchPanel.searchField.clear();
        searchPanel.collapseSearch();
    }

    @Override
    public @NotNull Localizator getLocalizator() {
        return () -> {
            ((com.calnobex.commons.gui.locale.Localized) this.keywordTextField.getEditor()).getLocalizator().reloadLanguage();
            this.addButton.getLocalizator().reloadLanguage();
            this.searchPanel.searchField.getLocalizator().reloadLanguage();
        };
    }

    public void disableAddButton(boolean isAssociated, String key) {
        this.addButton.setKey(addButtonKey.withKey(STRINGS[7], key));
        this.addButton.setEnabled(!isAssociated);
    }

    public void updateSortingButtonIcon(MappedKeywordsSortingType sortingType) {
        for (var entry : sortingIconSets.entrySet()) {
            if (entry.getValue().contains(sortingType)) {
                this.sortingButton.setIconSet(entry.getKey());
            }
        }
    }

    public void setData(List<MappedKeyword> mappedKeywords) {
        var showTable = !mappedKeywords.isEmpty();
        showTable(showTable);
        if(showTable) {
            this.table.setData(mappedKeywords);
        }
        updatePlaceholders(mappedKeywords);
    }

    private void updatePlaceholders(List<MappedKeyword> mappedKeywords) {
        var placeholdersUpdate = new HashMap<String, Long>(3);
        var searches = mappedKeywords.stream().filter(mk -> mk.getKeyword().getSearches() >= 0).mapToLong(mk -> mk.getKeyword().getSearches()).reduce(Long::sum).orElse(-1L);
        var organicTraffic = mappedKeywords.stream().filter(mk -> mk.getKeyword().getOrganicTraffic() >= 0).mapToLong(mk -> mk.getKeyword().getOrganicTraffic()).reduce(Long::sum).orElse(-1L);
        long count = mappedKeywords.size();
        placeholdersUpdate.put(STRINGS[6], searches);
        placeholdersUpdate.put(STRINGS[3], organicTraffic);
        placeholdersUpdate.put(STRINGS[0],  count);
        this.placeholderListener.placeholderChanged(placeholdersUpdate);
    }

    private void showTable(boolean show) {
        tableScrollPane.setVisible(show);
        emptyPanel.setVisible(!show);
    }

    private boolean matchesKeyword(String suggestion, String input) {
        input = input.toLowerCase().trim();
        return suggestion.toLowerCase().trim().startsWith(input);
    }

    private class SearchToolbarPanel extends LocalizedForm {

        private static final String[] TOOLBAR_STRINGS = unpackStrings(17, new int[] {19, 6, 50, 108, 73, 16, 21},
                new String[] {"", ""}, new char[] {'\t', '\u0003'}, new int[] {25, 36});

        private final int gap = ScalingUtil.int_SC(12);
        private final int doubleGap = gap + gap;

        private int expandedWidth = ScalingUtil.int_SC(270);
        private int collapseThreshold = ScalingUtil.int_SC(200);

        private LocalizedForm inputPanel;
        private LocalizedForm compactRowPanel;
        private LocalizedForm expandedLayoutPanel;
        private LocalizedForm compactLayoutPanel;
        private LocalizedForm toolbarPanel;
        private QuickSearchField searchField;
        private boolean searchExpanded = false;
        private boolean compactMode = false;
        private int leftWidth;
        private int rightWidth;

        private SearchToolbarPanel(Supplier<Collection<String>> suggestionSupplier){
            super(TOOLBAR_STRINGS[1], TOOLBAR_STRINGS[8], false);
            this.setOpaque(false);
            this.setBorder(BorderFactory.createEmptyBorder(ScalingUtil.int_SC(5),  gap, ScalingUtil.int_SC(15),  gap));

            keywordTextField = new SuggestComboBox(new WebsiteAuditorStringKey(TOOLBAR_STRINGS[4])) {
                @Override
                public Dimension getPreferredSize() {
                    var d = super.getPreferredSize();
                    d.height = buttonHeight;
                    return d;
                }

                protected void showIfEmptyAndFocused() {
                }
            };
            keywordTextField.setSuggestions(suggestionSupplier);
            keywordTextField.setSuggestPredicate((s, s2) -> matchesKeyword(s, s2));

            addButton = new GreyButton(addButtonKey);

            SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);

            searchButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(TOOLBAR_STRINGS[9]), builder.buildSingleColorButtonSet(CommonIconStore.SEARCH, SVGColor.DARK_GREY));
            searchButton.setOpaque(false);
            searchButton.setBorder(BorderUtil.EMPTY_BORDER);
            searchButton.addActionListener(e -> expandSearch());
            leftWidth = expandedWidth + searchButton.getPreferredSize().width;

            sortingButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(TOOLBAR_STRINGS[10]), builder.buildButtonSet(CommonIconStore.SORT_ASC));
            sortingButton.setOpaque(false);
            sortingButton.setBorder(BorderUtil.EMPTY_BORDER);

            // Input panel (combobox + add button)
            inputPanel = new LocalizedForm(TOOLBAR_STRINGS[5] + JGoodiesUtil.px(12) + TOOLBAR_STRINGS[16] + JGoodiesUtil.px(12), TOOLBAR_STRINGS[15], false);
            inputPanel.setOpaque(false);
            inputPanel.add(keywordTextField, cc.xy(1, 1));
            inputPanel.add(addButton, cc.xy(3, 1));

            // Compact row panel (input + search when there's enough space)
            compactRowPanel = new LocalizedForm(TOOLBAR_STRINGS[0] + collapseThreshold + TOOLBAR_STRINGS[13], TOOLBAR_STRINGS[15], false);
            compactRowPanel.setOpaque(false);

            // Expanded panel - holds the input when search is hidden
            expandedLayoutPanel = new LocalizedForm(TOOLBAR_STRINGS[2] + expandedWidth + TOOLBAR_STRINGS[14], TOOLBAR_STRINGS[15], false);
            expandedLayoutPanel.setOpaque(false);
            expandedLayoutPanel.add(inputPanel, cc.xy(1, 1));

            // Toolbar panel (magnifier + sorting) with explicit gap using px()
            toolbarPanel = new LocalizedForm(TOOLBAR_STRINGS[12] + JGoodiesUtil.px(12) + TOOLBAR_STRINGS[7], TOOLBAR_STRINGS[15], false);
            toolbarPanel.setOpaque(false);
            toolbarPanel.add(searchButton, cc.xy(1, 1));
            toolbarPanel.add(sortingButton, cc.xy(3, 1));
            rightWidth = toolbarPanel.getPreferredSize().width - searchButton.getPreferredSize().width;

            // Compact panel (search field alone, width based on expandedWidth)
            compactLayoutPanel = new LocalizedForm(TOOLBAR_STRINGS[11] + expandedWidth + TOOLBAR_STRINGS[6], TOOLBAR_STRINGS[15], false);
            compactLayoutPanel.setOpaque(false);

            // QuickSearchField
            this.searchField = new QuickSearchField(new CommonsStringKey(TOOLBAR_STRINGS[3])) {
                @Override
                public Dimension getPreferredSize() {
                    var d = super.getPreferredSize();
                    d.height = buttonHeight;
                    return d;
                }
            };
            this.searchField.addCrossButtonListener(e -> collapseSearch());

            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (searchExpanded) {
                        int availableSpace = getWidth() - leftWidth - rightWidth - doubleGap;
                        if(availableSpace < collapseThreshold) {
                            if(!compactMode) {
                                compactRowPanel.setVisible(false);
                                compactRowPanel.remove(searchField);
                                remove(compactRowPanel);

                                compactLayoutPanel.add(searchField, cc.xy(1, 1));
                                add(compactLayoutPanel, cc.xy(1, 1));
                                compactLayoutPanel.setVisible(true);
                                compactMode = true;

                                revalidate();
                                repaint();
                            }
                        } else {
                            if(compactMode) {
                                compactLayoutPanel.setVisible(false);
                                compactLayoutPanel.remove(searchField);
                                remove(compactLayoutPanel);

                                compactRowPanel.add(searchField, cc.xy(2, 1));
                                add(compactRowPanel, cc.xy(1, 1));
                                compactRowPanel.setVisible(true);
                                compactMode = false;

                                revalidate();
                                repaint();
                            }
                        }
                    }
                }
            });

            this.add(expandedLayoutPanel, cc.xy(1, 1));
            this.add(toolbarPanel, cc.xy(2, 1));
        }

        private boolean needsCompactLayout() {
            int availableSpace = getWidth() - leftWidth - rightWidth - doubleGap;
            return availableSpace < collapseThreshold;
        }

        private void expandSearch() {
            if (!searchExpanded) {
                searchButton.setVisible(false);

                compactMode = needsCompactLayout();

                updateLayout(compactMode);

                searchExpanded = true;
                searchField.requestFocus();
                revalidate();
                repaint();
            }
        }

        private void collapseSearch() {
            if (searchExpanded) {
                if(compactMode) {
                    compactLayoutPanel.setVisible(false);
                    compactLayoutPanel.remove(this.searchField);
                    remove(compactLayoutPanel);
                } else {
                    compactRowPanel.setVisible(false);
                    compactRowPanel.remove(inputPanel);
                    compactRowPanel.remove(this.searchField);
                    remove(compactRowPanel);
                }

                expandedLayoutPanel.add(inputPanel, cc.xy(1, 1));
                add(expandedLayoutPanel, cc.xy(1, 1));
                expandedLayoutPanel.setVisible(true);

                searchButton.setVisible(true);
                searchExpanded = false;

                revalidate();
                repaint();
            }
        }

        private void updateLayout(boolean compact) {
            expandedLayoutPanel.setVisible(false);
            expandedLayoutPanel.remove(inputPanel);

            compactRowPanel.add(inputPanel, cc.xy(1, 1));

            remove(expandedLayoutPanel);

            if (compact) {
                compactLayoutPanel.add(searchField, cc.xy(1, 1));
                add(compactLayoutPanel, cc.xy(1, 1));
                compactLayoutPanel.setVisible(true);
            } else {
                compactRowPanel.add(inputPanel, cc.xy(1, 1));
                compactRowPanel.add(searchField, cc.xy(2, 1));
                add(compactRowPanel, cc.xy(1, 1));
                compactRowPanel.setVisible(true);
            }
        }
    }

    public SuggestComboBox getKeywordTextField() {
        return keywordTextField;
    }

    public GreyButton getAddButton() {
        return addButton;
    }

    public LocalizedToolBarButton getSortingButton() {
        return sortingButton;
    }

    public MappedKeywordsTable getTable() {
        return table;
    }
}
