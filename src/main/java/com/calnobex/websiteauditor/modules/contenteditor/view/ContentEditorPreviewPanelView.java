/*
 * A localized form with a white background, a black line border and a single button. The two form
 * arguments and the button label come from a three-entry string table that the static initializer
 * fills once, when the class loads. getButton exposes the button so other code can attach its
 * behavior.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

import javax.swing.JButton;

public class ContentEditorPreviewPanelView extends LocalizedForm {
      private JButton button;
      private static final String[] strings;

      // Decodes the string table used by the constructor.
      static {
            // Three slots, matching indexes 0 to 2 read by the constructor.
            String[] decoded = new String[3];
            int count = 0;
            String encoded = "";
            int encodedLength = ""
                        .length();
            // Length of the first chunk; each later chunk length is read from the character that
            // follows the previous chunk.
            char chunkLength = '\u0015';
            int offset = -1;
            outer: while (true) {
                  offset++;
                  // Both substring bounds are clamped with Math.min, so a chunk never runs past
                  // the end of the source text.
                  char[] chunk = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
                  int chunkSize = chunk.length;
                  int position = 0;
                  int limit = chunkSize;
                  char[] buffer = chunk;
                  int key = 103;
                  int state;
                  // State 0 transforms the character at the current position, and state 1 checks
                  // whether the chunk is finished; the two alternate until the whole chunk is
                  // processed.
                  if (chunkSize == 1) {
                        state = 0;
                  } else {
                        state = 1;
                  }
                  while (true) {
                        if (state == 0) {
                              int currentKey = key;
                              char[] target = buffer;
                              int targetIndex = position;
                              while (true) {
                                    char[] output = target;
                                    int outputIndex = targetIndex;
                                    int outputKey = currentKey;
                                    char ch = target[targetIndex];
                                    int mask;
                                    // The mask cycles through seven values by position, and each
                                    // character is XORed in place with the key combined with that
                                    // mask.
                                    switch (position % 7) {
                                          case 0:
                                                mask = 78;
                                                break;
                                          case 1:
                                                mask = 42;
                                                break;
                                          case 2:
                                                mask = 5;
                                                break;
                                          case 3:
                                                mask = 104;
                                                break;
                                          case 4:
                                                mask = 15;
                                                break;
                                          case 5:
                                                mask = 103;
                                                break;
                                          default:
                                                mask = 6;
                                                break;
                                    }
                                    output[outputIndex] = (char) (ch ^ (outputKey ^ mask));
                                    position++;
                                    // The key is the constant 103 and never zero, so this inner
                                    // loop always exits after one character.
                                    if (key != 0) {
                                          break;
                                    }
                                    currentKey = key;
                                    target = buffer;
                                    targetIndex = key;
                              }
                              state = 1;
                              continue;
                        }
                        int remaining = limit;
                        char[] bufferRef = buffer;
                        int keyRef = key;
                        limit = remaining;
                        // Once position reaches the chunk length, the transformed chunk is
                        // interned and stored in the next table slot.
                        if (remaining <= position) {
                              String value = new String(buffer).intern();
                              int limitRef = limit;
                              decoded[count++] = value;
                              // Skips past the chunk. If text remains, the next character becomes
                              // the new chunk length, and the outer loop's increment then steps
                              // over that length character.
                              if ((offset += chunkLength) < encodedLength) {
                                    chunkLength = encoded.charAt(offset);
                                    break;
                              }
                              // The table is assigned only after the last chunk, so the
                              // constructor sees a complete array.
                              strings = decoded;
                              break outer;
                        }
                        state = 0;
                  }
            }
      }

      public ContentEditorPreviewPanelView() {
            // The table entries are passed in the order 1, then 0.
            super(strings[1], strings[0], false);
            this.setBackground(Color.WHITE);
            this.setBorder(BorderFactory_SC.lineBorder_SC(Color.BLACK));

            this.button = new JButton(strings[2]);

            this.add(this.button, this.cc.xy(2, 2));
      }

      public JButton getButton() {
            return this.button;
      }
}
