/*
 * Renders a PageListFilterType as a text label in a settings-chooser table cell, making the entry
 * bold when it is the same object last passed to setSelectedItem. The static block builds the
 * title string that the constructor passes to the superclass, and the constructor places the label
 * in the first grid cell. The same component is returned for every cell, so each call resets the
 * label's text and weight.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PageListFilterTypeRenderer extends ChooseSettingsTableCellRenderer<PageListFilterType> {

    private JLabel label;
    /**
     * Compared by reference; it stays null until setSelectedItem is called, so until then no entry
     * is bold.
     */
    private PageListFilterType selectedType;

    private static final String title;

    public PageListFilterTypeRenderer() {
        super("", title);

        label = new JLabel();

        add(label, cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(PageListFilterType item) {
        this.selectedType = item;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the label with the text and weight set for the previous cell.
        if (value != null) {
            PageListFilterType currentType = (PageListFilterType) value;

            label.setText(currentType.getStringKey().getString());
            FontUtil.setBold(label, this.selectedType == currentType);
        }

        return this;
    }

    static {
        // Decodes the encoded string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 83;
                    break;
            }
            // The mask is chosen by index modulo 7, so the seven masks repeat; for example, index
            // 8 uses mask 60, and 49 ^ 60 gives 13 as the value XORed into that char.
            chars[index] = (char) (chars[index] ^ (49 ^ mask));
            index++;
        }

        title = new String(chars).intern();
    }
}
