package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.google.common.base.Predicate;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class URLHomepageCellRenderer$HomepageCellRenderer extends DefaultTableCellRenderer {
  private static final String HOMEPAGE_KEY;

  // the key text is stored XOR-encoded and decoded once at class load
  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 5;
          break;
        case 1:
          mask = 114;
          break;
        case 2:
          mask = 78;
          break;
        case 3:
          mask = 29;
          break;
        default:
          mask = 43;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    HOMEPAGE_KEY = new String(chars).intern();
  }

  private StringKey stringKey;
  private Predicate<Integer> predicate;

  public URLHomepageCellRenderer$HomepageCellRenderer(Predicate<Integer> predicate) {
    stringKey = new CommonsStringKey(HOMEPAGE_KEY);
    this.predicate = predicate;
    setForeground(UiUtil.TEXT_COLOR);
    setOpaque(false);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    String modifiedValue = predicate.apply(row) ? stringKey.getString() : null;
    return super.getTableCellRendererComponent(table, modifiedValue, isSelected, hasFocus, row, col);
  }
}
