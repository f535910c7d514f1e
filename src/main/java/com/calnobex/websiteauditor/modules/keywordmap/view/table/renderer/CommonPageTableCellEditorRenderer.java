/*
 * Renders and edits one keyword-map table cell for a page. The cell shows the page's URL or a
 * trial message, its title or HTTP status, an optimization-rate donut and label, a mapped-keyword
 * count badge and four organic metrics. The constructor builds one component tree, and
 * setRendererValue refills it from the PageWrapper on each paint. upgradeMouseHover shows or hides
 * the four action buttons according to hover, selection and page state. Button handlers fetch the
 * wrapper again with table.getValueAt for the row and column handed to them, and the keyword sets
 * and trial text are read from the suppliers each time they are needed.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.border.RoundBorder;
import com.calnobex.commons.gui.border.RoundFilledBorder;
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
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.gui.OptimizationRateViewSettings;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jetbrains.annotations.Nullable;

/**
 * One instance is reused for every row, so each field keeps whatever the last painted row put in
 * it; setRendererValue must set or hide every part, or another row's values would show through.
 */
public class CommonPageTableCellEditorRenderer extends AbstractFormCellEditorRenderer<PageWrapper> {
   private static final StringKey relevantKey;
   private static final StringKey organicTrafficKey;
   private static final StringKey rankedKeywordsKey;
   private static final StringKey inLinkRankKey;
   private static final StringKey linkingDomainsKey;
   private static final StringKey optimizationRateKey;
   private static final StringKey mappedKeywordsKey;
   /**
    * Public so other code can show the same text; here it replaces the title when checkTitle
    * reports the title as not found.
    */
   public static final CachedLocalizedStringKey NO_TITLE_KEY;
   /**
    * Scaled empty padding of 5 top, 15 left, 5 bottom and 4 right, used alone for row 0 and as the
    * inner part of rowBorder.
    */
   private static final Border paddingBorder;
   /**
    * Adds a 1-pixel top line in the background colour as a separator above every row after the
    * first.
    */
   private static final Border rowBorder;
   /**
    * Badge borders: selectedBorder when the page has a highlighted keyword, plainBorder otherwise,
    * each with 4 pixels of inner padding.
    */
   private static final Border selectedBorder;
   private static final Border plainBorder;
   private static final Color relevantBackground;
   /**
    * Read on every hover update, so changes to the tracked set show without rebuilding the
    * renderer.
    */
   private final Supplier<Set<String>> trackedKeywords;
   private final Supplier<Set<String>> highlightedKeywords;
   private final Supplier<String> trialTextSupplier;
   private final JPanel bodyPanel;
   private LargeUrlTableCellRenderer urlRenderer;
   private JLabel trialLabel;
   private LocalizedForm urlForm;
   private LocalizedButton openUrlButton;
   private LocalizedGreenButton urlActionButton;
   private LocalizedForm urlButtonForm;
   private LocalizedGreenButton runButton;
   private LocalizedForm runButtonForm;
   private LocalizedLabel organicTrafficLabel;
   private LocalizedLabel rankedKeywordsLabel;
   private LocalizedLabel inLinkRankLabel;
   private LocalizedLabel linkingDomainsLabel;
   private LocalizedLabel keywordsCountLabel;
   private LocalizedForm keywordsCountForm;
   private JLabel titleLabel;
   private LocalizedLabel rateLabel;
   private LocalizedForm rateForm;
   private DonutChart rateChart;
   private LocalizedForm relevantForm;
   private LocalizedForm analyseForm;
   private LocalizedButton analyseButton;
   private TableTooltipManager tooltipManager;
   /**
    * Filled once in the static initializer; the string keys, layout specs and chart section names
    * below are all taken from it by index.
    */
   private static final String[] STRINGS;

   static {
      String[] strings = new String[35];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      int chunkLength = 3;
      int position = -1;
      int key = 97;
      boolean lastBatch = false;
      // the strings are stored as length-prefixed chunks in two batches, each with its own key
      while (true) {
         // Steps past the length character that comes before each chunk; the first step moves
         // position from -1 to 0.
         position++;
         // Stops when the rest of the text is too short to hold a whole chunk.
         if (position + chunkLength > encoded.length()) {
             break;
         }
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles every 7 characters, so indexes 0 and 7 of a chunk use the same mask;
            // with the first key 97, index 3 is XORed with 97 ^ 13 = 108.
            switch (index % 7) {
               case 0:
                  mask = 99;
                  break;
               case 1:
                  mask = 87;
                  break;
               case 2:
                  mask = 92;
                  break;
               case 3:
                  mask = 13;
                  break;
               case 4:
                  mask = 61;
                  break;
               case 5:
                  mask = 25;
                  break;
               default:
                  mask = 85;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
         }
         // Entries are interned, so equal entries share one String instance.
         strings[count++] = new String(chars).intern();
         position += chunkLength;
         // Any characters left mean the one at position is the next chunk's length; the increment
         // at the top of the loop then skips it.
         if (position < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue;
         }
         // Only the second batch ends the loop; the first switches to the second batch instead.
         if (lastBatch) {
            break;
         }
         // Resets the position to -1 and starts the second batch with chunk length 7 and key 35.
         encoded = "";
         encodedLength = "".length();
         chunkLength = 7;
         position = -1;
         key = 35;
         lastBatch = true;
      }
      // The keys below read STRINGS by index, so they must be built after the array is assigned.
      STRINGS = strings;
      relevantKey = new WebsiteAuditorStringKey(STRINGS[5]);
      organicTrafficKey = new WebsiteAuditorStringKey(STRINGS[16]);
      rankedKeywordsKey = new WebsiteAuditorStringKey(STRINGS[12]);
      inLinkRankKey = new WebsiteAuditorStringKey(STRINGS[13]);
      linkingDomainsKey = new WebsiteAuditorStringKey(STRINGS[18]);
      optimizationRateKey = new WebsiteAuditorStringKey(STRINGS[4]);
      mappedKeywordsKey = new WebsiteAuditorStringKey(STRINGS[21]);
      NO_TITLE_KEY = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[17]));
      paddingBorder = BorderFactory_SC.emptyBorder_SC(5, 15, 5, 4);
      rowBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(1, 0, 0, 0, ColorUtil.getBackgroundColor()), paddingBorder);
      selectedBorder = BorderFactory.createCompoundBorder(new RoundBorder(new Color(194, 226, 169)), BorderFactory_SC.emptyBorder_SC(4));
      plainBorder = BorderFactory.createCompoundBorder(new RoundBorder(new Color(228, 228, 228)), BorderFactory_SC.emptyBorder_SC(4));
      relevantBackground = new Color(243, 251, 237);
   }

   /**
    * onAddPageAction gets the clicked page's URL and onAnalyseAction gets the page, while
    * onRunAction takes no row data; trialTextSupplier is asked for text each time a trial page is
    * painted.
    */
   public CommonPageTableCellEditorRenderer(Consumer<UnicodeURL> onAddPageAction, Supplier<Set<String>> highlightedKeywords, Supplier<Set<String>> trackedKeywords, Consumer<Page> onAnalyseAction, Runnable onRunAction, Supplier<String> trialTextSupplier) {
      super(STRINGS[10], STRINGS[32]);
      this.trackedKeywords = trackedKeywords;
      this.highlightedKeywords = highlightedKeywords;
      this.trialTextSupplier = trialTextSupplier;
      LocalizedLabel relevantLabel = new LocalizedLabel(relevantKey);
      // The round filled border and the background use the same colour, so the opaque badge looks
      // like one coloured pill.
      relevantLabel.setBorder(BorderFactory.createCompoundBorder(new RoundFilledBorder(KeywordMapViewUtil.RELEVANT_COLOR), BorderFactory_SC.emptyBorder_SC(1, 4, 1, 4)));
      relevantLabel.setBackground(KeywordMapViewUtil.RELEVANT_COLOR);
      relevantLabel.setForeground(Color.WHITE);
      FontUtil.setFontSize(relevantLabel, ScalingUtil.float_SC(11.0F));
      relevantLabel.setOpaque(true);
      this.relevantForm = new LocalizedForm(STRINGS[23] + JGoodiesUtil.px(10), STRINGS[7], false);
      this.relevantForm.setOpaque(false);
      this.relevantForm.add(relevantLabel, cc.xy(1, 1));
      this.urlForm = new LocalizedForm(STRINGS[0], STRINGS[29], false);
      this.urlForm.setOpaque(false);
      // Disabled so the trial message draws in the look-and-feel's disabled text colour instead of
      // the normal one.
      this.trialLabel = new JLabel();
      FontUtil.setFontSize(this.trialLabel, ScalingUtil.int_SC(14));
      FontUtil.setBold(this.trialLabel);
      this.trialLabel.setEnabled(false);
      this.urlForm.add(this.trialLabel, cc.xy(1, 1));
      this.urlRenderer = new LargeUrlTableCellRenderer();
      // getBorder always returns the empty border, so a border set by the look and feel never
      // shows around this icon button.
      this.openUrlButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[26]), SVGIconSetBuilder.newInstance().setSize(IconSize._12x12).buildButtonSet(CommonIconStore.OPEN_URL)) {
         @Override
         public Border getBorder() {
            return BorderUtil.EMPTY_BORDER;
         }
      };
      this.openUrlButton.setOpaque(false);
      this.addButtonActionListener(this.openUrlButton, (e, table, row, column) -> {
         // A row or column of -1 means no cell was found for the click, so nothing is opened.
         if (row != -1 && column != -1) {
            Page page = ((PageWrapper)table.getValueAt(row, column)).getPage();
            Platform.openURL(page.getUrl());
         }
      });
      this.titleLabel = new JLabel();
      LocalizedForm titleWrapperForm = new LocalizedForm(STRINGS[24], STRINGS[15], false);
      titleWrapperForm.setOpaque(false);
      JPanel jPanel = new JPanel(new GridBagLayout());
      jPanel.setOpaque(false);
      this.bodyPanel = new JPanel(new GridBagLayout());
      this.bodyPanel.setOpaque(false);
      // Only one of urlForm and urlRenderer is visible for a given row; both stretch, while the
      // relevant badge and open-URL button keep their size.
      this.bodyPanel.add(this.relevantForm, KeywordMapViewUtil.constant());
      this.bodyPanel.add(this.urlForm, KeywordMapViewUtil.dynamic());
      this.bodyPanel.add(this.urlRenderer, KeywordMapViewUtil.dynamic());
      this.bodyPanel.add(this.openUrlButton, KeywordMapViewUtil.constant());
      jPanel.add(this.bodyPanel, KeywordMapViewUtil.dynamic());
      titleWrapperForm.add(jPanel, cc.xy(1, 1));
      titleWrapperForm.add(this.titleLabel, cc.xy(1, 2));
      this.rateForm = new LocalizedForm(STRINGS[27] + JGoodiesUtil.px(10) + STRINGS[33] + JGoodiesUtil.px(10) + STRINGS[9], STRINGS[31], false);
      this.rateForm.setOpaque(false);
      // The total is fixed at 100, so each rate later passed to setSingleValue is measured against
      // 100.
      this.rateChart = new DonutChart(ScalingUtil.int_SC(8), 0.4D);
      this.rateChart.setTotal(100.0D);
      this.rateChart.setTotalColor(KeywordMapViewUtil.CHART_BACKGROUND_COLOR);
      this.rateChart.setSectionColor(STRINGS[14], KeywordMapViewUtil.OPTIMIZATION_RATE_FILL_COLOR);
      this.rateLabel = new LocalizedLabel();
      this.rateLabel.setBorder(BorderFactory_SC.emptyBorder_SC(2, 0, 2, 0));
      FontUtil.setFontSize(this.rateLabel, ScalingUtil.float_SC(16.0F));
      this.analyseForm = new LocalizedForm(STRINGS[27] + JGoodiesUtil.px(10), STRINGS[1], false);
      this.analyseForm.setOpaque(false);
      // getInsets returns zero insets on every call, so the icon has no padding around it.
      this.analyseButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[3]), SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).buildButtonSet(AppIconStore.ANALYSE)) {
         @Override
         public Insets getInsets() {
            Insets emptyInsets = new Insets(0, 0, 0, 0);
            return emptyInsets;
         }
      };
      this.analyseButton.setContentAreaFilled(false);
      this.addButtonActionListener(this.analyseButton, (e, table, row, column) -> {
         if (row != -1 && column != -1) {
            PageWrapper wrapper = (PageWrapper)table.getValueAt(row, column);
            onAnalyseAction.accept(wrapper.getPage());
         }
      });
      this.analyseForm.add(this.analyseButton, cc.xy(1, 1));
      this.rateForm.add(this.rateChart, cc.xy(1, 1));
      this.rateForm.add(this.rateLabel, cc.xy(3, 1));
      this.rateForm.add(this.analyseForm, cc.xy(5, 1));
      this.keywordsCountForm = new LocalizedForm(STRINGS[27] + JGoodiesUtil.px(10), STRINGS[1], false);
      this.keywordsCountForm.setOpaque(false);
      this.keywordsCountLabel = new LocalizedLabel();
      this.keywordsCountLabel.setOpaque(true);
      this.keywordsCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // The badge has a fixed scaled size of 32 by 20, and counts over 100 are replaced by a fixed
      // table entry in setRendererValue.
      UiUtil.setAllSizes(this.keywordsCountLabel, ScalingUtil.dimension_SC(32, 20));
      FontUtil.setFontSize(this.keywordsCountLabel, ScalingUtil.float_SC(11.0F));
      this.keywordsCountForm.add(this.keywordsCountLabel, cc.xy(1, 1));
      this.urlButtonForm = new LocalizedForm(STRINGS[27] + JGoodiesUtil.px(10), STRINGS[1], false);
      this.urlButtonForm.setOpaque(false);
      this.urlActionButton = new LocalizedGreenButton(new WebsiteAuditorStringKey(STRINGS[25]));
      this.addButtonActionListener(this.urlActionButton, (e, table, row, column) -> {
         if (row != -1 && column != -1) {
            PageWrapper wrapper = (PageWrapper)table.getValueAt(row, column);
            onAddPageAction.accept(wrapper.getPage().getUrl());
         }
      });
      this.urlButtonForm.add(this.urlActionButton, cc.xy(1, 1));
      this.runButtonForm = new LocalizedForm(STRINGS[27] + JGoodiesUtil.px(10), STRINGS[1], false);
      this.runButtonForm.setOpaque(false);
      this.runButton = new LocalizedGreenButton(new CommonsStringKey(STRINGS[19]), STRINGS[11]);
      // The run action ignores row and column, so it does the same thing from any row.
      this.addButtonActionListener(this.runButton, (e, table, row, column) -> {
         onRunAction.run();
      });
      this.runButtonForm.add(this.runButton, cc.xy(1, 1));
      // Four columns in this order: rate with analyse button, keyword count, add-page button, run
      // button.
      LocalizedForm finalInfoForm = new LocalizedForm(STRINGS[28], STRINGS[30], false);
      finalInfoForm.setOpaque(false);
      finalInfoForm.add(this.rateForm, cc.xy(1, 1));
      finalInfoForm.add(this.keywordsCountForm, cc.xy(2, 1));
      finalInfoForm.add(this.urlButtonForm, cc.xy(3, 1));
      finalInfoForm.add(this.runButtonForm, cc.xy(4, 1));
      this.organicTrafficLabel = new LocalizedLabel();
      // The four metric labels are disabled to draw in the muted text colour; only their boldness
      // changes per row.
      this.organicTrafficLabel.setEnabled(false);
      this.rankedKeywordsLabel = new LocalizedLabel();
      this.rankedKeywordsLabel.setEnabled(false);
      this.inLinkRankLabel = new LocalizedLabel();
      this.inLinkRankLabel.setEnabled(false);
      this.linkingDomainsLabel = new LocalizedLabel();
      this.linkingDomainsLabel.setEnabled(false);
      FontUtil.setFontSize(this.organicTrafficLabel, ScalingUtil.float_SC(11.0F));
      FontUtil.setFontSize(this.rankedKeywordsLabel, ScalingUtil.float_SC(11.0F));
      FontUtil.setFontSize(this.inLinkRankLabel, ScalingUtil.float_SC(11.0F));
      FontUtil.setFontSize(this.linkingDomainsLabel, ScalingUtil.float_SC(11.0F));
      JPanel organicInfoWrapperPanel = new JPanel(new GridBagLayout());
      organicInfoWrapperPanel.setOpaque(false);
      JPanel organicInfoPanel = new JPanel(new GridBagLayout());
      organicInfoPanel.setOpaque(false);
      organicInfoPanel.add(this.organicTrafficLabel, KeywordMapViewUtil.dynamic());
      // A dot goes between each pair of metric labels and keeps its size while the labels stretch.
      organicInfoPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
      organicInfoPanel.add(this.rankedKeywordsLabel, KeywordMapViewUtil.dynamic());
      organicInfoPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
      organicInfoPanel.add(this.inLinkRankLabel, KeywordMapViewUtil.dynamic());
      organicInfoPanel.add(KeywordMapViewUtil.dot(), KeywordMapViewUtil.constant());
      organicInfoPanel.add(this.linkingDomainsLabel, KeywordMapViewUtil.dynamic());
      organicInfoWrapperPanel.add(organicInfoPanel, KeywordMapViewUtil.dynamic());
      // Title area and info area share the first row; the metrics line spans both columns of the
      // second row.
      this.add(titleWrapperForm, cc.xy(1, 1));
      this.add(finalInfoForm, cc.xy(2, 1));
      this.add(organicInfoWrapperPanel, cc.xyw(1, 2, 2));
      // The manager gets the four buttons and the three parts that carry tooltips; getToolTipText
      // only asks it for its current text.
      this.tooltipManager = new TableTooltipManager(this.getClass(), Arrays.asList(this.openUrlButton, this.analyseButton, this.urlActionButton, this.runButton), Arrays.asList(this.urlRenderer, this.rateLabel, this.keywordsCountLabel));
   }

   /**
    * Fills the shared components from one row's wrapper. A null wrapper returns at once and leaves
    * the previous row's content in place.
    */
   @Override
   protected void setRendererValue(JTable table, @Nullable PageWrapper pageWrapper, boolean isSelected, int row, int column) {
      Border rendererBorder;
      if (pageWrapper == null) {
         return;
      } else {
         // Row 0 gets only padding, so no separator line is drawn above the first row.
         if (row == 0) {
            rendererBorder = paddingBorder;
         } else {
            rendererBorder = rowBorder;
         }

         this.setBorder(rendererBorder);
         Page page = pageWrapper.getPage();
         this.relevantForm.setVisible(pageWrapper.isRelevant());
         // Trial pages show the supplied trial text in place of the URL, and the URL renderer is
         // hidden.
         if (page.isTrial()) {
            this.urlRenderer.setVisible(false);
            this.trialLabel.setText(this.trialTextSupplier.get());
            this.urlForm.setVisible(true);
         } else {
            this.urlRenderer.setVisible(true);
            this.urlRenderer.getTableCellRendererComponent(table, page.getUrl(), isSelected, false, row, column);
            this.urlForm.setVisible(false);
         }

         // A status from 300 to 600 inclusive replaces the title; for example 404 shows the
         // formatted status in a disabled label, while 200 or null falls through to the title
         // checks.
         if (page.getStatusCode() != null && page.getStatusCode() >= 300 && page.getStatusCode() <= 600) {
            this.titleLabel.setEnabled(false);
            this.titleLabel.setText(HttpStatusCodeCellRenderer.format(page.getStatusCode()));
         } else if (checkTitle(page.getTitle())) {
            this.titleLabel.setEnabled(false);
            this.titleLabel.setText(NO_TITLE_KEY.getString());
         } else {
            this.titleLabel.setEnabled(true);
            this.titleLabel.setText(page.getTitle());
         }

         // The chart draws its own background, so it must match the row: selection colour for a
         // selected row, a UIManager colour looked up by key for a hovered row, otherwise white.
         Color chartBackground;
         if (this.isRowSelected(table, row)) {
            chartBackground = table.getSelectionBackground();
         } else if (this.isRowHovered(table, false, row, column)) {
            chartBackground = UIManager.getColor(String.valueOf(STRINGS[2]));
         } else {
            chartBackground = Color.WHITE;
         }

         this.rateChart.setBackground(chartBackground);
         Double rate = page.getOptimizationRate();
         int mappedKeywordsCount = page.getMappedKeywordsCount();
         // With no mapped keywords the count badge and rate area are hidden and their old values
         // are left untouched.
         boolean hasKeywords = mappedKeywordsCount > 0;
         this.keywordsCountForm.setVisible(hasKeywords);
         this.keywordsCountLabel.setVisible(hasKeywords);
         this.rateForm.setVisible(hasKeywords);
         this.rateLabel.setVisible(hasKeywords);
         if (hasKeywords) {
            String countText;
            // For example, 57 shows as "57", while 150 shows a fixed table entry.
            if (mappedKeywordsCount > 100) {
               countText = STRINGS[20];
            } else {
               countText = Integer.toString(mappedKeywordsCount);
            }

            this.keywordsCountLabel.setKey(mappedKeywordsKey.withKey(STRINGS[22], countText));
            this.updateCountStyle(this.hasHighlightedKeyword(page));
            // A null or negative rate disables the chart and label and draws the chart as 0; for
            // example -1 becomes 0, while the label still gets formatPercent of the original
            // value.
            this.rateChart.setEnabled(rate != null && rate >= 0.0D);
            this.rateLabel.setEnabled(rate != null && rate >= 0.0D);
            this.rateLabel.setKey(optimizationRateKey.withKey(STRINGS[34], KeywordMapNumberFormatUtil.formatPercent(rate)));
            this.rateChart.setSingleValue(STRINGS[6], rate == null || rate < 0.0D ? 0.0D : rate);
            // The fill colour is the second part of the pair that OptimizationRateViewSettings
            // returns for this rate.
            this.rateChart.setSectionColor(STRINGS[6], (Paint)OptimizationRateViewSettings.getColor(rate).getB());
         }

         this.organicTrafficLabel.setKey(organicTrafficKey.withKey(STRINGS[8], KeywordMapNumberFormatUtil.formatFullNumber(page.getOrganicTraffic())));
         this.rankedKeywordsLabel.setKey(rankedKeywordsKey.withKey(STRINGS[8], KeywordMapNumberFormatUtil.formatFullNumber(page.getRankedKeywordsCount())));
         this.inLinkRankLabel.setKey(inLinkRankKey.withKey(STRINGS[8], KeywordMapNumberFormatUtil.formatFullNumber(page.getInLinkRank())));
         this.linkingDomainsLabel.setKey(linkingDomainsKey.withKey(STRINGS[8], KeywordMapNumberFormatUtil.formatFullNumber(page.getLinkingDomains())));
         // A metric is bold only when the table is sorted by that metric and the page is not
         // marked relevant.
         FontUtil.setBold(this.organicTrafficLabel, pageWrapper.isSortingByTraffic() && !pageWrapper.isRelevant());
         FontUtil.setBold(this.rankedKeywordsLabel, pageWrapper.isSortingByRankingKeywords() && !pageWrapper.isRelevant());
         FontUtil.setBold(this.inLinkRankLabel, pageWrapper.isSortingByInLinkRank() && !pageWrapper.isRelevant());
         FontUtil.setBold(this.linkingDomainsLabel, pageWrapper.isSortingByLinkingDomains() && !pageWrapper.isRelevant());
      }
   }

   /**
    * Does nothing; hover work for this renderer is done in the overload that also receives the
    * table, row and column.
    */
   @Override
   protected void upgradeMouseHover(boolean selected, boolean firsClick, @Nullable PageWrapper value, boolean backColorChanged) {
   }

   /**
    * Shows the open-URL button on hover for non-trial pages, and the add-page button when the row
    * is selected or hovered and some tracked keyword is unmapped. It shows the analyse button on
    * hover for non-trial pages with mapped keywords, and the run button on hover for trial pages,
    * so a trial page never gets the add-page or analyse buttons.
    */
   @Override
   protected void upgradeMouseHover(JTable table, boolean selected, @Nullable PageWrapper pageWrapper, boolean hovered, int row, int column) {
      if (pageWrapper != null) {
         Page page = pageWrapper.getPage();
         this.openUrlButton.setVisible(hovered && !page.isTrial());
         boolean buttonsVisible = (this.isRowSelected(table, row) || hovered) && this.hasUnmappedKeywords(page);
         this.urlButtonForm.setVisible(buttonsVisible);
         this.urlActionButton.setVisible(buttonsVisible);
         boolean analyseAndAddVisible = hovered && page.getMappedKeywordsCount() > 0 && !page.isTrial();
         this.analyseForm.setVisible(analyseAndAddVisible);
         this.analyseButton.setVisible(analyseAndAddVisible);
         boolean runVisible = hovered && page.isTrial();
         this.runButtonForm.setVisible(runVisible);
         this.runButton.setVisible(runVisible);
      }

      // Runs even for a null wrapper, so the body panel is laid out again after button visibility
      // changes.
      this.bodyPanel.revalidate();
   }

   /**
    * Passes whether the row is selected in place of firstClick, so the base class gets the
    * selection state in that argument.
    */
   @Override
   protected AbstractPanelCellEditorRenderer getTableCellComponent(JTable table, @Nullable PageWrapper pageWrapper, boolean firstClick, int row, int column) {
      return super.getTableCellComponent(table, pageWrapper, this.isRowSelected(table, row), row, column);
   }

   /**
    * Indexes 0 to 3 map to open URL, analyse, add page and run; any other index throws, matching
    * getControlButtonCount.
    */
   public AbstractButton getControlButton(int index) {
      switch(index) {
      case 0:
         return this.openUrlButton;
      case 1:
         return this.analyseButton;
      case 2:
         return this.urlActionButton;
      case 3:
         return this.runButton;
      default:
         throw new IllegalArgumentException();
      }
   }

   public int getControlButtonCount() {
      return 4;
   }

   /**
    * Only the donut chart is returned.
    */
   public Collection<? extends Component> createRenderedComponents() {
      return Arrays.asList(this.rateChart);
   }

   /**
    * True gives the green-edged badge with a light tinted background; false gives a grey edge on
    * white.
    */
   private void updateCountStyle(boolean relevant) {
      this.keywordsCountLabel.setBorder(relevant ? selectedBorder : plainBorder);
      this.keywordsCountLabel.setBackground(relevant ? relevantBackground : Color.WHITE);
   }

   /**
    * The null check covers calls made before the constructor has assigned the chart, for example
    * during superclass construction.
    */
   @Override
   public void setBackground(Color bg) {
      super.setBackground(bg);
      if (this.rateChart != null) {
         this.rateChart.setBackground(bg);
      }

   }

   /**
    * Trial pages always return false. Otherwise this is true when the mapped keywords lack any
    * tracked one: tracked {a, b} with mapped {a} gives true, and an empty tracked set gives false.
    */
   private boolean hasUnmappedKeywords(Page page) {
      if (!page.isTrial()) {
         Set<String> tracked = this.trackedKeywords.get();
         return !page.getMappedKeywords().containsAll(tracked);
      }
      return false;
   }

   /**
    * True when any mapped keyword is in the highlighted set; an empty highlighted set or no mapped
    * keywords gives false.
    */
   private boolean hasHighlightedKeyword(Page page) {
      Set<String> highlighted = this.highlightedKeywords.get();
      return page.getMappedKeywords().stream().anyMatch(highlighted::contains);
   }

   // true only for a title reported as not found
   public static boolean checkTitle(String title) {
      // Null, empty and NA_DATA titles all give false, so setRendererValue shows them as the title
      // itself in an enabled label.
      if (title == null || title.length() <= 0) {
         return false;
      }
      if (title.equals(IFactorParser.NA_DATA)) {
         return false;
      }
      return title.equals(IFactorParser.NOT_FOUND);
   }

   /**
    * The mouse event is ignored; the text comes from whatever the tooltip manager currently holds.
    */
   @Override
   public String getToolTipText(MouseEvent event) {
      return this.tooltipManager.getCurrentToolTip();
   }

   public TableTooltipManager getTooltipManager() {
      return this.tooltipManager;
   }
}
