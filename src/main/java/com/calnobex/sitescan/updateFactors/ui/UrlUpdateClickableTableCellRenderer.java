/*
 * Renders a URL cell with two 16x16 buttons on its right side, an update button and an open-URL
 * button, and ties them to the given cell editor. The button labels come from the keys array,
 * which the static block builds once when the class loads. createPairs supplies the label and icon
 * for each button to the superclass constructor.
 */
package com.calnobex.sitescan.updateFactors.ui;

import com.calnobex.commons.gui.ctable.RightMultiButtonTableCellRenderer;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.CellEditor;

public class UrlUpdateClickableTableCellRenderer<T> extends RightMultiButtonTableCellRenderer<URLTableCellRenderer> {

    /**
     * Two label keys filled by the static block: index 1 labels the update button and index 0
     * labels the open-URL button.
     */
    private static final String[] keys;

    // Decodes the packed key strings: each chunk is XOR-ed with a seed and a 7-step mask.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk; each later length is read from the character that follows the
        // previous chunk.
        int chunkLength = 16;
        int position = -1;
        while (true) {
            // Moves past the length character, so each chunk starts one position after it; on the
            // first pass this turns -1 into 0.
            position++;
            char[] chars = packed.substring(position, Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 118;
                        break;
                    default:
                        mask = 9;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (121 ^ mask));
                index++;
            }
            // Each decoded chunk fills the next slot of the two-element array, in the order the
            // chunks appear.
            decoded[count++] = new String(chars).intern();
            // Advances to the character after the chunk. If that position is still inside the
            // packed text, its char value becomes the next chunk's length; otherwise decoding ends
            // and the array is published.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            keys = decoded;
            break;
        }
    }


    public UrlUpdateClickableTableCellRenderer(CellEditor cellEditor) {
        super(new URLTableCellRenderer(), cellEditor, createPairs());
        boolean initialized = UrlUpdateClickableTableCellEditor.isInitialized();
        if(initialized) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    /**
     * The update pair comes first and the open-URL pair second; the update label is a
     * WebsiteAuditorStringKey, while the open-URL label is a CommonsStringKey.
     */
    private static Pair[] createPairs() {
        return new Pair[] {Pair.create(new WebsiteAuditorStringKey(keys[1]),
                new ButtonIconSetSVG(CommonIconStore.UPDATE, IconSize._16x16)),
                Pair.create(new CommonsStringKey(keys[0]),
        new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16))};

    }
}
