package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class MappedKeywordsSortingRenderer extends ChooseSettingsTableCellRenderer<MappedKeywordsSortingType> {
    private MappedKeywordsSortingType selectedType;
    private JLabel label;
    private static final String[] strings;

    public MappedKeywordsSortingRenderer() {
        super(strings[1],strings[0]);
        label = new JLabel();
        add(label, cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(MappedKeywordsSortingType item) {
        this.selectedType = item;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            MappedKeywordsSortingType currentType = (MappedKeywordsSortingType) value;
            label.setText(currentType.getStringKey().getString());
            FontUtil.setBold(label, this.selectedType == currentType);
        }

        return this;
    }

    static {
        // Decodes the string table from length-prefixed encoded chunks
        String[] decoded = new String[2];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;

        while (true) {
            position++;
            if (position + chunkLength > data.length()) {
                break;
            }
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 70;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (112 ^ mask));
                index++;
            }

            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            break;
        }

        strings = decoded;
    }
}
