/*
 * Lays out one keyword-list row as a form: a 32 px leading gap, a two-line text block (keyword
 * over searches), a multiply icon, a mapped badge, a view button and an 8 px trailing gap.
 * setRendererValue fills these parts from the KeywordWrapper held in a tree node and remembers
 * that wrapper. The view action and the multiply tooltip therefore act on the row set last.
 * upgradeMouseHover shows the view button only on selected rows. The tooltip manager reports which
 * child is under the mouse, and getToolTipText builds its text from that child.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordWrapper;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.Nullable;

/**
 * A keyword row of the keyword list: the keyword, its searches, whether it is mapped to several pages (their
 * addresses in the tooltip) and whether it is mapped; on a selected row a button acts on the keyword.
 */
public class KeywordTableCellEditorRenderer extends AbstractFormCellEditorRenderer<DefaultMutableTreeNode> {

    private final JLabel keywordLabel = new JLabel();
    private final LocalizedLabel searchesLabel = new LocalizedLabel(StringKey.NULL_STRING_KEY);
    private final LocalizedButton multiplyButton;
    private final LocalizedButton viewButton;
    private final LocalizedLabel mappedLabel = new LocalizedLabel(StringKey.NULL_STRING_KEY);
    private final LocalizedForm multiplyForm;
    private final Supplier<String> trialTextSupplier;
    private final TableTooltipManager tooltipManager;
    /**
     * The row set most recently; the view action and the multiply tooltip read it. It keeps its
     * old value when a node without a KeywordWrapper arrives.
     */
    private KeywordWrapper keyword;

    public KeywordTableCellEditorRenderer(Consumer<String> viewPageAction, Supplier<String> trialTextSupplier) {
        // Columns: 32 px, the growing text block, three pref-width slots for the multiply form,
        // mapped badge and view button, then 8 px; one row fills the height.
        super(JGoodiesUtil.px(32) + ", fill:pref:grow, pref, pref, pref, " + JGoodiesUtil.px(8), "fill:pref:grow");
        this.trialTextSupplier = trialTextSupplier;
        setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

        FontUtil.setFontSize(keywordLabel, ScalingUtil.float_SC(13.0F));
        // Disabled so the searches line is drawn in the look's dimmed text colour.
        searchesLabel.setEnabled(false);
        FontUtil.setFontSize(searchesLabel, ScalingUtil.float_SC(11.0F));

        // The multiply button sits in its own form with a 6 px gap after it, so hiding the form
        // removes the button and the gap together.
        multiplyForm = new LocalizedForm("pref, " + JGoodiesUtil.px(6), "fill:pref:grow", false);
        multiplyForm.setOpaque(false);
        multiplyButton = new LocalizedButton(StringKey.NULL_STRING_KEY,
                SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildButtonSet(CommonIconStore.MULTIPLY));
        multiplyButton.setOpaque(false);
        multiplyButton.setContentAreaFilled(false);
        multiplyForm.add(multiplyButton, cc.xy(1, 1));

        // Opaque, so the per-row background set in setRendererValue is painted.
        mappedLabel.setOpaque(true);
        FontUtil.setFontSize(mappedLabel, ScalingUtil.float_SC(11.0F));

        viewButton = new LocalizedButton(StringKey.NULL_STRING_KEY,
                SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildButtonSet(CommonIconStore.SEARCH));
        viewButton.setOpaque(false);
        viewButton.setContentAreaFilled(false);
        // The null check covers a click before any row was set; the handler receives the keyword's
        // text, not the wrapper.
        addButtonActionListener(viewButton, (e, table, row, column) -> {
            if (keyword != null) {
                viewPageAction.accept(keyword.getKeyword().getKeyword());
            }
        });

        LocalizedForm textForm = new LocalizedForm("fill:pref:grow", "pref, pref", false);
        textForm.setOpaque(false);
        textForm.add(keywordLabel, cc.xy(1, 1));
        textForm.add(searchesLabel, cc.xy(1, 2));

        add(textForm, cc.xy(2, 1));
        add(multiplyForm, cc.xy(3, 1));
        add(mappedLabel, cc.xy(4, 1));
        add(viewButton, cc.xy(5, 1));

        // Tracks the view button, the multiply button and the mapped badge under the mouse, so
        // getToolTipText can answer for whichever is current.
        tooltipManager = new TableTooltipManager(getClass(), Collections.singletonList(viewButton), Arrays.asList(multiplyButton, mappedLabel));
    }

    @Override
    protected void setRendererValue(JTable table, @Nullable DefaultMutableTreeNode value, boolean isSelected, int row, int column) {
        // Nodes that carry anything other than a KeywordWrapper leave every part as the previous
        // row set it.
        if (value != null && value.getUserObject() instanceof KeywordWrapper) {
            keyword = (KeywordWrapper) value.getUserObject();
            keywordLabel.setText(keyword.getKeyword().getKeyword());
            // The searches count is formatted in full and placed into the shared SEARCHES_KEY
            // under the "searches" parameter.
            searchesLabel.setKey(KeywordGroupTableCellEditorRenderer.SEARCHES_KEY.withKey("searches",
                    KeywordMapNumberFormatUtil.formatFullLong(keyword.getKeyword().getSearches())));
            // Bold only while the list is sorted by searches.
            FontUtil.setBold(searchesLabel, keyword.isSortBySearches());
            // Hiding the whole form collapses its slot, so single-page keywords take no space for
            // the icon.
            multiplyForm.setVisible(keyword.isMultiply());
            mappedLabel.setVisible(keyword.isMapped());
            // Border and background both switch on whether the keyword is mapped to the selected
            // page, which makes that badge differ from badges for other pages.
            mappedLabel.setBorder(keyword.isMappedOnSelectedPage()
                    ? KeywordMapViewUtil.SELECTED_MAPPED_BORDER : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BORDER);
            mappedLabel.setBackground(keyword.isMappedOnSelectedPage()
                    ? KeywordMapViewUtil.SELECTED_MAPPED_BACKGROUND : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BACKGROUND);
        }
    }

    @Override
    protected void upgradeMouseHover(JTable table, boolean isSelected, @Nullable DefaultMutableTreeNode value, boolean isRowSelected, int row, int column) {
        // The view button shows only on selected rows; the action itself still needs a row to have
        // been set.
        viewButton.setVisible(isRowSelected);
    }

    @Override
    public AbstractButton getControlButton(int index) {
        // Passes the two buttons to countControlButton in this order; keep that order and
        // getControlButtonCount in step.
        return countControlButton(index, viewButton, multiplyButton);
    }

    @Override
    public int getControlButtonCount() {
        // Must equal the number of buttons passed to countControlButton.
        return 2;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        JComponent current = tooltipManager.getCurrentComponent();
        // Over the multiply icon, the tooltip is HTML with one mapped page per line, and a trial
        // page shows the trial text in place of its address. For example, pages a and b give
        // "<html>a<br>b</html>".
        if (current == multiplyButton && keyword != null) {
            return keyword.getMultiplyPages().stream()
                    .map(page -> page.isTrial() ? trialTextSupplier.get() : page.getPage().toUnicodeString())
                    .collect(Collectors.joining("<br>", "<html>", "</html>"));
        }
        // Other children show their own tooltip text; when nothing is under the mouse the result
        // is null and no tooltip shows.
        return current == null ? null : current.getToolTipText();
    }

    /**
     * Tables register with this manager and add it as a mouse-motion listener so it knows which
     * child is under the mouse.
     */
    public TableTooltipManager getTooltipManager() {
        return tooltipManager;
    }
}
