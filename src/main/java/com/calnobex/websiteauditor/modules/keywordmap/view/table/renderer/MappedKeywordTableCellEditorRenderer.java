package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractPanelCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.MappedKeyword;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.jetbrains.annotations.Nullable;

public class MappedKeywordTableCellEditorRenderer extends AbstractFormCellEditorRenderer<MappedKeyword> {
    private static final CachedLocalizedStringKey titleKey;
    private static final StringKey multiplyRankKey;
    private static final CachedLocalizedStringKey noRankTooltipKey;
    private static final StringKey searchesKey;
    private static final StringKey trafficKey;
    private static final StringKey rankKey;
    private static final StringKey noRankKey ;
    private static final Border lastRowBorder;
    private static final Border rowBorder ;

    private JLabel keywordLabel;
    private  LocalizedLabel searchesLabel;
    private  LocalizedLabel rankLabel;
    private  LocalizedLabel trafficLabel;
    private  LocalizedButton multiplyButton;
    private TableTooltipManager tooltipManager;

    private final Supplier<String> trialTextSupplier;
    private MappedKeyword mappedKeyword = null;

    private static final String[] strings;

    public MappedKeywordTableCellEditorRenderer(Supplier<String> trialTextSupplier) {
        super(strings[10], strings[11]);

        this.trialTextSupplier = trialTextSupplier;
        LocalizedForm form = new LocalizedForm(strings[13], strings[16], false );
        form.setOpaque(false);

        keywordLabel = new JLabel();
        JPanel keywordPanel = new JPanel(new GridBagLayout());
        keywordPanel.setOpaque(false);
        JPanel keywordLabelPanel = new JPanel(new GridBagLayout());
        keywordLabelPanel.setOpaque(false);
        keywordLabelPanel.add(keywordLabel, KeywordMapViewUtil.dynamic());
        keywordPanel.add(keywordLabelPanel, KeywordMapViewUtil.dynamic());

        searchesLabel = new LocalizedLabel();
        searchesLabel.setEnabled(false);
        rankLabel = new LocalizedLabel();
        rankLabel.setEnabled(false);
        trafficLabel = new LocalizedLabel();
        trafficLabel.setEnabled(false);

        FontUtil.setFontSize(searchesLabel, ScalingUtil.float_SC(11f));
        FontUtil.setFontSize(rankLabel, ScalingUtil.float_SC(11f));
        FontUtil.setFontSize(trafficLabel, ScalingUtil.float_SC(11f));

        JPanel statisticsPanel = new JPanel(new GridBagLayout());
        statisticsPanel.setOpaque(false);
        JPanel statisticsLabelPanel = new JPanel(new GridBagLayout());
        statisticsLabelPanel.setOpaque(false);

        statisticsLabelPanel.add(searchesLabel, KeywordMapViewUtil.dynamic());
        statisticsLabelPanel.add( KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
        statisticsLabelPanel.add(rankLabel, KeywordMapViewUtil.dynamic());
        statisticsLabelPanel.add( KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
        statisticsLabelPanel.add(trafficLabel, KeywordMapViewUtil.dynamic());
        statisticsPanel.add(statisticsLabelPanel, KeywordMapViewUtil.dynamic());

        form.add(keywordPanel, cc.xy(1, 1));
        form.add(statisticsPanel, cc.xy(1, 2));

        multiplyButton = new LocalizedButton(StringKey.NULL_STRING_KEY, SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildButtonSet(CommonIconStore.MULTIPLY));
        multiplyButton.setContentAreaFilled(false);

        add(form, cc.xy(1, 1));
        add(multiplyButton, cc.xy(3, 1));
        tooltipManager = new TableTooltipManager(this.getClass(), Collections.emptyList(), Arrays.asList(new JComponent[]{multiplyButton}));
    }

    @Override
    protected void setRendererValue(JTable table, @Nullable MappedKeyword mappedKeyword, boolean isSelected, int row, int column) {
        if(mappedKeyword != null) {
            setBorder(table.getRowCount()-1 == row ? lastRowBorder : rowBorder);
            this.mappedKeyword = mappedKeyword;
            PageDetailsKeyword staticticKeyword = mappedKeyword.getKeyword();
            keywordLabel.setText(staticticKeyword.getKeyword());
            searchesLabel.setKey(searchesKey.withKey(strings[3], KeywordMapNumberFormatUtil.formatFullNumber(staticticKeyword.getSearches())));
            rankLabel.setKey(staticticKeyword.getRank() < 0 ? noRankKey : rankKey.withKey(strings[2], KeywordMapNumberFormatUtil.formatFullNumber(staticticKeyword.getRank())));
            trafficLabel.setKey(trafficKey.withKey(strings[18], KeywordMapNumberFormatUtil.formatFullNumber(staticticKeyword.getOrganicTraffic())));
            FontUtil.setBold(searchesLabel, mappedKeyword.isSortingBySearches());
            FontUtil.setBold(rankLabel, mappedKeyword.isSortingByRank());
            FontUtil.setBold(trafficLabel, mappedKeyword.isSortingByTraffic());
            multiplyButton.setVisible(mappedKeyword.isMultiply());
        }
    }

    @Override
    protected void upgradeMouseHover(boolean isSelected, boolean hasFocus, @Nullable MappedKeyword value, boolean isActiveAndRowMouseHover) {
    }

    public AbstractButton getControlButton(int controlIndex) {
        return multiplyButton;
    }

    public int getControlButtonCount() {
        return 1;
    }

    @Override
    protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, @Nullable MappedKeyword value, boolean isSelected, int row, int column) {
        return super.getTableCellComponent(table, value, isRowSelected(table, row), row, column);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        final JComponent current = tooltipManager.getCurrentComponent();
        if(current != null) {
            if(current == multiplyButton) {
                return buildTooltipText();
            } else {
                return current.getToolTipText();
            }
        }
        return null;
    }

    private String buildTooltipText() {
        final int sizeLimitCheck = LargeUrlTableCellRenderer.getSizeLimitCheck();
        if(mappedKeyword != null) {
            String buildResult = strings[4] + titleKey.getString() + strings[8];
            for(MultiplyPagesDataProvider.PageData pageData : mappedKeyword.getMultiplyPages()) {
                String detail = pageData.isTrial() ? this.trialTextSupplier.get() : pageData.getPage().toUnicodeString();

                detail += " ";

                final int rank = pageData.getRank();

                if(rank == -1) {
                    detail += noRankTooltipKey.getString();
                } else {
                    detail += multiplyRankKey.withKey(strings[1],Integer.toString(rank)).getString();
                }
                buildResult += detail + strings[5];
                if(sizeLimitCheck != 0){
                    break;
                }
            }
            return  buildResult + strings[17];
        }
        return  null;
    }

    public TableTooltipManager getTooltipManager() {
        return tooltipManager;
    }

    static {
        // Decodes the string table from two encoded parts, each made of length-prefixed chunks
        String[] decoded = new String[19];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '9';
        int position = -1;
        int key = 120;
        boolean secondPart = false;

        while (true) {
            position++;
            if (position + chunkLength > data.length()) {
                break;
            }
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    case 4:
                        mask = 35;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }

            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0007';
            position = -1;
            key = 7;
            secondPart = true;
        }

        strings = decoded;
        titleKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[7]));
        multiplyRankKey = new WebsiteAuditorStringKey(strings[12]);
        noRankTooltipKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[9]));
        searchesKey = new WebsiteAuditorStringKey(strings[15]);
        trafficKey = new WebsiteAuditorStringKey(strings[6]);
        rankKey = new WebsiteAuditorStringKey(strings[0]);
        noRankKey = new WebsiteAuditorStringKey(strings[14]);
        lastRowBorder = BorderFactory_SC.emptyBorder_SC(8, 16, 8, 12);
        rowBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0,0,1,0, ColorUtil.getBackgroundColor()), lastRowBorder);
    }
}
