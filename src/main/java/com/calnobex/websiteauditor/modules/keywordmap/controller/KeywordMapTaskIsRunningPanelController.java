/*
 * Supplies the keyword map's task-is-running panel, a TaskIsRunningPanelView built from two string
 * keys decoded by the static initializer at class load.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class KeywordMapTaskIsRunningPanelController extends TaskIsRunningPanelController {
  private static final String[] labels;

  // decodes the string keys: each chunk is XOR-ed with a rotating key
  static {
      // The layout matches the other panel's decoder, but the first length and the seven-entry
      // mask table differ. chunkSize '#' is 35, so the first chunk spans offsets 0 to 34, the
      // length char sits at 35 and the next chunk begins at 36. Each char is XORed with the mask
      // for its index mod 7. Decoding ends when a chunk would overrun the input or no length char
      // follows.
      String[] result = new String[2];
      int resultIndex = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char chunkSize = '#';
      int offset = -1;
      while (true) {
          offset++;
          if (offset + chunkSize > encoded.length()) {
              labels = result;
              break;
          }
          char[] chunk = encoded.substring(offset, offset + chunkSize).toCharArray();

          int j = 0;
          while (j < chunk.length) {
              int mask = switch (j % 7) {
                  case 0 -> 86 ^ 107;
                  case 1 -> 86 ^ 37;
                  case 2 -> 86 ^ 45;
                  case 3 -> 86 ^ 42;
                  case 4 -> 86 ^ 82;
                  case 5 -> 86 ^ 31;
                  default -> 86 ^ 1;
              };
              chunk[j] = (char) (chunk[j] ^ mask);
              j++;
          }

          String value = new String(chunk).intern();
          // resultIndex moves by one per decoded chunk. The array has two slots, matching the two
          // keys read in buildRunningView.
          result[resultIndex++] = value;
          offset += chunkSize;
          if (offset < encodedLength) {
              chunkSize = encoded.charAt(offset);
          } else {
              labels = result;
              break;
          }
      }
  }


    protected TaskIsRunningPanelView buildRunningView() {
        // Uses only entries 0 and 1. An entry the loop never reached is null.
        String[] labels = KeywordMapTaskIsRunningPanelController.labels;
        return new TaskIsRunningPanelView(new WebsiteAuditorStringKey(labels[0]), new WebsiteAuditorStringKey(labels[1]));
    }

    protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
        // Builds a new view on each call.
        return this.buildRunningView();
    }
}
