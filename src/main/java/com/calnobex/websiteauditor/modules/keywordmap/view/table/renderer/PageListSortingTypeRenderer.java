/*
 * A Swing table cell renderer that shows a PageListSortingType as its localized text in a single
 * label, and bolds the entry that matches the item last passed to setSelectedItem. The selection
 * has to be set before rendering, because each call to getTableCellRendererComponent compares the
 * cell value with it. The arguments to the superclass constructor come from a static string table
 * that is filled when the class loads.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PageListSortingTypeRenderer extends ChooseSettingsTableCellRenderer<PageListSortingType> {

    /**
     * Compared by reference with each rendered value; while it is null, no entry is bold.
     */
    private PageListSortingType selectedItem;
    private JLabel label;

    public PageListSortingTypeRenderer() {
        super(strings[1], strings[0]);
        // This one label is reused for every cell, so each render call overwrites its text and
        // weight.
        add(label = new JLabel(), cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(PageListSortingType selected) {
        selectedItem = selected;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the label exactly as the previous cell left it.
        if (value != null) {
            PageListSortingType type = (PageListSortingType) value;
            label.setText(type.getStringKey().getString());
            FontUtil.setBold(label, selectedItem == type);
        }
        // Returns the renderer panel rather than the label, so the panel is painted with the label
        // inside it.
        return this;
    }

    private static final String[] strings;

    // Decodes the string table: segments of the encoded data are XOR-ed with a position-dependent mask.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first segment is five characters long; each later length is read from the character
        // just after the previous segment.
        int segmentLength = 5;
        int position = -1;
        while (true) {
            if (position + 1 + segmentLength > encoded.length()) {
                break;
            }
            char[] chars = encoded.substring(++position, position + segmentLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                // Each character is XOR-ed with a fixed constant and with mask(index), and the
                // index restarts at zero for every segment.
                chars[index] ^= 29 ^ mask(index);
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) >= encodedLength) {
                break;
            }
            segmentLength = encoded.charAt(position);
        }
        strings = decoded;
    }

    /**
     * The result depends only on index modulo 7, so the mask repeats every seven characters.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 44;
            case 1:
                return 37;
            case 2:
                return 67;
            case 3:
                return 105;
            case 4:
                return 81;
            case 5:
                return 86;
            default:
                return 69;
        }
    }
}
