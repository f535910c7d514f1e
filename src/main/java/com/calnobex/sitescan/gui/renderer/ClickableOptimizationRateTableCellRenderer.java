/*
 * Wraps an OptimizationRateTableCellRenderer in a clickable renderer tied to the given editor,
 * using a 24x24 analyse button icon set.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;

import javax.swing.table.TableCellEditor;

public class ClickableOptimizationRateTableCellRenderer extends ClickableTableCellRenderer {
  public ClickableOptimizationRateTableCellRenderer(TableCellEditor editor) {
    super(new OptimizationRateTableCellRenderer(), editor, SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).buildButtonSet(AppIconStore.ANALYSE), 4);
  }

  /**
   * No value, null included, is reported to the base class as empty.
   */
  protected boolean isValueEmpty(Object value) {
    return false;
  }
}
