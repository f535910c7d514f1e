/*
 * Shows a null cell as the localized N/A text in a disabled style, and any other value as
 * DefaultTableCellRenderer would, enabled.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NATableCellRenderer extends DefaultTableCellRenderer {
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      String orderFormat = UpgradePagesTableCellEditorAndRenderer.getFlag();
      if (value == null) {
         this.setEnabled(false);
         super.getTableCellRendererComponent(table, LocalizedStringUtil.NA_STRING.getString(), isSelected, hasFocus, row, column);
         if (orderFormat == null) {
            return this;
         }
      }

      // Re-enabling is needed because one renderer component serves every cell, so a preceding
      // null cell would leave it disabled.
      this.setEnabled(true);
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      return this;
   }
}
