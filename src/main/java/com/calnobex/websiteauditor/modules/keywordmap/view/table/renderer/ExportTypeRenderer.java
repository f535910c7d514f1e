/*
 * Renders a KeywordMapExportType cell as a label placed inside a settings-chooser panel. The label
 * text is the type's string key, extended with a fixed entry from the class's string table. That
 * table is filled once by the static initializer, before the constructor reads entries 1 and 2 for
 * the superclass.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ExportTypeRenderer extends ChooseSettingsTableCellRenderer<KeywordMapExportType> {
    /**
     * The string table is filled once in the static block; entries 0 to 2 are read by the
     * constructor and by the cell rendering.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkSize = 5;
        int pos = -1;
        while (true) {
            ++pos;
            if (pos + chunkSize > encoded.length()) {
                strings = decoded;
                break;
            }
            char[] chars = encoded.substring(pos, pos + chunkSize).toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 2;
                }

                // Each character is XORed with 43 combined with a mask that repeats every seven
                // positions within the chunk.
                chars[charIndex] = (char) (chars[charIndex] ^ (43 ^ mask));
                ++charIndex;
            }

            decoded[index++] = new String(chars).intern();
            pos += chunkSize;
            if (pos < encodedLength) {
                // The character right after each chunk gives the length of the next chunk;
                // decoding stops when no full chunk remains.
                chunkSize = encoded.charAt(pos);
                continue;
            }
            strings = decoded;
            break;
        }
    }


    private JLabel label;

    public ExportTypeRenderer() {
        // The superclass receives two entries from the string table; the label is added after that
        // constructor has built the panel.
        super(strings[2], strings[1]);
        label = new JLabel();
        // The label occupies column 1, row 1 of the panel's grid.
        add(label, cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(KeywordMapExportType value) {

    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the previous text in place, because the same label is reused for
        // every cell.
        if (value != null) {
            KeywordMapExportType type = (KeywordMapExportType) value;
            // The visible text is the export type's key extended with table entry 0 and then
            // resolved to a string.
            label.setText(type.getStringKey().createExtension(strings[0]).getString());
        }
        // The whole panel is returned, not only the label, so the superclass layout is kept.
        return this;
    }
}
