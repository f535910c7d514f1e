/*
 * Shows one metric as a single horizontal stacked bar of fixed height and stretchable width.
 * `createChart` builds a plot over a `CrUXCategoryDataSet` with hidden axes, margins and insets,
 * so the bar fills the panel. The constructor then installs a `CrUXStackedBarRenderer` that shares
 * that same dataset instance. `setData` and `setNa` clear and refill the dataset: three rows for
 * the fast, average and slow shares, or a single full row when there is no data. A custom border
 * fakes rounded corners by painting an ancestor's background into the corner areas.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.data.googlepagespeed.LoadDistribution;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.swing.border.AbstractBorder;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.ui.RectangleInsets;

public class CrUXChartPanel extends ChartPanel {

  private static final String[] STRINGS;

  // decodes the packed string table, first block then second block
  static {
    String[] decoded = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int partLength = 2;
    int position = -1;
    int key = 45;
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
      partLength = 8;
      position = -1;
      key = 80;
      lastBlock = true;
    }
    STRINGS = decoded;
  }

  public static final int MAX_HEIGHT = ScalingUtil.int_SC(20);
  public static final int MIN_WIDTH = ScalingUtil.int_SC(200);

  public CrUXChartPanel(CrUXWidgetDescriptor descriptor) {
    // The draw size may range from `MIN_WIDTH` to unbounded in width but is pinned to `MAX_HEIGHT`
    // in height, so the chart stretches sideways without being scaled vertically; the flags turn
    // on buffering and tooltips and turn off the properties, save, print and zoom menu items.
    super(createChart(), MIN_WIDTH, MAX_HEIGHT, MIN_WIDTH, MAX_HEIGHT, Integer.MAX_VALUE, MAX_HEIGHT, true, false, false, false, false, true);

    setBorder(new RoundedBorder(3));
    ((CategoryPlot) getChart().getPlot()).setRenderer(new CrUXStackedBarRenderer(descriptor,
        (CrUXCategoryDataSet) ((CategoryPlot) getChart().getPlot()).getDataset()));

    // Zooming is disabled so mouse drags cannot change the fixed 0-to-total view of the bar.
    setDomainZoomable(false);
    setRangeZoomable(false);
  }

  public void setData(LoadDistribution distFast, LoadDistribution distAvg, LoadDistribution distSlow) {
    CrUXCategoryDataSet dataSet = (CrUXCategoryDataSet) ((CategoryPlot) getChart().getPlot()).getDataset();
    // Clearing first means each call fully replaces the previous bar instead of adding segments
    // beside the old ones.
    dataSet.clear();
    //don't set labels
    dataSet.addDataValue(distFast.getMin(), distFast.getMax().orElse(null), distFast.getProportion(), 0, "");
    // Rows 1 and 2 follow row 0 under the same column key, so the three proportions stack into one
    // bar in the order fast, average, slow.
    dataSet.addDataValue(distAvg.getMin(), distAvg.getMax().orElse(null), distAvg.getProportion(), 1, "");
    dataSet.addDataValue(distSlow.getMin(), distSlow.getMax().orElse(null), distSlow.getProportion(), 2, "");
  }

  public void setNa() {
    CrUXCategoryDataSet dataSet = (CrUXCategoryDataSet) ((CategoryPlot) getChart().getPlot()).getDataset();
    dataSet.clear();
    // A single row with proportion 1 fills the whole bar; min and max are both 100.
    dataSet.addDataValue(100, 100, 1f, String.valueOf(STRINGS[0]), "");
  }

  private static JFreeChart createChart() {
    // Passing false leaves out the legend; removing the border and padding lets the plot use the
    // full panel area.
    JFreeChart chart = new JFreeChart(null, null, createPlot(), false);

    chart.setBorderVisible(false);
    chart.setPadding(RectangleInsets.ZERO_INSETS);
    return chart;
  }

  private static CategoryPlot createPlot() {
    // Passing a null renderer here is fine because the constructor installs the real renderer
    // afterwards.
    CategoryPlot plot = new CategoryPlot(new CrUXCategoryDataSet(), createDomainAxis(), createRangeAxis(), null);
    plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
    // The horizontal orientation lays category bars along the x axis, which turns the stacked row
    // into a single horizontal strip.
    plot.setOrientation(PlotOrientation.HORIZONTAL);

    plot.setOutlineVisible(false);
    plot.setRangeZeroBaselineVisible(false);
    plot.setRangeGridlinesVisible(false);
    plot.setRangeMinorGridlinesVisible(false);
    plot.setDomainGridlinesVisible(false);

    // Zero insets and offsets plus empty fixed axis spaces keep the hidden axes from reserving any
    // pixels, so the bar reaches every edge.
    plot.setInsets(RectangleInsets.ZERO_INSETS);
    plot.setAxisOffset(RectangleInsets.ZERO_INSETS);
    plot.setFixedDomainAxisSpace(new AxisSpace());
    plot.setFixedRangeAxisSpace(new AxisSpace());

    plot.setDomainAxisLocation(AxisLocation.TOP_OR_LEFT);
    plot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);

    return plot;
  }

  private static CategoryAxis createDomainAxis() {
    CategoryAxis domainAxis = new CategoryAxis(STRINGS[2]);
    domainAxis.setLabelInsets(RectangleInsets.ZERO_INSETS);
    domainAxis.setTickLabelInsets(RectangleInsets.ZERO_INSETS);
    // Zero margins let the single category take the full height of the plot.
    domainAxis.setLowerMargin(0);
    domainAxis.setUpperMargin(0);
    domainAxis.setCategoryMargin(0);
    domainAxis.setMaximumCategoryLabelLines(1);

    domainAxis.setAxisLineVisible(false);
    domainAxis.setTickMarksVisible(false);
    domainAxis.setTickLabelsVisible(false);
    domainAxis.setMinorTickMarksVisible(false);

    domainAxis.setVisible(false);
    return domainAxis;
  }

  private static NumberAxis createRangeAxis() {
    NumberAxis rangeAxis = new NumberAxis(STRINGS[1]);
    rangeAxis.setLabelInsets(RectangleInsets.ZERO_INSETS);
    rangeAxis.setTickLabelInsets(RectangleInsets.ZERO_INSETS);

    DecimalFormat format = new DecimalFormat(StringUtil.getStringOrEmpty(STRINGS[3]));
    // Range values are formatted with half-up rounding through this override.
    format.setRoundingMode(RoundingMode.HALF_UP);
    rangeAxis.setNumberFormatOverride(format);

    // Without range margins, the auto range ends exactly at the stacked total, so the bar spans
    // the full width.
    rangeAxis.setLowerMargin(0);
    rangeAxis.setUpperMargin(0);

    rangeAxis.setAxisLineVisible(false);
    rangeAxis.setTickMarksVisible(false);
    rangeAxis.setTickLabelsVisible(false);
    rangeAxis.setMinorTickMarksVisible(false);

    rangeAxis.setVisible(false);
    return rangeAxis;
  }

  /**
   * Turns each character of `part` into its XOR with `key ^ mask`, where the mask cycles through
   * seven fixed values by position, and returns the interned result.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 1;
          break;
        case 1:
          mask = 71;
          break;
        case 2:
          mask = 65;
          break;
        case 3:
          mask = 45;
          break;
        case 4:
          mask = 2;
          break;
        case 5:
          mask = 3;
          break;
        default:
          mask = 47;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Draws nothing along the edges; instead it covers the four corner regions outside a rounded
   * rectangle with an ancestor's background, so the square chart appears to have rounded corners.
   */
  private static class RoundedBorder extends AbstractBorder {

    private static final RenderingHints antialiasHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

    private static final Stroke borderStroke = new BasicStroke(ScalingUtil.float_SC(0.1f),
            BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private final int radius;

    private RoundedBorder(int radius) {
      this.radius = ScalingUtil.int_SC(radius);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      // In data mode this climbs to the nearest opaque ancestor. In placeholder mode it stops
      // after one step when the parent is not opaque, and uses the grandparent whether or not that
      // is opaque. If no ancestor is found, nothing is painted.
      boolean dataMode = CrUXCategoryDataSet.isDataMode();
      Component parent = c.getParent();
      while (parent != null && !parent.isOpaque()) {
        parent = parent.getParent();
        if (!dataMode) {
          break;
        }
      }
      if (parent != null) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(antialiasHints);
        g2.setStroke(borderStroke);

        RoundRectangle2D.Double roundedRect = new RoundRectangle2D.Double(0, 0, width, height, radius, radius);
        Area fullAreaWithRoundedCorners = new Area(roundedRect);

        Color parentBackground = parent.getBackground();
        Rectangle rect = new Rectangle(0, 0, width, height);
        Area areaWithOnlyRoundedCorners = new Area(rect);
        // Subtracting the rounded rectangle from the full rectangle leaves only the four corner
        // slivers, each about `radius` pixels across after scaling.
        areaWithOnlyRoundedCorners.subtract(fullAreaWithRoundedCorners);
        g2.setPaint(parentBackground);
        g2.fill(areaWithOnlyRoundedCorners);
      }
    }

    @Override
    public Insets getBorderInsets(Component c) {
      // Zero insets mean the border takes no layout space and paints only over the chart's own
      // corners.
      return new Insets(0, 0, 0, 0);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
      // Resets the caller's object in place, as this overload requires, rather than allocating a
      // new `Insets`.
      insets.left = insets.top = insets.right = insets.bottom = 0;
      return insets;
    }
  }

}
