/*
 * Turns a numeric cache lifetime into right-aligned text in a Swing table cell. formatToStr picks
 * the text: null or 0 give the localized emptyValueKey string, and other numbers go through
 * TimeIntervalFormatUtil.formatWithPostfix. The renderer draws that text and dims the cell for
 * null or -1. Both read the array shared through TimeIntervalCellRenderer.getKeys. When that array
 * is null, the renderer raises the WebsiteAuditorStringKey counter, which PercentTableCellRenderer
 * checks.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer;

import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CacheLifetimeRenderer extends DefaultTableCellRenderer {

    /**
     * Built once at class load from the characters decoded below; its text is shown for missing
     * and zero lifetimes.
     */
    private static final StringKey emptyValueKey;

    static {
        // the key is stored XOR-encoded
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 30;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 92;
                    break;
            }
            // Each character is XORed with 65 ^ a mask picked by its position modulo 7, so the
            // seven masks repeat every seven characters.
            chars[index] = (char) (chars[index] ^ (65 ^ mask));
            index++;
        }
        emptyValueKey = new WebsiteAuditorStringKey(new String(chars).intern());
    }

    public static String formatToStr(Object object) {
        WebsiteAuditorStringKey[] keys = TimeIntervalCellRenderer.getKeys();
        // Any non-null value must be a Number, or the cast throws ClassCastException; for example,
        // 0 gives the empty-value text, while 5 is handed to formatWithPostfix.
        return object != null && keys != null ? (0L == ((Number)object).longValue() ? emptyValueKey.getString() : TimeIntervalFormatUtil.formatWithPostfix(((Number)object).longValue())) : emptyValueKey.getString();
    }

    public CacheLifetimeRenderer() {
        super.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        WebsiteAuditorStringKey[] keys = TimeIntervalCellRenderer.getKeys();
        // Only null and -1 dim the cell, and -1 still gets its text from formatWithPostfix.
        boolean enabled = value != null && ((Number) value).longValue() != -1L;
        super.getTableCellRendererComponent(table, formatToStr(value), isSelected, hasFocus, row, column);
        this.setEnabled(enabled);
        // getKeys first runs TimeIntervalCellRenderer's static initializer, which fills the array,
        // so keys is null here only after a call to setKeys(null).
        if (keys == null) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
        // The one renderer instance is returned for every cell, so its enabled flag is set again
        // on each call.
        return this;
    }
}
