/*
 * Builds a summary widget panel with a title, a bold label, a vertically scrolling list and a
 * checkbox. Callers read and set the checkbox through isHideCorrect and setHideCorrect. Its labels
 * and keys come from a static array that the static initializer fills once with a chunked XOR
 * pass. buildLayout also advances a static counter when the key state flag is zero.
 */
package com.calnobex.sitescan.report.views;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JScrollPane;

public class SiteAuditSummaryWidgetPanelView extends SiteAuditWidgetPanelView {
    private LocalizedCheckBox hideCorrectCheckBox;
    private static int decodeState;

    /**
     * strings3 is already filled here, because the static initializer runs before any instance is
     * created.
     */
    public SiteAuditSummaryWidgetPanelView() {
        super(strings3[4], strings3[2]);
    }

    @Override
    protected void buildLayout() {
        // The checkbox must exist before it is added below and before isHideCorrect or
        // setHideCorrect runs, or those methods throw NullPointerException.
        hideCorrectCheckBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey(strings3[3]), strings3[0]);

        // Rows 1, 5 and 7 span five columns from column 1, while the label sits alone at column 1,
        // row 3.
        builder.add(createTitlePanel(), cc.xyw(1, 1, 5));
        int fallbackCode = getFallbackCode();
        builder.add(ComponentFactory.boldLabel(strings3[1]), cc.xy(1, 3));
        builder.add(new JScrollPane(createList(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), cc.xyw(1, 5, 5));
        builder.add(hideCorrectCheckBox, cc.xyw(1, 7, 5));
        // When the flag is zero, the static counter advances by one for each layout build, for
        // example from 0 to 1.
        if (WebsiteAuditorStringKey.getStateFlag() == 0) {
            fallbackCode++;
            setDecodeState(fallbackCode);
        }
    }

    private static int getFallbackCode() {
        return decodeState;
    }

    private static void setDecodeState(int state) {
        decodeState = state;
    }

    public boolean isHideCorrect() {
        return hideCorrectCheckBox.isSelected();
    }

    public void setHideCorrect(boolean selected) {
        hideCorrectCheckBox.setSelected(selected);
    }

    private static final String[] strings3;
    static {
        String[] strings = new String[5];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Each chunk's length is a character read as its char code. The first length comes from
        // here and each later one from the character just after the previous chunk.
        char chunkSize = '"';
        int key = 49;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            if (pos + chunkSize > encodedLength) {
                break;
            }
            char[] chars = encoded.substring(pos, pos + chunkSize).toCharArray();
            int n = chars.length;
            int j = 0;
            // the first character is decoded before the length is checked
            do {
                // The mask cycles through seven constants by position within the chunk and is
                // XORed with the current key.
                int mask = j % 7 == 0 ? 80 : j % 7 == 1 ? 36 : j % 7 == 2 ? 54 : j % 7 == 3 ? 60 : j % 7 == 4 ? 97 : j % 7 == 5 ? 94 : 67;
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (n > j);
            strings[index++] = new String(chars).intern();
            // The loop moves past the chunk, and if input remains, the next character gives the
            // next chunk's length.
            if ((pos += chunkSize) < encodedLength) {
                chunkSize = encoded.charAt(pos);
                continue;
            }
            // After the second source is consumed, the loop ends. Otherwise it restarts on the
            // second source with a new first length and key.
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkSize = '+';
            key = 12;
            lastPart = true;
            pos = -1;
        }
        strings3 = strings;
    }
}
