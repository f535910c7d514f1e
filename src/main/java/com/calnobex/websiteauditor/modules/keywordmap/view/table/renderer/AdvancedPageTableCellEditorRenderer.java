package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.chart.views.DonutChart;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractPanelCellEditorRenderer;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.gui.OptimizationRateViewSettings;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.TrafficChartCalculator;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.Nullable;

public class AdvancedPageTableCellEditorRenderer extends AbstractFormCellEditorRenderer<PageWrapper> {
  private static final String[] STRINGS;

  // Decodes the packed string table: length-prefixed segments, each XOR-masked with a key and a 7-entry table.
  static {
    String[] strings = new String[33];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char segmentLength = '\u0010';
    int position = -1;
    int key = 120;
    boolean lastPart = false;
    while (true) {
      position++;
      if (position + segmentLength > packed.length()) {
          break;
      }
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      while (index < chars.length) {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 76;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 52;
            break;
          case 3:
            mask = 113;
            break;
          case 4:
            mask = 12;
            break;
          case 5:
            mask = 127;
            break;
          default:
            mask = 5;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      strings[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = "".length();
      segmentLength = '\u0005';
      position = -1;
      key = 4;
    }
    STRINGS = strings;
  }

  private static final Border paddingBorder = BorderFactory_SC.emptyBorder_SC(5, 15, 5, 12);
  
  private static final Border headerBorder = BorderFactory.createCompoundBorder(
      BorderFactory_SC.matteBorder_SC(1, 0, 0, 0, ColorUtil.getBackgroundColor()), paddingBorder);
  
  private static final StringKey rankedKeywordsKey = new WebsiteAuditorStringKey(STRINGS[12]);
  
  private static final StringKey inLinkRankKey = new WebsiteAuditorStringKey(STRINGS[26]);
  private static final StringKey linkingDomainsKey = new WebsiteAuditorStringKey(STRINGS[30]);
  
  private static final StringKey mappedKeywordsTooltipKey = new WebsiteAuditorStringKey(STRINGS[20]);
  private static final StringKey optimizationRateTooltipKey = new WebsiteAuditorStringKey(STRINGS[24]);
  private static final StringKey organicTrafficTooltipKey = new WebsiteAuditorStringKey(STRINGS[18]);
  
  private final JPanel controlPanel;
  private final JLabel trialMessageLabel;
  private final LocalizedForm trialForm;
  private final LargeUrlTableCellRenderer urlRenderer;
  private final LocalizedButton openUrlButton;
  private final LocalizedButton analyseButton;
  private final LocalizedGreenButton actionButton;
  private final JLabel titleLabel;
  private final LocalizedLabel rankedKeywordsLabel;
  private final LocalizedLabel inLinkRankLabel;
  private final LocalizedLabel linkingDomainsLabel;
  private final DonutChart trafficChart;
  private final DonutChart optimizationRateChart;
  private final LocalizedLabel trafficLabel;
  private final LocalizedLabel optimizationRateLabel;
  private final LocalizedLabel mappedKeywordsLabel;
  private TableTooltipManager tooltipManager;
  private final Supplier<String> trialTextSupplier;
  
  public AdvancedPageTableCellEditorRenderer(Consumer<Page> analyseAction, Runnable runTrialAction, Supplier<String> trialTextSupplier) {
    super(STRINGS[6], STRINGS[32]);
    this.trialTextSupplier = trialTextSupplier;
    
    this.trialForm = new LocalizedForm(STRINGS[11], STRINGS[1], false);
    this.trialForm.setOpaque(false);
    
    this.trialMessageLabel = new JLabel();
    
    this.trialMessageLabel.setEnabled(false);
    FontUtil.setFontSize(this.trialMessageLabel, ScalingUtil.int_SC(14));
    FontUtil.setBold(this.trialMessageLabel);
    
    this.trialForm.add(this.trialMessageLabel, cc.xy(1, 1));
    
    LocalizedForm leftForm = new LocalizedForm(STRINGS[19], STRINGS[0], false);
    LocalizedForm rightForm = new LocalizedForm(JGoodiesUtil.px(130) + STRINGS[3] + JGoodiesUtil
        .px(20) + STRINGS[25] + JGoodiesUtil.px(90) + 
        STRINGS[25] + JGoodiesUtil.px(20) + 
        STRINGS[25] + JGoodiesUtil.px(60) + 
        STRINGS[25] + JGoodiesUtil.px(20) + 
        STRINGS[25] + JGoodiesUtil.px(32), STRINGS[31], false);
    
    leftForm.setOpaque(false);
    rightForm.setOpaque(false);
    
    this.urlRenderer = new LargeUrlTableCellRenderer()
    {
      @Override
      protected boolean isTruncated(JTable table, int column, Component component)
      {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        Dimension preferredSize = component.getPreferredSize();
        int border = ScalingUtil.int_SC(10);
        Insets insets = AdvancedPageTableCellEditorRenderer.this.getInsets();
        return 
        
          tableColumn.getWidth() - rightForm.getWidth() - border - insets.left - insets.right < preferredSize.width;
      }
    };
    
    this.openUrlButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[13]), SVGIconSetBuilder.newInstance().setSize(IconSize._12x12).buildButtonSet(CommonIconStore.OPEN_URL));
    this.openUrlButton.setBorder(BorderUtil.EMPTY_BORDER);
    this.openUrlButton.setOpaque(false);
    addButtonActionListener(this.openUrlButton, (event, table, rowIndex, columnIndex) -> {
      if ((rowIndex != -1) && (columnIndex != -1)) {
        PageWrapper wrapper = (PageWrapper)table.getValueAt(rowIndex, columnIndex);

        Platform.openURL(wrapper.getPage().getUrl());
      }
    });
    this.titleLabel = new JLabel();
    
    JPanel topPanel = new JPanel(new GridBagLayout());
    topPanel.setOpaque(false);
    
    this.controlPanel = new JPanel(new GridBagLayout());
    
    this.controlPanel.setOpaque(false);
    this.controlPanel.add(this.trialForm, KeywordMapViewUtil.dynamic());
    this.controlPanel.add(this.urlRenderer, KeywordMapViewUtil.dynamic());
    this.controlPanel.add(this.openUrlButton, KeywordMapViewUtil.constant());
    
    topPanel.add(this.controlPanel, KeywordMapViewUtil.dynamic());
    
    leftForm.add(topPanel, cc.xy(1, 1));
    leftForm.add(this.titleLabel, cc.xy(1, 2));
    
    LocalizedForm trafficForm = new LocalizedForm(STRINGS[17] + JGoodiesUtil.px(8) + STRINGS[27], STRINGS[28], false);trafficForm.setOpaque(false);
    
    this.trafficChart = new DonutChart(ScalingUtil.int_SC(8), 0.4D);
    this.trafficChart.setTotal(100.0D);
    this.trafficChart.setTotalColor(KeywordMapViewUtil.CHART_BACKGROUND_COLOR);
    int sizeLimit = LargeUrlTableCellRenderer.getSizeLimit();
    this.trafficChart.setSectionColor(STRINGS[22], KeywordMapViewUtil.TRAFFIC_FILL_COLOR);
    
    this.trafficLabel = new LocalizedLabel();
    this.trafficLabel.setBorder(BorderFactory_SC.emptyBorder_SC(2, 3, 2, 3));
    FontUtil.setFontSize(this.trafficLabel, ScalingUtil.float_SC(16.0F));
    
    trafficForm.add(this.trafficChart, cc.xy(1, 1));
    trafficForm.add(this.trafficLabel, cc.xy(3, 1));
    
    LocalizedForm optimizationRateForm = new LocalizedForm(STRINGS[10] + JGoodiesUtil.px(8) + STRINGS[16], STRINGS[14], false);optimizationRateForm.setOpaque(false);
    
    this.optimizationRateChart = new DonutChart(ScalingUtil.int_SC(8), 0.4D);
    this.optimizationRateChart.setTotal(100.0D);
    this.optimizationRateChart.setTotalColor(KeywordMapViewUtil.CHART_BACKGROUND_COLOR);
    this.optimizationRateChart.setSectionColor(STRINGS[4], KeywordMapViewUtil.OPTIMIZATION_RATE_FILL_COLOR);
    
    this.optimizationRateLabel = new LocalizedLabel();
    this.optimizationRateLabel.setBorder(BorderFactory_SC.emptyBorder_SC(2, 0, 2, 0));
    FontUtil.setFontSize(this.optimizationRateLabel, ScalingUtil.float_SC(16.0F));
    
    optimizationRateForm.add(this.optimizationRateChart, cc.xy(1, 1));
    optimizationRateForm.add(this.optimizationRateLabel, cc.xy(3, 1));
    
    this.analyseButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[15]), SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).buildButtonSet(AppIconStore.ANALYSE)) {
      @Override
      public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
      }
    };
    this.analyseButton.setContentAreaFilled(false);
    addButtonActionListener(this.analyseButton, (event, table, rowIndex, columnIndex) -> {
      if ((rowIndex != -1) && (columnIndex != -1)) {
        PageWrapper wrapper = (PageWrapper)table.getValueAt(rowIndex, columnIndex);

        analyseAction.accept(wrapper.getPage());
      }
    });
    this.actionButton = new LocalizedGreenButton(new CommonsStringKey(STRINGS[8]), STRINGS[23]);
    
    addButtonActionListener(this.actionButton, (event, table, rowIndex, columnIndex) -> runTrialAction.run());
    
    this.mappedKeywordsLabel = new LocalizedLabel();
    this.mappedKeywordsLabel.setOpaque(true);
    this.mappedKeywordsLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.mappedKeywordsLabel.setBackground(KeywordMapViewUtil.NOT_SELECTED_MAPPED_BACKGROUND);
    this.mappedKeywordsLabel.setBorder(KeywordMapViewUtil.NOT_SELECTED_MAPPED_BORDER);
    UiUtil.setAllSizes(this.mappedKeywordsLabel, ScalingUtil.dimension_SC(32, 20));
    FontUtil.setFontSize(this.mappedKeywordsLabel, ScalingUtil.float_SC(11.0F));
    
    rightForm.add(trafficForm, cc.xy(1, 1));
    rightForm.add(optimizationRateForm, cc.xy(3, 1));
    rightForm.add(this.analyseButton, cc.xy(5, 1));
    rightForm.add(this.actionButton, cc.xy(5, 1));
    rightForm.add(this.mappedKeywordsLabel, cc.xy(7, 1));
    

    this.rankedKeywordsLabel = new LocalizedLabel();
    this.rankedKeywordsLabel.setEnabled(false);
    this.inLinkRankLabel = new LocalizedLabel();
    this.inLinkRankLabel.setEnabled(false);
    this.linkingDomainsLabel = new LocalizedLabel();
    this.linkingDomainsLabel.setEnabled(false);
    
    FontUtil.setFontSize(this.rankedKeywordsLabel, ScalingUtil.float_SC(11.0F));
    FontUtil.setFontSize(this.inLinkRankLabel, ScalingUtil.float_SC(11.0F));
    FontUtil.setFontSize(this.linkingDomainsLabel, ScalingUtil.float_SC(11.0F));
    
    JPanel bottomLeftPanel = new JPanel(new GridBagLayout());
    bottomLeftPanel.setOpaque(false);
    bottomLeftPanel.add(this.rankedKeywordsLabel, KeywordMapViewUtil.dynamic());
    bottomLeftPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
    bottomLeftPanel.add(this.inLinkRankLabel, KeywordMapViewUtil.dynamic());
    bottomLeftPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
    bottomLeftPanel.add(this.linkingDomainsLabel, KeywordMapViewUtil.dynamic());
    
    JPanel bottomPanel = new JPanel(new GridBagLayout());
    bottomPanel.setOpaque(false);
    bottomPanel.add(bottomLeftPanel, KeywordMapViewUtil.dynamic());
    

    add(leftForm, cc.xy(1, 1));
    add(rightForm, cc.xy(2, 1));
    add(bottomPanel, cc.xyw(1, 2, 2));
    
    this.tooltipManager = new TableTooltipManager(getClass(), Arrays.asList(new JComponent[] { this.openUrlButton, this.analyseButton, this.actionButton }), 

      Arrays.asList(new JComponent[] { this.urlRenderer, this.trafficLabel, this.optimizationRateLabel, this.mappedKeywordsLabel }));
    if (WebsiteAuditorStringKey.getFlag() == 0) {
      LargeUrlTableCellRenderer.setSizeLimit(sizeLimit + 1);
    }
  }
  
  @Override
  protected void setRendererValue(JTable table, @Nullable PageWrapper wrapper, boolean isSelected, int row, int column)
  {
    int sizeLimit = LargeUrlTableCellRenderer.getSizeLimit();
    if (wrapper != null)
    {
      setBorder(row == 0 ? paddingBorder : headerBorder);
      
      Page page = wrapper.getPage();
      
      if (page.isTrial()) {
        this.urlRenderer.setVisible(false);
        this.trialMessageLabel.setText(this.trialTextSupplier.get());
        this.trialForm.setVisible(true);
        if (sizeLimit == 0) {
          this.urlRenderer.setVisible(true);
          this.urlRenderer.getTableCellRendererComponent(table, page
            .getUrl(), isSelected, false, row, column);
          this.trialForm.setVisible(false);
        }

      }
      else
      {
        this.urlRenderer.setVisible(true);
        this.urlRenderer.getTableCellRendererComponent(table, page
          .getUrl(), isSelected, false, row, column);
        this.trialForm.setVisible(false);
      }
      
      titleUpdate:
      {
        if ((page.getStatusCode() != null) && (page.getStatusCode().intValue() >= 300) && (page.getStatusCode().intValue() <= 600))
        {
          this.titleLabel.setEnabled(false);
          this.titleLabel.setText(HttpStatusCodeCellRenderer.format(page.getStatusCode()));
          if (sizeLimit != 0) {
            break titleUpdate;
          }
        }
        if (CommonPageTableCellEditorRenderer.checkTitle(page.getTitle())) {
          this.titleLabel.setEnabled(false);
          this.titleLabel.setText(CommonPageTableCellEditorRenderer.NO_TITLE_KEY.getString());
          if (sizeLimit == 0) {
            this.titleLabel.setEnabled(true);
            this.titleLabel.setText(page.getTitle());
          }
        }
        else
        {
          this.titleLabel.setEnabled(true);
          this.titleLabel.setText(page.getTitle());
        }
      }
      
      this.trafficChart.setBackground(isRowSelected(table, row) ? table.getSelectionBackground() : 
        isRowHovered(table, false, row, column) ? UIManager.getColor(String.valueOf(STRINGS[29])) : Color.WHITE);
      
      this.optimizationRateChart.setBackground(isRowSelected(table, row) ? table.getSelectionBackground() : 
        isRowHovered(table, false, row, column) ? UIManager.getColor(String.valueOf(STRINGS[21])) : Color.WHITE);
      

      int mappedKeywordsCount = page.getMappedKeywordsCount();
      this.mappedKeywordsLabel.setVisible(mappedKeywordsCount > 0);
      if (mappedKeywordsCount > 0) {
        String mappedKeywordsString = mappedKeywordsCount > 100 ? STRINGS[7] : Integer.toString(mappedKeywordsCount);
        this.mappedKeywordsLabel.setKey(new FixedValueStringKey(mappedKeywordsString));
        this.mappedKeywordsLabel.setToolTipText(mappedKeywordsTooltipKey.withKey(STRINGS[9], mappedKeywordsString).getString());
      }
      

      boolean hasTraffic = (page.getOrganicTraffic() != null) && (page.getOrganicTraffic().longValue() >= 0L);
      this.trafficChart.setEnabled(hasTraffic);
      this.trafficLabel.setEnabled(hasTraffic);
      updateTraffic(page.getOrganicTraffic());
      
      Double optimizationRate = page.getOptimizationRate();
      boolean hasOptimizationRate = (optimizationRate != null) && (optimizationRate.doubleValue() >= 0.0D);
      this.optimizationRateChart.setEnabled(hasOptimizationRate);
      this.optimizationRateChart.setSingleValue(STRINGS[4], hasOptimizationRate ? optimizationRate.doubleValue() : 0.0D);
      this.optimizationRateChart.setSectionColor(STRINGS[4], (Paint)OptimizationRateViewSettings.getColor(optimizationRate)
        .getB());
      this.optimizationRateLabel.setEnabled(hasOptimizationRate);
      
      this.optimizationRateLabel.setKey(new FixedValueStringKey(KeywordMapNumberFormatUtil.formatPercent(optimizationRate)));
      this.optimizationRateLabel.setToolTipText(optimizationRateTooltipKey
        .withKey(STRINGS[5], KeywordMapNumberFormatUtil.formatPercent(optimizationRate)).getString());
      
      this.rankedKeywordsLabel.setKey(rankedKeywordsKey.withKey(STRINGS[2], KeywordMapNumberFormatUtil.formatFullNumber(page.getRankedKeywordsCount())));
      

      this.inLinkRankLabel.setKey(inLinkRankKey.withKey(STRINGS[2], KeywordMapNumberFormatUtil.formatFullNumber(page.getInLinkRank())));
      
      this.linkingDomainsLabel.setKey(linkingDomainsKey.withKey(STRINGS[2], KeywordMapNumberFormatUtil.formatFullNumber(page.getLinkingDomains())));
      
      FontUtil.setBold(this.rankedKeywordsLabel, wrapper.isSortingByRankingKeywords());
      
      FontUtil.setBold(this.inLinkRankLabel, wrapper.isSortingByInLinkRank());
      
      FontUtil.setBold(this.linkingDomainsLabel, wrapper.isSortingByLinkingDomains());
    }
  }
  
  @Override
  protected void upgradeMouseHover(boolean outsideMouseHover, boolean outsideFirstRow, @Nullable PageWrapper wrapper, boolean hasFocus) {}
  
  @Override
  protected void upgradeMouseHover(JTable table, boolean outsideMouseHover, @Nullable PageWrapper wrapper, boolean outsideFirstRow, int row, int column)
  {
    if (wrapper != null) {
      Page page = wrapper.getPage();
      this.openUrlButton.setVisible((outsideFirstRow) && (!page.isTrial()));
      this.analyseButton.setVisible((outsideFirstRow) && (!page.isTrial()));
      this.actionButton.setVisible((outsideFirstRow) && (page.isTrial()));
    }
    this.controlPanel.revalidate();
  }
  
  public AbstractButton getControlButton(int i)
  {
    return countControlButton(i, new AbstractButton[] { this.openUrlButton, this.analyseButton, this.actionButton });
  }
  
  public int getControlButtonCount()
  {
    return 3;
  }
  
  @Override
  protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, @Nullable PageWrapper value, boolean isSelected, int row, int column)
  {
    return super.getTableCellComponent(table, value, isRowSelected(table, row), row, column);
  }
  
  @Override
  public String getToolTipText(MouseEvent event)
  {
    return this.tooltipManager.getCurrentToolTip();
  }
  
  private void updateTraffic(Long organicTraffic)
  {
    String trafficText = KeywordMapNumberFormatUtil.formatFullNumber(organicTraffic);
    this.trafficChart.setSingleValue(STRINGS[4], TrafficChartCalculator.calculate(organicTraffic, 10.0D));
    
    this.trafficLabel.setKey(new FixedValueStringKey(trafficText));
    this.trafficLabel.setToolTipText(organicTrafficTooltipKey.withKey(STRINGS[2], trafficText).getString());
  }
  
  public TableTooltipManager getTooltipManager()
  {
    return this.tooltipManager;
  }
}
