/*
 * Renders a factor category row in the audit factors table as one bold label holding the
 * category's localized name, and makes the row taller to fit it. The static block unpacks two
 * strings from one packed string. The constructor passes them to the form with index 1 first. The
 * same form is returned for every cell, so each call overwrites the label's text.
 */
package com.calnobex.sitescan.modules.siteaudit.recomendation.views;

import com.calnobex.auditcommon.data.audit.AuditFactorCategory;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SiteAuditCategoryCellRenderer extends LocalizedForm implements TableCellRenderer {

    /**
     * Filled once by the static block below; holds two entries.
     */
    private final static String[] localizationKeys;
    private JLabel label;

    static {
        // each packed entry after the first is preceded by a char holding its length
        String packed = "";
        // The first entry is 19 chars long. After it, each entry's length is read from the char
        // just before it, and the loop stops once the position reaches the end of the packed
        // string.
        String[] decoded = new String[2];
        int count = 0;
        int length = 19;
        int position = 0;
        while (true) {
            char[] chars = packed.substring(position, Math.min(position + length, packed.length())).toCharArray();
            int j = 0;
            while (j < chars.length) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 106;
                        break;
                    case 1:
                        mask = 38;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 104;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                // Each char is XORed with 27 XOR a mask chosen by its index within the entry
                // modulo 7, so the mask cycle restarts for each entry.
                chars[j] = (char) (chars[j] ^ (27 ^ mask));
                j++;
            }
            decoded[count++] = new String(chars).intern();
            position += length;
            if (position >= packed.length()) {
                break;
            }
            length = packed.charAt(position);
            position++;
        }
        localizationKeys = decoded;
    }

    public SiteAuditCategoryCellRenderer() {
        super(localizationKeys[1], localizationKeys[0], false);
        // Padding of 10 on top and 15 left and right, none below.
        setBorder(BorderFactory_SC.emptyBorder_SC(10, 15, 0, 15));
        label = new JLabel();
        FontUtil.setFontSize(label, ScalingUtil.float_SC(14.0F));
        FontUtil.setBold(label);
        add(label, cc.xy(1, 1));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the previous label text, since the same form renders every cell.
        if (value != null) {
            StringKey key = toStringKey((AuditFactorCategory) value);
            label.setText(key.getString());
            // Only a differing height is set, because setRowHeight makes the table resize and
            // repaint; setting it on every paint would keep triggering repaints.
            if (table.getRowHeight(row) != AuditFactorsTable.CATEGORY_ROW_HEIGHT) {
                table.setRowHeight(row, AuditFactorsTable.CATEGORY_ROW_HEIGHT);
            }
        }
        return this;
    }

    private StringKey toStringKey(AuditFactorCategory category) {
        // The category's key becomes a localization key read at render time, so a language change
        // shows at the next paint.
        return new WebsiteAuditorStringKey(category.getKey());
    }
}
