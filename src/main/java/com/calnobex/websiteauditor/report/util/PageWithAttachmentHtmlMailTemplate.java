/*
 * Writes the report part of an HTML mail that carries the report as an attachment. The static
 * block fills the messageStrings table once, when the class loads. appendReportPart then uses its
 * entries as keys and values of a MailStringKey extension and indents the rendered text into the
 * buffer. Afterwards it may flip the initialized flag of WAPageWidgetVariablesConverter, depending
 * on the counter in WebsiteAuditorStringKey.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.report.util.WithAttachmentHtmlMailTemplate;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageWithAttachmentHtmlMailTemplate extends WithAttachmentHtmlMailTemplate {
  private static final String[] messageStrings;

  protected void appendReportPart(TabbedStringBuffer buffer) {
    boolean initialized = WAPageWidgetVariablesConverter.getInitialized();
    // The nested key built from entry 2 is rendered first and placed between entries 4 and 8 as
    // the value for entry 5. Entry 3 maps to entry 7, and only the outer key's final string
    // reaches the buffer.
    buffer.indent((new MailStringKey(messageStrings[1])).createExtension((new StringKeyStorage.FixedMap()).put(messageStrings[5], messageStrings[4] + (new MailStringKey(messageStrings[2])).createExtension(new StringKeyStorage.Fixed(messageStrings[0], messageStrings[6])).getString() + messageStrings[8]).put(messageStrings[3], messageStrings[7])).getString());
    // The flag becomes the opposite of the value read at method entry, and only when the counter
    // is nonzero.
    if(WebsiteAuditorStringKey.getCounter() != 0) {
      WAPageWidgetVariablesConverter.setInitialized(!initialized);
    }

  }

  static {
    // Decodes the length-prefixed, XOR-encoded message keys of two encoded strings.
    String[] res = new String[9];
    int idx = 0;
    String str = "";
    char segmentLength = 11;
    int key = 76;
    int pos = 0;
    boolean secondPart = false;

    while(true) {
      char[] chA = str.substring(Math.min(pos, str.length()), Math.min(pos + segmentLength, str.length())).toCharArray();
      int a = 0;
      while (a < chA.length) {
        int mask;
        // Masks repeat every seven characters, so index 7 reuses the mask of index 0 and index 8
        // that of index 1.
        switch(a % 7) {
          case 0:
            mask = 72;
            break;
          case 1:
            mask = 29;
            break;
          case 2:
            mask = 92;
            break;
          case 3:
            mask = 113;
            break;
          case 4:
            mask = 78;
            break;
          case 5:
            mask = 7;
            break;
          default:
            mask = 102;
            break;
        }
        chA[a] = (char)(chA[a] ^ (key ^ mask));
        a++;
      }

      res[idx++] = (new String(chA)).intern();
      pos += segmentLength;
      if(pos < str.length()) {
        // The character right after a segment gives the next segment's length, and that prefix
        // character is skipped.
        segmentLength = str.charAt(pos);
        pos++;
        continue;
      }

      if(secondPart) {
        break;
      }

      // The second pass uses a new source, initial length and key, and its results keep filling
      // res after the entries of the first pass.
      str = "";
      segmentLength = 27;
      key = 110;
      pos = 0;
      secondPart = true;
    }

    messageStrings = res;
  }
}
