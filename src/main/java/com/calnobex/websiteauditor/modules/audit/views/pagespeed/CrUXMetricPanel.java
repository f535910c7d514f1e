/*
 * Lays out one metric as a bold label and value text on the top row, with a `CrUXChartPanel`
 * below, both configured from the metric's `CrUXWidgetDescriptor`. `setData` turns a
 * `CrUXMetricsValue` into a status colour, chart contents and a percentile for the value label.
 * The label's text is computed by its own `Localizator` from the stored percentile, so a language
 * reload recomputes it. In placeholder mode, missing values still flow through the descriptor's
 * extractors and chart instead of stopping at the N/A display.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.LoadDistribution;

import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CrUXMetricPanel extends LocalizedForm {

  private final ValueLabel valueLabel;
  private final CrUXChartPanel chartPanel;

  private static final String[] STRINGS;

  // decodes the packed string table, first block then second block
  static {
    String[] decoded = new String[6];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int partLength = 12;
    int position = -1;
    int key = 98;
    boolean lastBlock = false;
    while (position + 1 < packed.length()) {
      position++;
      decoded[count++] = decode(packed.substring(position, position + partLength), key);
      position += partLength;
      if (position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      partLength = 2;
      position = -1;
      key = 75;
      lastBlock = true;
    }
    STRINGS = decoded;
  }

  private static class ValueLabel extends JLabel implements Localized {

    private final CrUXWidgetDescriptor widgetDescriptor;
    private final ValueLocalizator localizator;

    private ValueLabel(CrUXWidgetDescriptor widgetDescriptor) {
      this.widgetDescriptor = widgetDescriptor;
      FontUtil.setBold(this);
      localizator = new ValueLocalizator();
    }

    private class ValueLocalizator implements Localizator {

      /**
       * Null means no percentile; in data mode that shows the localized N/A text.
       */
      private Integer value = null;

      @Override
      public void reloadLanguage() {
        String s;
        boolean placeholder = CrUXCategoryDataSet.isPlaceholderMode();
        // In placeholder mode the extractors are called even when the value is null, so they
        // receive a null input.
        if (value == null) {
          s = LocalizedStringUtil.NA_STRING.getString();
          if (placeholder) {
            Number value = widgetDescriptor.getValueExtractor().apply(this.value);
            s = widgetDescriptor.getToStringExtractor().apply(value);
          }
        } else {
          Number value = widgetDescriptor.getValueExtractor().apply(this.value);
          s = widgetDescriptor.getToStringExtractor().apply(value);
        }
        ValueLabel.this.setText(s);
      }

    }


    /**
     * The value is stored and then shown at once; later language reloads redraw the text from the
     * same stored value.
     */
    private void setPercentile(@Nullable Integer value) {
      localizator.value = value;
      localizator.reloadLanguage();
    }

    @NotNull
    @Override
    public Localizator getLocalizator() {
      return localizator;
    }
  }

  public CrUXMetricPanel(CrUXMetrics metric) {
    // `CrUXChartPanel.MIN_WIDTH` is spliced into the first layout argument, which ties this form's
    // layout to the chart's minimum width.
    super(STRINGS[4] + CrUXChartPanel.MIN_WIDTH + STRINGS[1], STRINGS[5], false);
    setOpaque(false);

    CrUXWidgetDescriptor widgetDescriptor = CrUXWidgetDescriptor.get(metric);
    LocalizedForm valueWithPrefix = new LocalizedForm(STRINGS[0], STRINGS[3], false);
    valueWithPrefix.setOpaque(false);

    valueLabel = new ValueLabel(widgetDescriptor);
    valueWithPrefix.add(ComponentFactory.boldLabel(widgetDescriptor.getLabelKey()), cc.xy(1, 1));
    valueWithPrefix.add(valueLabel, cc.xy(3, 1));

    add(valueWithPrefix, cc.xy(1, 1));

    chartPanel = new CrUXChartPanel(widgetDescriptor);
    add(chartPanel, cc.xy(1, 3));
  }

  public void setData(CrUXMetricsValue metricValue) {
    Color color;
    boolean placeholder = CrUXCategoryDataSet.isPlaceholderMode();
    // For N/A the chart gets one full bar and the label gets no percentile. In data mode the label
    // takes the N/A colour and the method returns. In placeholder mode it falls through and
    // overwrites the colour, chart and label with the value's own status, distributions and
    // percentile.
    if (metricValue == CrUXMetricsValue.NA) {
      color = statusColor(CrUXMetricStatus.NA);
      chartPanel.setNa();
      valueLabel.setPercentile(null);
      if (!placeholder) {
        valueLabel.setForeground(color);
        return;
      }
    }

    color = statusColor(metricValue.getCrUXMetricStatus());

    List<LoadDistribution> distributions = metricValue.getDistributions();
    // Exactly three distributions are expected, in the order passed to `CrUXChartPanel.setData`;
    // the assert only runs when assertions are enabled.
    assert distributions.size() == 3;

    chartPanel.setData(distributions.get(0), distributions.get(1), distributions.get(2));
    valueLabel.setPercentile(metricValue.getPercentile());
    valueLabel.setForeground(color);
  }

  /**
   * Maps each status to the descriptor's colour constant; any other status throws
   * `IllegalArgumentException` with the status appended to the message.
   */
  private static Color statusColor(CrUXMetricStatus status) {
    switch (status) {
      case GOOD:
        return CrUXWidgetDescriptor.GOOD_PAINT;
      case NORMAL:
        return CrUXWidgetDescriptor.NORMAL_PAINT;
      case BAD:
        return CrUXWidgetDescriptor.BAD_PAINT;
      case NA:
        return CrUXWidgetDescriptor.NA_FONT_PAINT;
      default:
        throw new IllegalArgumentException(STRINGS[2] + status);
    }
  }

  /**
   * Same character-by-character XOR scheme as in `CrUXChartPanel`, with its own seven-value mask
   * cycle.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 81;
          break;
        case 1:
          mask = 4;
          break;
        case 2:
          mask = 47;
          break;
        case 3:
          mask = 105;
          break;
        case 4:
          mask = 36;
          break;
        case 5:
          mask = 82;
          break;
        default:
          mask = 8;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
