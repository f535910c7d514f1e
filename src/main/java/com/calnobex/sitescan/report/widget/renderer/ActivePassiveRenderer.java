/*
 * Renders a Pair of integers as two labelled rows through TwoRowsIntRenderer. The first row takes
 * the pair's first value and the second row takes its second. Labels come from a four-entry string
 * table built once in the static initializer. Entries 0 and 1 are also exposed as ACTIVE_COUNTER
 * and PASSIVE_COUNTER, and entries 3 and 2 label the first and second rows.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.Pair;

public class ActivePassiveRenderer extends TwoRowsIntRenderer<Pair<Integer, Integer>> {

    public static final String ACTIVE_COUNTER;
    public static final String PASSIVE_COUNTER;
    private static final String[] labels;
    static {
        // Decodes the string table from its encoded form
        String[] stringTable = new String[4];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        int partLength = '&';
        int position = -1;
        int key = 99;
        boolean lastPart = false;
        while (true) {
            position++;
            // position moves past the previous length char, or from -1 to 0 at the start of a
            // pass, so each segment begins right after its length. The initial partLength gives
            // the first segment's size.
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int charIndex = 0;
            // The do-while writes chars[0] before testing the length, so every segment must hold
            // at least one char.
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 64;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                // Each char is XORed with key ^ mask, and the mask cycles through seven values by
                // charIndex % 7.
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            // Across both passes there must be at most four segments, or index runs past the
            // table.
            stringTable[index++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Once the first data string is used up, a second pass starts with its own data,
            // length and key. lastPart limits this to exactly one extra pass.
            data = "";
            dataLength = "".length();
            partLength = '\'';
            position = -1;
            key = 95;
            lastPart = true;
        }
        labels = stringTable;
        PASSIVE_COUNTER = labels[1];
        ACTIVE_COUNTER = labels[0];
    }

    @Override
    protected String getFirstRowLabel() {
        return ActivePassiveRenderer.labels[3];
    }

    @Override
    protected String getSecondRowLabel() {
        return ActivePassiveRenderer.labels[2];
    }

    @Override
    protected int getFirstRowValue(Pair<Integer, Integer> item) {
        // Unboxes the pair's Integer, so a null component throws NullPointerException.
        return item.getA();
    }

    @Override
    protected int getSecondRowValue(Pair<Integer, Integer> item) {
        return item.getB();
    }

    public ActivePassiveRenderer(DataFormatter formatter) {
        super(formatter);
    }
}
