package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.QuickSearchPanelComputer;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class KeywordListPanelView extends LocalizedForm implements QuickSearchPanelComputer {
    private static final Map<IButtonIconSet, List<KeywordListSortingType>> sortingIconSets = new HashMap<>();

    private DialogButton filterDialogButton;
    private LocalizedToolBarButton addKeywordsButton;
    private LocalizedToolBarButton sortingButton;
    private LocalizedToolBarButton searchButton;
    private final KeywordListTable keywordTable;
    private final JScrollPane tableScrollPane;
    private final LocalizedForm placeholderPanel;
    private final QuickSearchToolBar quickSearchBar;
    private static final String[] strings;

    // Decodes the string table used for layouts and localization keys.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        int key = 100;
        boolean lastPart = false;
        while (true) {
            offset++;
            if (offset + chunkLength > data.length()) {
                break;
            }
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 126;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 94;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0005';
            offset = -1;
            key = 72;
            lastPart = true;
        }
        strings = decoded;
    }

    public KeywordListPanelView(Consumer<String> updateKeywordConsumer,
                                Supplier<String> domainGetter) {
        super(JGoodiesUtil.fpxg(308), strings[0], false);

        setBackground(ColorUtil.WHITE);

        StatisticBarView statisticBarView = new StatisticBarView(new WebsiteAuditorStringKey(strings[2]));

        this.keywordTable = new KeywordListTable(statisticBarView.getPlaceholderChangeListener(), updateKeywordConsumer, domainGetter);

        this.tableScrollPane = new JScrollPane(keywordTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        tableScrollPane.setBorder(BorderUtil.EMPTY_BORDER);


        this.placeholderPanel = new LocalizedForm(strings[1], strings[3], false);
        placeholderPanel.setOpaque(false);
        placeholderPanel.setBorder(BorderFactory_SC.emptyBorder_SC(10));
        LocalizedMultiLineHtmlLabel label = new LocalizedMultiLineHtmlLabel(new WebsiteAuditorStringKey(strings[4]));
        label.setLooksForeground(Color.GRAY);
        label.setAlignCenter();
        FontUtil.setFontSize(label, ScalingUtil.float_SC(12.0F));
        placeholderPanel.add(label, cc.xy(1, 1));

        quickSearchBar = new QuickSearchToolBar();

        add(quickSearchBar, cc.xy(1, 1));
        add(tableScrollPane, cc.xy(1, 2));
        add(placeholderPanel, cc.xy(1, 2));
        add(statisticBarView, cc.xy(1, 3));
    }

    public void showTable(boolean isTableShow) {
        tableScrollPane.setVisible(isTableShow);
        placeholderPanel.setVisible(!isTableShow);
    }

    public DialogButton getFilterDialogButton() {
        return filterDialogButton;
    }

    public LocalizedToolBarButton getAddKeywordsButton() {
        return addKeywordsButton;
    }

    public void updateSortingButtonIcon(KeywordListSortingType sortingType) {
        boolean flag = QuickSearchField.isFlowFlagSet();
        for (Map.Entry<IButtonIconSet, List<KeywordListSortingType>> entry : sortingIconSets.entrySet()) {
            if (entry.getValue().contains(sortingType)) {
                sortingButton.setIconSet(entry.getKey());
            }
            if (flag) {
                break;
            }
        }
    }

    public LocalizedToolBarButton getSortingButton() {
        return sortingButton;
    }

    public KeywordListTable getTable() {
        return keywordTable;
    }

    @Override
    public void addSearchFieldListener(SearchFieldListener searchFieldListener) {
        quickSearchBar.searchField.addSearchFieldListener(searchFieldListener);
    }

    @Override
    public void removeSearchFieldListener(SearchFieldListener searchFieldListener) {
        quickSearchBar.searchField.removeSearchFieldListener(searchFieldListener);
    }

    @Override
    public void showQuickSearch() {
        quickSearchBar.openQuickSearch();
    }

    @Override
    public void hideQuickSearch() {
        quickSearchBar.searchField.clear();
        quickSearchBar.closeQuickSearch();
    }

    private class QuickSearchToolBar extends LocalizedForm {
        private final int minSearchWidth = ScalingUtil.int_SC(200);
        private final int padding = ScalingUtil.int_SC(15);
        private final int doublePadding = padding + padding;

        private LocalizedForm leftPanel;
        private LocalizedForm rightPanel;
        private LocalizedForm searchHolder;
        private LocalizedForm compactHolder;
        private QuickSearchField searchField;

        private int leftWidth;
        private int rightWidthDiff;
        private int fullWidth;

        boolean searchActive = false;
        boolean compactMode = false;

        private static final String[] toolBarStrings;

        // Decodes the string table used for layouts and localization keys.
        static {
            String[] decoded = new String[15];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char chunkLength = '\u0005';
            int offset = -1;
            int key = 88;
            boolean lastPart = false;
            while (true) {
                offset++;
                if (offset + chunkLength > data.length()) {
                    break;
                }
                char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 34;
                            break;
                        case 1:
                            mask = 96;
                            break;
                        case 2:
                            mask = 15;
                            break;
                        case 3:
                            mask = 105;
                            break;
                        case 4:
                            mask = 125;
                            break;
                        case 5:
                            mask = 26;
                            break;
                        default:
                            mask = 127;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                }
                decoded[count++] = new String(chars).intern();
                if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0002';
                offset = -1;
                key = 123;
                lastPart = true;
            }
            toolBarStrings = decoded;
        }

        private QuickSearchToolBar() {
            super(toolBarStrings[9], toolBarStrings[12], false);
            setOpaque(false);
            setBackground(ColorUtil.getBackgroundColor2());
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR3),
                    BorderFactory.createEmptyBorder(ScalingUtil.int_SC(12), padding, ScalingUtil.int_SC(12), padding)
            ));

            filterDialogButton = new DialogButton();
            UiUtil.setAllSizes(filterDialogButton, ScalingUtil.dimension_SC(170, 32));

            SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
            addKeywordsButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(toolBarStrings[1]), builder.buildButtonSet(CommonIconStore.ADD_IN_CIRCLE_2));
            addKeywordsButton.setOpaque(false);
            addKeywordsButton.setBorder(BorderUtil.EMPTY_BORDER);

            searchButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(toolBarStrings[6]), builder.buildSingleColorButtonSet(CommonIconStore.SEARCH, SVGColor.DARK_GREY));
            searchButton.setOpaque(false);
            searchButton.setBorder(BorderUtil.EMPTY_BORDER);
            searchButton.addActionListener(event -> quickSearchBar.openQuickSearch());

            sortingButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(toolBarStrings[10]), builder.buildButtonSet(CommonIconStore.SORT_ASC));
            sortingButton.setOpaque(false);
            sortingButton.setBorder(BorderUtil.EMPTY_BORDER);

            searchField = new QuickSearchField(new CommonsStringKey(toolBarStrings[5]));
            searchField.addCrossButtonListener(event -> quickSearchBar.closeQuickSearch());
            UiUtil.setAllSizes(searchField, ScalingUtil.dimension_SC(200, 32));

            leftPanel = new LocalizedForm(toolBarStrings[4] + JGoodiesUtil.px(12) + toolBarStrings[2] + JGoodiesUtil.px(12), toolBarStrings[7], false);
            leftPanel.setOpaque(false);
            leftPanel.add(filterDialogButton, cc.xy(1, 1));
            leftPanel.add(addKeywordsButton, cc.xy(3, 1));

            rightPanel = new LocalizedForm(toolBarStrings[3] + JGoodiesUtil.px(12) + toolBarStrings[0], toolBarStrings[7], false);
            rightPanel.setOpaque(false);
            rightPanel.add(searchButton, cc.xy(1, 1));
            rightPanel.add(sortingButton, cc.xy(3, 1));

            fullWidth = leftPanel.getPreferredSize().width + searchButton.getPreferredSize().width;
            leftWidth = leftPanel.getPreferredSize().width;
            rightWidthDiff = rightPanel.getPreferredSize().width - searchButton.getPreferredSize().width;

            searchHolder = new LocalizedForm(toolBarStrings[11] + minSearchWidth + toolBarStrings[14], toolBarStrings[7], false);
            searchHolder.setOpaque(false);
            searchHolder.setVisible(false);

            compactHolder = new LocalizedForm(toolBarStrings[13] + fullWidth + toolBarStrings[8], toolBarStrings[7], false);
            compactHolder.setOpaque(false);
            compactHolder.setVisible(false);

            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    boolean flag = QuickSearchField.isAltFlowFlagSet();
                    int width = QuickSearchToolBar.this.getWidth();
                    if (searchActive) {
                        layout:
                        {
                            if (width - leftWidth - rightWidthDiff - doublePadding < minSearchWidth) {
                                if (compactMode) {
                                    break layout;
                                }
                                leftPanel.setVisible(false);

                                searchHolder.setVisible(false);
                                searchHolder.remove(searchField);

                                compactHolder.add(searchField, cc.xy(1, 1));
                                compactHolder.setVisible(true);

                                compactMode = true;
                                if (flag) {
                                    break layout;
                                }
                            }
                            if (compactMode) {
                                leftPanel.setVisible(true);

                                compactHolder.setVisible(false);
                                compactHolder.remove(searchField);

                                searchHolder.add(searchField, cc.xy(2, 1));
                                searchHolder.setVisible(true);

                                compactMode = false;
                            }
                        }

                        revalidate();
                        repaint();
                    }
                }
            });

            add(leftPanel, cc.xy(1, 1));
            add(compactHolder, cc.xy(2, 1));
            add(searchHolder, cc.xy(2, 1));
            add(rightPanel, cc.xy(3, 1));
        }

        private boolean needsCompactLayout() {
            int width = getWidth();
            return width - leftWidth - rightWidthDiff - doublePadding < minSearchWidth;
        }

        private void openQuickSearch() {
            searchButton.setVisible(false);

            searchActive = true;
            compactMode = needsCompactLayout();
            updateLayout(compactMode);
            searchField.requestFocus();
        }

        private void closeQuickSearch() {
            leftPanel.setVisible(true);
            searchButton.setVisible(true);

            searchActive = false;
            compactHolder.setVisible(false);
            searchHolder.setVisible(false);
        }

        private void updateLayout(boolean isCompact) {
            boolean flag = QuickSearchField.isFlowFlagSet();
            if (isCompact) {
                searchHolder.remove(searchField);
                compactHolder.add(searchField, cc.xy(1, 1));

                searchHolder.setVisible(false);
                compactHolder.setVisible(true);

                leftPanel.setVisible(false);
                if (!flag) {
                    revalidate();
                    repaint();
                    return;
                }
            }
            compactHolder.remove(searchField);
            searchHolder.add(searchField, cc.xy(2, 1));

            compactHolder.setVisible(false);
            searchHolder.setVisible(true);

            leftPanel.setVisible(true);

            revalidate();
            repaint();
        }
    }

    static {
        sortingIconSets.put(new ButtonIconSetSVG(CommonIconStore.SORT_ASC, IconSize._24x24), Arrays.asList(KeywordListSortingType.SEARCHES_ASC, KeywordListSortingType.KEYWORDS_ASC));
        sortingIconSets.put(new ButtonIconSetSVG(CommonIconStore.SORT_DESC, IconSize._24x24), Arrays.asList(KeywordListSortingType.SEARCHES_DESC, KeywordListSortingType.KEYWORDS_DESC));
    }
}
