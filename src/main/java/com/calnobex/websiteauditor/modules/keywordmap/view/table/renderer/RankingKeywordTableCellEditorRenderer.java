/*
 * A table cell editor and renderer for RankingKeyword values. Each cell shows the keyword, a
 * dotted line of four metrics, and a right-hand group with a multiply icon button, a mapped badge
 * and an add button. setRendererValue fills the labels for the current row and remembers the value
 * for tooltips, while upgradeMouseHover decides whether the add button is visible. Clicking add
 * reads the cell value back from the table and passes its keyword to the handler given to the
 * constructor. A TableTooltipManager reports which child is under the mouse, and for the multiply
 * button and the mapped badge the tooltip lists pages with their ranks.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractPanelCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.RankingKeyword;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.jetbrains.annotations.Nullable;

public class RankingKeywordTableCellEditorRenderer extends AbstractFormCellEditorRenderer<RankingKeyword> {

    /**
     * Used only as the caption that opens the multiply-button tooltip.
     */
    private static final CachedLocalizedStringKey mappedPageKey;
    private static final StringKey rankTooltipKey;
    private static final CachedLocalizedStringKey unrankedTooltipKey;

    private static final StringKey searchesKey;
    private static final StringKey trafficKey;
    private static final StringKey rankLabelKey;
    private static final StringKey unrankedLabelKey;
    private static final StringKey difficultyKey;

    /**
     * emptyBorder is the padding alone and goes on the last row; rowBorder places a one-unit
     * bottom matte line in the background color outside that padding to separate rows.
     */
    private static final Border emptyBorder;
    private static final Border rowBorder;

    private JLabel keywordLabel;

    private LocalizedLabel searchesLabel;
    private LocalizedLabel rankLabel;
    private LocalizedLabel trafficLabel;
    private LocalizedLabel difficultyLabel;

    private LocalizedButton multiplyButton;
    private LocalizedForm multiplyForm;

    private LocalizedLabel mappedLabel;
    private LocalizedForm mappedForm;

    private LocalizedGreenButton addButton;
    private LocalizedForm addForm;

    private TableTooltipManager tooltipManager;

    /**
     * Called each time a trial page is listed, so the text is read when the tooltip is built, not
     * stored.
     */
    private final Supplier<String> trialText;
    /**
     * The value seen by the latest setRendererValue call; buildTooltipText reads this field rather
     * than the hovered cell.
     */
    private RankingKeyword rankingKeyword;

    public RankingKeywordTableCellEditorRenderer(Consumer<PageDetailsKeyword> addKeywordHandler, Supplier<String> trialText) {
        super(strings[28], strings[8]);
        this.trialText = trialText;

        LocalizedForm leftForm = new LocalizedForm(strings[27], strings[10], false);
        leftForm.setOpaque(false);

        keywordLabel = new JLabel();

        JPanel keywordPanel = new JPanel(new GridBagLayout());
        keywordPanel.setOpaque(false);

        JPanel keywordInnerPanel = new JPanel(new GridBagLayout());
        keywordInnerPanel.setOpaque(false);
        keywordInnerPanel.add(keywordLabel, KeywordMapViewUtil.dynamic());

        keywordPanel.add(keywordInnerPanel, KeywordMapViewUtil.dynamic());

        searchesLabel = new LocalizedLabel();
        // The four metric labels are disabled so Swing paints them in the disabled foreground
        // color, which sets them apart from the keyword.
        searchesLabel.setEnabled(false);
        rankLabel = new LocalizedLabel();
        rankLabel.setEnabled(false);
        trafficLabel = new LocalizedLabel();
        trafficLabel.setEnabled(false);
        difficultyLabel = new LocalizedLabel();
        difficultyLabel.setEnabled(false);


        // Every secondary label gets the same 11-point size, passed through ScalingUtil so it
        // follows the display scale.
        FontUtil.setFontSize(searchesLabel, ScalingUtil.float_SC(11.0F));
        FontUtil.setFontSize(rankLabel, ScalingUtil.float_SC(11.0F));
        FontUtil.setFontSize(trafficLabel, ScalingUtil.float_SC(11.0F));
        FontUtil.setFontSize(difficultyLabel, ScalingUtil.float_SC(11.0F));


        JPanel paramsPanel = new JPanel(new GridBagLayout());
        paramsPanel.setOpaque(false);

        JPanel paramsInnerPanel = new JPanel(new GridBagLayout());
        paramsInnerPanel.setOpaque(false);


        // Metric order is searches, rank, traffic, difficulty, with a dot component between each
        // pair.
        paramsInnerPanel.add(searchesLabel, KeywordMapViewUtil.dynamic());
        paramsInnerPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
        paramsInnerPanel.add(rankLabel, KeywordMapViewUtil.dynamic());
        paramsInnerPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
        paramsInnerPanel.add(trafficLabel, KeywordMapViewUtil.dynamic());
        paramsInnerPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
        paramsInnerPanel.add(difficultyLabel, KeywordMapViewUtil.dynamic());

        paramsPanel.add(paramsInnerPanel, KeywordMapViewUtil.dynamic());

        leftForm.add(keywordPanel, cc.xy(1, 1));
        leftForm.add(paramsPanel, cc.xy(1, 2));

        multiplyForm = new LocalizedForm(strings[26] + JGoodiesUtil.px(12), strings[25], false);
        multiplyForm.setOpaque(false);

        // The button has no text, only a 16x16 icon, and because its content area is not filled
        // only the icon is painted.
        multiplyButton = new LocalizedButton(StringKey.NULL_STRING_KEY,
                SVGIconSetBuilder.newInstance()
                        .setSize(IconSize._16x16)
                        .buildButtonSet(CommonIconStore.MULTIPLY)
        );
        multiplyButton.setContentAreaFilled(false);
        multiplyForm.add(multiplyButton, cc.xy(1, 1));

        // The mapped form and the add form are built with the same layout specs, so they take the
        // same space in the center form.
        mappedForm = new LocalizedForm(strings[20] + JGoodiesUtil.px(12), strings[14], false);
        mappedForm.setOpaque(false);

        mappedLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[15]));
        FontUtil.setFontSize(mappedLabel, ScalingUtil.float_SC(11.0F));
        // Made opaque so that the background set by updateMappedStyle is actually painted.
        mappedLabel.setOpaque(true);
        mappedForm.add(mappedLabel, cc.xy(1, 1));

        addForm = new LocalizedForm(strings[20] + JGoodiesUtil.px(12), strings[14], false);
        addForm.setOpaque(false);

        addButton = new LocalizedGreenButton(new WebsiteAuditorStringKey(strings[18]));
        addButtonActionListener(addButton, (action, table, row, col) -> {
            // A row or column of -1 means no cell was resolved for the click, so nothing is added.
            if (row == -1 || col == -1) {
                return;
            }

            // The value is read from the clicked cell rather than from the rankingKeyword field,
            // so the handler receives the keyword of that row.
            RankingKeyword ranking = (RankingKeyword) table.getValueAt(row, col);
            addKeywordHandler.accept(ranking.getKeyword());
        });

        addForm.add(addButton, cc.xy(1, 1));

        LocalizedForm centerForm = new LocalizedForm(strings[19], strings[17], false);
        centerForm.setOpaque(false);

        // The three optional parts take columns 1 to 3 in a fixed order and are shown or hidden
        // per row.
        centerForm.add(multiplyForm, cc.xy(1, 1));
        centerForm.add(mappedForm, cc.xy(2, 1));
        centerForm.add(addForm, cc.xy(3, 1));

        add(leftForm, cc.xy(1, 1));
        add(centerForm, cc.xy(3, 1));

        // Registers the add button, the multiply button and the mapped badge with the manager,
        // which later reports the one under the mouse.
        tooltipManager = new TableTooltipManager(getClass(), Arrays.asList(addButton), Arrays.asList(multiplyButton, mappedLabel));
    }

    @Override
    protected void setRendererValue(JTable table, @Nullable RankingKeyword value, boolean isSelected, int row, int col) {
        // A null value leaves all children as the previous row set them.
        if (value != null) {
            // Only the last row has no separator line: in a five-row table, row 4 gets emptyBorder
            // and rows 0 to 3 get rowBorder.
            setBorder(table.getRowCount() - 1 == row ? emptyBorder : rowBorder);
            this.rankingKeyword = value;
            PageDetailsKeyword keyword = value.getKeyword();

            keywordLabel.setText(keyword.getKeyword());
            searchesLabel.setKey(searchesKey.withKey(strings[4], KeywordMapNumberFormatUtil.formatFullNumber(keyword.getSearches())));

            // A negative rank selects the unranked text, which has no number; rank 3, for example,
            // fills the placeholder of rankLabelKey with formatFullNumber(3).
            rankLabel.setKey(keyword.getRank() < 0 ? unrankedLabelKey : rankLabelKey.withKey(strings[0], KeywordMapNumberFormatUtil.formatFullNumber(keyword.getRank())));
            trafficLabel.setKey(trafficKey.withKey(strings[22], KeywordMapNumberFormatUtil.formatFullNumber(keyword.getOrganicTraffic())));
            difficultyLabel.setKey(difficultyKey.withKey(strings[16], KeywordMapNumberFormatUtil.formatPercent(keyword.getKeywordDifficulty())));

            // The metric that the list is sorted by is shown in bold; the other three stay plain.
            FontUtil.setBold(searchesLabel, value.isSortingBySearches());
            FontUtil.setBold(rankLabel, value.isSortingByRank());
            FontUtil.setBold(trafficLabel, value.isSortingByTraffic());
            FontUtil.setBold(difficultyLabel, value.isSortingByDifficulty());

            // The button and its form are toggled together, so a non-multiply row hides the whole
            // column and not just the icon.
            multiplyButton.setVisible(value.isMultiply());
            multiplyForm.setVisible(value.isMultiply());

            mappedForm.setVisible(value.isMapped());
            mappedLabel.setVisible(value.isMapped());
            // The badge style is only updated while the badge is visible.
            if (value.isMapped()) {
                updateMappedStyle(value.isMappedOnCurrentPage());
            }
        }
    }


    /**
     * Does nothing; hover handling happens in the overload that also receives the table and the
     * row.
     */
    @Override
    protected void upgradeMouseHover(boolean isSelected, boolean isRowSelected, @Nullable RankingKeyword value, boolean isFocused) {

    }

    @Override
    protected void upgradeMouseHover(JTable table, boolean isSelected, @Nullable RankingKeyword value, boolean isRowSelected, int row, int column) {
        if (value != null) {
            // The add button shows only on the selected or hovered row, and never for a trial
            // value or a keyword already mapped to the current page.
            boolean visible = !value.isTrial() && !value.isMappedOnCurrentPage() && isRowSelected;
            addForm.setVisible(visible);
            addButton.setVisible(visible);
        }
    }

    public AbstractButton getControlButton(int index) {
        // The two buttons passed here match the fixed count returned by getControlButtonCount.
        return countControlButton(index, multiplyButton, addButton);
    }

    public int getControlButtonCount() {
        return 2;
    }

    @Override
    protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, @Nullable RankingKeyword value, boolean isSelected, int row, int column) {
        // Replaces the cell's isSelected flag with the row's selection state, so every cell of a
        // selected row renders as selected.
        return super.getTableCellComponent(table, value, isRowSelected(table, row), row, column);
    }

    private void updateMappedStyle(boolean isMapped) {
        // true selects the selected border and background, false selects the not-selected pair.
        mappedLabel.setBorder(isMapped ? KeywordMapViewUtil.SELECTED_MAPPED_BORDER : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BORDER);
        mappedLabel.setBackground(isMapped ? KeywordMapViewUtil.SELECTED_MAPPED_BACKGROUND : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BACKGROUND);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        // A null component means the mouse is over no registered child, and then no tooltip is
        // shown.
        JComponent currentComponent = tooltipManager.getCurrentComponent();
        if (currentComponent != null) {
            if (currentComponent == multiplyButton) {
                return buildTooltipText(true);
            }

            if (currentComponent == mappedLabel) {
                return buildTooltipText(false);
            }

            return currentComponent.getToolTipText();
        }
        return null;
    }

    private String buildTooltipText(boolean isMultiplyButton) {
        // When this shared value is non-null, the page loop below stops after the first entry.
        String currentValue = LargeUrlTableCellRenderer.getCurrentValue();
        if (rankingKeyword != null) {
            String tooltipHtml = strings[7];

            // Only the multiply tooltip starts with the mapped-page caption; the mapped-badge
            // tooltip goes straight to the page list.
            if (isMultiplyButton) {
                tooltipHtml += mappedPageKey.getString();
                tooltipHtml += strings[1];
            }

            for (MultiplyPagesDataProvider.PageData multiplyPage : rankingKeyword.getMultiplyPages()) {
                // A trial page shows the supplied trial text in place of its URL; each entry is
                // page, a space, rank text and a separator string.
                tooltipHtml += multiplyPage.isTrial() ? trialText.get() : multiplyPage.getPage().toUnicodeString();
                tooltipHtml += " ";
                int rankOnPage = multiplyPage.getRank();
                // Only exactly -1 counts as unranked here, while the cell label treats every
                // negative rank as unranked.
                tooltipHtml += rankOnPage == -1 ? unrankedTooltipKey.getString() : rankTooltipKey.withKey(strings[6], Integer.toString(rankOnPage)).getString();
                tooltipHtml += strings[5];

                if (currentValue != null) {
                    break;
                }
            }

            tooltipHtml += strings[24];
            return tooltipHtml;
        }
        // Null until a value has been rendered, which yields no tooltip.
        return null;
    }

    public TableTooltipManager getTooltipManager() {
        return tooltipManager;
    }

    private static final String[] strings;

    // Decodes the string table from two encoded parts, each with its own key, then builds the keys and borders.
    static {
        // Both parts are decoded into one 29-slot array, with the counter continuing across parts
        // so that the second part fills the slots after the first.
        String[] decoded = new String[29];
        int count = 0;
        String[] encodedParts = {"", ""};
        int[] partKeys = {89, 105};
        for (int part = 0; part < encodedParts.length; part++) {
            String encoded = encodedParts[part];
            int encodedLength = encoded.length();
            int segmentLength = 5;
            int position = -1;
            while (true) {
                if (position + 1 + segmentLength > encoded.length()) {
                    break;
                }
                char[] chars = encoded.substring(++position, position + segmentLength).toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    chars[index] ^= partKeys[part] ^ mask(index);
                }
                decoded[count++] = new String(chars).intern();
                if ((position += segmentLength) >= encodedLength) {
                    break;
                }
                segmentLength = encoded.charAt(position);
            }
        }
        strings = decoded;

        // The keys are built only after strings is assigned, because each of them reads an entry
        // from the table.
        mappedPageKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[23]));
        rankTooltipKey = new WebsiteAuditorStringKey(strings[9]);
        unrankedTooltipKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[2]));
        searchesKey = new WebsiteAuditorStringKey(strings[12]);
        trafficKey = new WebsiteAuditorStringKey(strings[13]);
        rankLabelKey = new WebsiteAuditorStringKey(strings[3]);
        unrankedLabelKey = new WebsiteAuditorStringKey(strings[11]);
        difficultyKey = new WebsiteAuditorStringKey(strings[21]);
        emptyBorder = BorderFactory_SC.emptyBorder_SC(8, 16, 8, 0);
        // Both borders are static, so every instance shares them and the separator color is read
        // once, when the class loads.
        rowBorder = BorderFactory.createCompoundBorder(
                BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.getBackgroundColor()),
                emptyBorder
        );
    }

    /**
     * The result depends only on index modulo 7, so the mask repeats every seven characters of a
     * segment.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 94;
            case 1:
                return 9;
            case 2:
                return 64;
            case 3:
                return 68;
            case 4:
                return 103;
            case 5:
                return 57;
            default:
                return 10;
        }
    }
}
