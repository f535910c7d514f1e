/*
 * Renders an optimization rate held as a Double: the text comes from format and the color from
 * OptimizationRateViewSettings. Null and -1.0 both mean no rate, giving N/A text and a disabled
 * cell.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.gui.OptimizationRateViewSettings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class OptimizationRateTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
   public OptimizationRateTableCellRenderer() {
      super(4, 2, 0, 33, 100, true);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // Non-null values must be Double, else ClassCastException; -1.0 is compared after unboxing.
      this.setEnabled(value != null && (Double)value != -1.0D);
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   }

   protected Color getColor(Object value) {
      // Null maps to gray, while -1.0 still goes to OptimizationRateViewSettings.getColor.
      return (Color)(value == null ? OptimizationRateViewSettings.COLOR_GRAY : (Color)OptimizationRateViewSettings.getColor((Double)value).getB());
   }

   protected String formatValue(Object value) {
      return format((Double)value);
   }

   public static String format(Double value) {
      // The null check comes first, so null never unboxes; format(null) and format(-1.0) both
      // return the N/A string.
      return value != null && value != -1.0D ? FormatUtil.NUMBER_PERCENT_0_0_DOT_FORMAT.format(value) : LocalizedStringUtil.NA_STRING.getString();
   }
}
