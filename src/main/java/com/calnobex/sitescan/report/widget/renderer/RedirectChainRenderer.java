/*
 * Renders redirect-chain cells as integers, replacing two sentinel values with localized messages
 * built from the static STRINGS table. getHTML casts a non-null value to Integer and passes the
 * text from renderedFormat to the default column renderer; null goes straight through.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

public class RedirectChainRenderer extends DefaultColumnRenderer {
  public static final String CYCLIC_KEY;
  public static final String DEPTH_LIMIT_KEY;

  private static final String[] STRINGS;

  // Decodes the string table: each part is prefixed by its length, the second block uses another key.
  static {
    String[] strings = new String[8];
    int count = 0;
    String data = "";
    int partLength = 55;
    int key = 48;
    boolean lastBlock = false;
    int pos = -1;
    while (true) {
      pos++;
      // Math.min clamps both ends, so a part running past the data yields a shorter or empty
      // string instead of throwing.
      strings[count++] = decode(data.substring(Math.min(pos, data.length()), Math.min(pos + partLength, data.length())), key);
      pos += partLength;
      if (pos < data.length()) {
        partLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      partLength = 55;
      key = 93;
      lastBlock = true;
      pos = -1;
    }
    STRINGS = strings;
    // The public keys come from fixed slots 0 and 5, so table order must not change.
    DEPTH_LIMIT_KEY = STRINGS[0];
    CYCLIC_KEY = STRINGS[5];
  }

  /**
   * Uses the same XOR scheme with its own masks; for key 48 at index 3 the mask is 102, so chars
   * flip by 86. An empty part stays empty because the loop condition is checked first.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 114;
          break;
        case 1:
          mask = 41;
          break;
        case 2:
          mask = 88;
          break;
        case 3:
          mask = 102;
          break;
        case 4:
          mask = 18;
          break;
        case 5:
          mask = 117;
          break;
        default:
          mask = 23;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    return new String(chars).intern();
  }

  public RedirectChainRenderer(DataFormatter formatter) {
    super(formatter);
  }

  @Override
  public String getHTML(Object object, int row, int column) {
    if(object != null) {
      return super.getHTML(renderedFormat((Integer) object), row, column);
    } else {
      return super.getHTML(null, row, column);
    }
  }

  public String renderedFormat(Integer i) {
    // Switching on the Integer unboxes it. The cases are Integer.MIN_VALUE + 1 and + 2; each wraps
    // a localized app string between two table fragments, and any other value, such as 5, goes to
    // formatter.format.
    switch(i) {
      case -2147483647:
        return new StringBuilder().append(STRINGS[1]).append(getFormatter().getLocalizer().getAppString(STRINGS[3])).append(STRINGS[4]).toString();
      case -2147483646:
        return new StringBuilder().append(STRINGS[7]).append(getFormatter().getLocalizer().getAppString(STRINGS[6])).append(STRINGS[2]).toString();
      default:
        return getFormatter().format(i);
    }
  }
}
