/*
 * Renders each filter of the choose-filter list as one padded label and bolds the filter passed to
 * setSelectedItem. The one component is reused for every cell, so each call resets the text and
 * weight, and the background follows the table's selection colours.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListFilterType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/** The keyword list's filters in the choose-filter list, the one in force in bold. */
public class KeywordListFilterTypeRenderer extends ChooseSettingsTableCellRenderer<KeywordListFilterType> {
    private final JLabel label = new JLabel();
    /**
     * Null until setSelectedItem is called; while null, nothing is bold.
     */
    private KeywordListFilterType selectedType;

    public KeywordListFilterTypeRenderer() {
        // 4 dialog units of padding on each side of a growing middle column for the label.
        super("4dlu, pref:grow, 4dlu", "fill:pref:grow");
        add(label, cc.xy(2, 1));
    }

    @Override
    public void setSelectedItem(KeywordListFilterType item) {
        this.selectedType = item;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // With a null value the label keeps the previous cell's text; only the background changes.
        if (value != null) {
            KeywordListFilterType type = (KeywordListFilterType) value;
            label.setText(type.getStringKey().getString());
            // Reference comparison: only the very object passed to setSelectedItem is bold.
            FontUtil.setBold(label, selectedType == type);
        }
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
