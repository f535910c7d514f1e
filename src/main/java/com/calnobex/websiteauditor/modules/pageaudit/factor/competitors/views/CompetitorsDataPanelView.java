/*
 * Builds the panel that holds the competitors data table. The table sits in a scroll pane with a
 * downward shadow border, and its popup menu gets a copy-table item. Both the scroll pane's layout
 * constraint and the menu item's string argument come from the static strings array. The static
 * initializer fills that array before any constructor runs.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views;

import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class CompetitorsDataPanelView extends LocalizedPanel {
  private CompetitorsDataTable tbl;
  private static final String[] strings;

  public CompetitorsDataPanelView(Controller controller) {
    super(new BorderLayout());
    tbl = new CompetitorsDataTable(controller);
    JScrollPane sp = new JScrollPane(tbl);
    sp.setBorder(BorderUtil.shadowBorderDown());
    add(sp, strings[1]);
    JPopupMenu pm = tbl.addPopup2Table();
    pm.add(new CopyTableMenuItem(controller, tbl, pm, false, strings[0]));
  }

  public CompetitorsDataTable getCompetitorsDataTable() {
    return tbl;
  }

  // Decodes the view's strings: each chunk is XOR-ed with a 7-byte key combined with 111
  static {
    String[] decoded = new String[2];
    int i = 0;
    String s1 = "";
    int length = s1.length();
    // The first chunk is 16 characters long; each later chunk's length is read from the character
    // just after the previous chunk.
    char chunkLength = 16;
    int offset = -1;
    while (offset + 1 < s1.length()) {
      offset++;
      char[] chars = s1.substring(offset, offset + chunkLength).toCharArray();
      int j = 0;
      do {
        int key;
        // The key value cycles with the position inside the chunk, j modulo 7, and starts over at
        // each chunk.
        switch (j % 7) {
          case 0: {
            key = 126;
            break;
          }
          case 1: {
            key = 8;
            break;
          }
          case 2: {
            key = 51;
            break;
          }
          case 3: {
            key = 46;
            break;
          }
          case 4: {
            key = 87;
            break;
          }
          case 5: {
            key = 48;
            break;
          }
          default: {
            key = 55;
            break;
          }
        }
        chars[j] = (char)(chars[j] ^ (111 ^ key));
        j++;
      } while (j < chars.length);
      // Each chunk yields one interned entry, stored in order, so the input may hold at most as
      // many chunks as the array has slots.
      decoded[i++] = new String(chars).intern();
      if ((offset += chunkLength) >= length) {
        break;
      }
      chunkLength = s1.charAt(offset);
    }
    strings = decoded;
  }
}
