/*
 * Writes the report part of an HTML mail that links to a shared report. The static block fills the
 * messageStrings table once, when the class loads. appendReportPart renders a MailStringKey
 * extension whose keys and values are taken from that table and indents the result into the
 * buffer. When the converter's initialized flag was false, it also resets the
 * WebsiteAuditorStringKey counter from the counter base.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.report.util.WithShareLinkHtmlMailTemplate;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageWithShareLinkHtmlMailTemplate extends WithShareLinkHtmlMailTemplate {
  private static final String[] messageStrings;

  protected void appendReportPart(TabbedStringBuffer buffer) {
    boolean uninitialized = WAPageWidgetVariablesConverter.isUninitialized();
    // The inner key built from entry 6 is rendered first and wrapped by entries 7 and 0 as the
    // value for entry 2. Entry 1 maps to entry 5, and only the outer key's string is indented.
    buffer.indent((new MailStringKey(messageStrings[8])).createExtension((new StringKeyStorage.FixedMap()).put(messageStrings[2], messageStrings[7] + (new MailStringKey(messageStrings[6])).createExtension(new StringKeyStorage.Fixed(messageStrings[3], messageStrings[4])).getString() + messageStrings[0]).put(messageStrings[1], messageStrings[5])).getString());
    // The flag is read before rendering, so the counter becomes counter base plus one only if it
    // was false at entry.
    if(uninitialized) {
      WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounterBase() + 1);
    }

  }

  static {
    // Decodes the length-prefixed, XOR-encoded message keys of two encoded strings.
    String[] res = new String[9];
    int idx = 0;
    String str = "";
    char segmentLength = 9;
    int key = 7;
    int pos = 0;
    boolean secondPart = false;

    while(true) {
      char[] chA = str.substring(Math.min(pos, str.length()), Math.min(pos + segmentLength, str.length())).toCharArray();
      int a = 0;
      while (a < chA.length) {
        int mask;
        // Masks cycle with period seven, so index 7 reuses the mask of index 0 and index 8 that of
        // index 1.
        switch(a % 7) {
          case 0:
            mask = 23;
            break;
          case 1:
            mask = 69;
            break;
          case 2:
            mask = 32;
            break;
          case 3:
            mask = 116;
            break;
          case 4:
            mask = 44;
            break;
          case 5:
            mask = 76;
            break;
          default:
            mask = 122;
            break;
        }
        chA[a] = (char)(chA[a] ^ (key ^ mask));
        a++;
      }

      res[idx++] = (new String(chA)).intern();
      pos += segmentLength;
      if(pos < str.length()) {
        // Each segment is followed by one character giving the next segment's length, and that
        // prefix character is skipped.
        segmentLength = str.charAt(pos);
        pos++;
        continue;
      }

      if(secondPart) {
        break;
      }

      // The second pass uses a new source, initial length and key, and appends after the entries
      // of the first pass.
      str = "";
      segmentLength = 8;
      key = 91;
      pos = 0;
      secondPart = true;
    }

    messageStrings = res;
  }
}
