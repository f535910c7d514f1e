/*
 * Table cell editor that reuses the shared upgrade-version editor, passing it the provider finder
 * and a fixed localization key rebuilt once when the class loads.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.UpgradeVersionTableCellEditor;
import com.calnobex.commons.mvc.controllers.ProviderFinder;

public class UpgradePagesVersionTableCellEditor extends UpgradeVersionTableCellEditor {
  private static final String VERSION_KEY;

  // the key text is stored XOR-encoded and decoded once at class load
  static {
    char[] chars = "".toCharArray();
    // Each character is XORed with a mask chosen by its index modulo 5.
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 9;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 45;
          break;
        case 3:
          mask = 8;
          break;
        default:
          mask = 22;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    VERSION_KEY = new String(chars).intern();
  }

  public UpgradePagesVersionTableCellEditor(ProviderFinder providerFinder) {
    // The superclass receives the decoded key string.
    super(providerFinder, VERSION_KEY);
  }

}
