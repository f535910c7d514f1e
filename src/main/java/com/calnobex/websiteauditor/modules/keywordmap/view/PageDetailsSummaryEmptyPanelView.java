/*
 * Shows an empty-state panel: a white form with 10-unit padding holding one grey, centred,
 * multi-line HTML label whose text comes from a localized key. The form's two constructor strings
 * and the label key come from a static table that is filled once when the class loads.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

public class PageDetailsSummaryEmptyPanelView extends LocalizedForm {
    private static final String[] STRINGS;

    // The strings are kept XOR-encoded in one packed literal: each part is preceded by its length.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\n';
        int offset = -1;
        while (true) {
            offset++;
            // Stops before substring would throw when the announced length runs past the end of
            // the literal.
            if (offset + partLength > packed.length()) {
                break;
            }
            decoded[count++] = decode(packed.substring(offset, offset + partLength).toCharArray());
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
            } else {
                break;
            }
        }
        STRINGS = decoded;
    }

    /**
     * Flips each character in place with XOR against 123 combined with a key that cycles every 7
     * indices, so index 7 reuses index 0's key. Applying it twice restores the input. Interning
     * lets equal results share one instance.
     */
    private static String decode(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 1;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (123 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public PageDetailsSummaryEmptyPanelView() {
        // Table slots 2 and 0 feed the form, and slot 1 feeds the label below, so the table must
        // hold at least three entries.
        super(STRINGS[2], STRINGS[0], false);
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(10));

        LocalizedMultiLineHtmlLabel label = new LocalizedMultiLineHtmlLabel(new WebsiteAuditorStringKey(STRINGS[1]));
        label.setLooksForeground(Color.GRAY);
        label.setAlignCenter();
        FontUtil.setFontSize(label, ScalingUtil.float_SC(12.0F));

        // The label fills cell (1, 1) of the form's layout, its only component.
        add(label, cc.xy(1, 1));
    }
}
