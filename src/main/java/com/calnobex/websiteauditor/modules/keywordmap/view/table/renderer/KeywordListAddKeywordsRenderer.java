/*
 * Renders each entry of the add-keywords choose list as one padded label and bolds the entry that
 * was passed to setSelectedItem. The same component is reused for every cell, so each call resets
 * the label's text and weight, and the background follows the table's selection colours.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListAddKeywordsType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/** The ways to add keywords to the keyword map in the choose list. */
public class KeywordListAddKeywordsRenderer extends ChooseSettingsTableCellRenderer<KeywordListAddKeywordsType> {
    private final JLabel label = new JLabel();
    /**
     * Null until setSelectedItem is called; while null, no entry is bold.
     */
    private KeywordListAddKeywordsType selectedType;

    public KeywordListAddKeywordsRenderer() {
        // 4 dialog units of padding on each side of a growing middle column that holds the label.
        super("4dlu, pref:grow, 4dlu", "fill:pref:grow");
        add(label, cc.xy(2, 1));
    }

    @Override
    public void setSelectedItem(KeywordListAddKeywordsType item) {
        this.selectedType = item;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the label as the previous cell set it; only the background is
        // updated.
        if (value != null) {
            KeywordListAddKeywordsType type = (KeywordListAddKeywordsType) value;
            label.setText(type.getStringKey().getString());
            // Compared by reference, so only the same object as the chosen one is bold.
            FontUtil.setBold(label, selectedType == type);
        }
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
