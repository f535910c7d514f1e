package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.util.UiUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class URLHomepageCellRenderer$InnerUrlCellRenderer extends DefaultTableCellRenderer {
  private Font linkFont;

  public URLHomepageCellRenderer$InnerUrlCellRenderer() {
    setForeground(UiUtil.getLinkColor());
    setOpaque(false);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    JComponent component = (JComponent) super.getTableCellRendererComponent(table, (String) value, isSelected, hasFocus, row, col);
    if (linkFont == null) {
      linkFont = deriveUnderlinedFont(component.getFont());
    }
    super.setFont(linkFont);
    return component;
  }

  protected Font deriveUnderlinedFont(Font font) {
    Map attributes = new HashMap();
    attributes.put(TextAttribute.UNDERLINE, 1);
    return font.deriveFont(attributes);
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
  }
}
