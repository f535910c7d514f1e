/*
 * Renders each ranking-keywords sorting type as a single reused label in a table cell, with the
 * same localized text and bold-when-selected behaviour as the filter renderer. Unlike that
 * renderer, both superclass arguments come from one packed string. A static initializer splits
 * this string into length-prefixed parts and turns each part back into a key before any instance
 * exists.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RankingKeywordsSortingRenderer extends ChooseSettingsTableCellRenderer<RankingKeywordsSortingType> {

    private RankingKeywordsSortingType selectedType;
    private JLabel label;

    public RankingKeywordsSortingRenderer() {
        // Both arguments are filled during class initialization, which finishes before this
        // constructor can run.
        super(titleKeys[0], titleKeys[1]);

        label = new JLabel();
        add(label, cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(RankingKeywordsSortingType value) {
        this.selectedType = value;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            RankingKeywordsSortingType type = (RankingKeywordsSortingType) value;
            label.setText(type.getStringKey().getString());
            FontUtil.setBold(label, selectedType == type);
        }
        return this;
    }
    
    private static final String[] titleKeys;

    static {
        // decodes the obfuscated title keys; each part is preceded by its length
        String[] keys = new String[2];
        // Counts the parts written so far; keys has room for two, so a third part would throw
        // ArrayIndexOutOfBoundsException.
        int index = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part has a fixed length of 5, and each later part's length is stored in the
        // single character just before it.
        int partLength = 5;
        int position = -1;
        while (true) {
            // Starting at -1 makes the first part begin at 0. After each part, position lands on
            // the next length character and this increment steps past it. For example, the first
            // part spans 0..4, its successor's length is read at 5, and that part starts at 6.
            position++;
            // Stops as soon as the next part would run past the end of the encoded text.
            if (position + partLength > encoded.length()) {
                break;
            }
            char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int length = chars.length;
            int i = 0;
            // A do-while touches chars[0] before checking the length, so a part of length zero
            // would throw.
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 108;
                        break;
                    case 1:
                        key = 16;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 3;
                        break;
                    case 4:
                        key = 25;
                        break;
                    case 5:
                        key = 46;
                        break;
                    default:
                        key = 82;
                        break;
                }
                // Same per-position XOR as the filter renderer, with its own seven-key table and
                // constant.
                chars[i] = (char) (chars[i] ^ (121 ^ key));
                i++;
            } while (i < length);
            keys[index++] = new String(chars).intern();
            // If characters remain after this part, the next one holds the following part's
            // length.
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        titleKeys = keys;
    }
}
