/*
 * Renders a Double table cell as a thin horizontal bar plus a formatted text label. Each call
 * rounds the value, pushes it into the shared PercentBar and JLabel, and returns this same form.
 * One instance therefore serves every cell, and each call overwrites what the previous cell set.
 * The two layout strings passed to LocalizedForm come from decodeAll at class load.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CompetitorsIntersectionTableCellRenderer extends LocalizedForm implements TableCellRenderer {

  private PercentBar percentBar;
  private JLabel label;

  /**
   * Two layout keys, with 23 (0x17) as the length of the first segment.
   */
  private final static String[] keys = decodeAll("", '\u0017');

  public CompetitorsIntersectionTableCellRenderer() {
    super(keys[0], keys[1], false);
    setBorder(BorderFactory_SC.emptyBorder_SC(10));

    percentBar = new PercentBar();
    add(percentBar, cc.xy(1, 1));

    label = new JLabel();
    add(label, cc.xy(3, 1));
  }

  // Splits length-prefixed segments and unmasks each of them.
  private static String[] decodeAll(String packed, int firstLength) {
    String[] result = new String[2];
    int count = 0;
    int pos = 0;
    int length = firstLength;
    while (pos + length <= packed.length()) {
      result[count++] = decode(packed.substring(pos, pos + length), 74, new int[]{51, 74, 84, 21, 115, 123, 63});
      pos += length;
      if (pos >= packed.length()) {
        return result;
      }
      length = packed.charAt(pos);
      pos++;
    }
    return result;
  }

  // Unmasks a string stored with a position-dependent XOR key.
  private static String decode(String encoded, int key, int[] mask) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length) {
      // Each character is XORed with key ^ mask[i % 7], so the mask repeats every seven
      // characters.
      chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
      i++;
    }
    return new String(chars).intern();
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // A null value yields a null component rather than stale bar and label state.
    if(value == null) {
      return null;
    }

    // The rounded value feeds both the bar and the text, so they always agree.
    double percent = toRoundedPercent(value);

    percentBar.setPercent(percent);
    label.setText(format(percent));

    return this;
  }

  public String format(Double value) {
    if(value == null) {
      return null;
    }

    return FormatUtil.NUMBER_PERCENT_FORMAT.format(value);
  }

  private double toRoundedPercent(Object value) {
    // Rounds to two decimals, e.g. 37.456 → 3745.6 → 3746 → 37.46. A non-Double value throws
    // ClassCastException on the cast.
    return Math.round((Double) value * 100) / 100.0;
  }

  private static class PercentBar extends JPanel {

    private static final String rangeMessage = decode("", 47, new int[]{6, 65, 8, 8, 96, 60, 5});

    private static final Color BACKGROUND_COLOR = new Color(0xD6D6D6);
    private static final Color FILL_COLOR = new Color(0x60C9F6);

    private final int height;
    private double percent;

    private PercentBar() {
      this(ScalingUtil.int_SC(6));
    }

    private PercentBar(int height) {
      this.height = height;
    }

    public void setPercent(double percent) {
      // Only 0 to 100 inclusive is accepted; anything outside throws before state changes, so the
      // previous value is kept.
      if(percent < 0 || percent > 100) {
        throw new IllegalArgumentException(rangeMessage);
      }

      this.percent = percent;
    }

    @Override
    public Dimension getPreferredSize() {
      // Keeps the layout-computed width but fixes the height to the scaled bar height.
      return new Dimension(super.getPreferredSize().width, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;

      Dimension panelSize = getSize();
      g2.setColor(BACKGROUND_COLOR);
      g2.fillRect(0, 0, panelSize.width, panelSize.height);
      g2.setColor(FILL_COLOR);
      // The fill width is truncated. For example, width 200 and percent 37.46 gives 74.92, which
      // is drawn as 74 pixels.
      g2.fillRect(0, 0, (int) (panelSize.width / 100.0 * percent), panelSize.height);
    }
  }
}
