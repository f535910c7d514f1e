/*
 * Renders each ranking-keywords filter type as a single label inside a table cell, showing the
 * type's localized text and making it bold when it is the same instance last passed to
 * setSelectedItem. The title handed to the superclass is built in a static initializer, which runs
 * during class initialization, before any instance is constructed.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsFilterType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RankingKeywordsFilterTypeRenderer extends ChooseSettingsTableCellRenderer<RankingKeywordsFilterType> {

    private RankingKeywordsFilterType selectedType;
    private JLabel label;

    public RankingKeywordsFilterTypeRenderer() {
        super("", titleKey);
        
        // A single label is created for each renderer and reused for every cell, so each render
        // call overwrites its text and weight.
        label = new JLabel();
        add(label, cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(RankingKeywordsFilterType value) {
        this.selectedType = value;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the label showing whatever the previously rendered cell set.
        if (value != null) {
            RankingKeywordsFilterType type = (RankingKeywordsFilterType) value;
            label.setText(type.getStringKey().getString());
            // Uses identity comparison, so nothing is bold while no type has been selected.
            FontUtil.setBold(label, selectedType == type);
        }
        return this;
    }
    
    private static final String titleKey;

    static {
        // decodes the obfuscated title key
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 45;
                    break;
                case 4:
                    key = 52;
                    break;
                case 5:
                    key = 64;
                    break;
                default:
                    key = 121;
                    break;
            }
            // Each character is XORed with one of seven keys chosen by its position modulo 7,
            // combined with a fixed constant; applying the same step twice restores the input.
            chars[i] = (char) (chars[i] ^ (45 ^ key));
            i++;
        }
        titleKey = new String(chars).intern();
    }
    
}
