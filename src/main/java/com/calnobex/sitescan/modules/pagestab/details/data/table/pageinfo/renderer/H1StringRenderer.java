/*
 * Shows an H1 value in a Swing table cell as left-aligned text, turning null, sentinel and empty
 * values into localized placeholders that are greyed out. A private formatter maps each value to a
 * pair of text and enabled flag, and the renderer applies both. Two static helpers return the same
 * text or flag, so other code can match what the table shows.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.pageinfo.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.jetbrains.annotations.NotNull;

public class H1StringRenderer extends DefaultTableCellRenderer {
    /**
     * When true, not-found and empty values show as blank text instead of the localized "not
     * found" label.
     */
    private boolean notFoundEmpty;
    /**
     * When true, a null value shows as blank text instead of the "not yet checked" label.
     */
    private boolean notCheckedEmpty;

    public H1StringRenderer(boolean notFoundEmpty, boolean notCheckedEmpty) {
        this.notFoundEmpty = notFoundEmpty;
        this.notCheckedEmpty = notCheckedEmpty;
        this.setHorizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object h1, boolean isSelected, boolean hasFocus, int row, int column) {
        String dataString = StructuredDataMarkupCellRenderer.getRenderMarker();
        Pair<String, Boolean> formatValue = formatValue(h1, notFoundEmpty, notCheckedEmpty);
        // The superclass returns this renderer as the component, so disabling it greys the
        // placeholder text.
        this.setEnabled(formatValue.getB());
        Component component = super.getTableCellRendererComponent(table, formatValue.getA(), isSelected, hasFocus, row, column);
        // The shared flag in WebsiteAuditorStringKey is incremented once per rendered cell, but
        // only when the render marker is present.
        if (dataString != null) {
            int flag = WebsiteAuditorStringKey.getFlag();
            flag++;
            WebsiteAuditorStringKey.setFlag(flag);
        }

        return component;
    }

    @NotNull
    private static Pair<String, Boolean> formatValue(Object h1, boolean notFoundEmpty, boolean notCheckedEmpty) {

        String dataString = StructuredDataMarkupCellRenderer.getRenderMarker();

        boolean enabled;
        String string;

        if (h1 == null) {
            enabled = false;
            string = notCheckedEmpty ? "" : LocalizedStringUtil.NOT_YET_CHECKED.getString();
            // Each placeholder branch returns early only when the render marker is null; otherwise
            // the later checks run as well.
            if (dataString == null) {
                return Pair.create(string, enabled);
            }
        }

        if (h1.equals(IFactorParser.NA_DATA)) {
            enabled = false;
            string = LocalizedStringUtil.NA_STRING.getString();
            if (dataString == null) {
                return Pair.create(string, enabled);
            }
        }

        if (h1.equals(IFactorParser.NOT_FOUND)) {
            enabled = false;
            string = notFoundEmpty ? "" : LocalizedStringUtil.NOT_FOUND_STRING.getString();
            if (dataString == null) {
                return Pair.create(string, enabled);
            }
        }

        enabled = true;

        string = String.valueOf(h1);
        // An empty string matches none of the sentinels, so it reaches here and gets the disabled
        // not-found placeholder.
        if (string.isEmpty()) {
            enabled = false;
            string = notFoundEmpty ? "" : LocalizedStringUtil.NOT_FOUND_STRING.getString();
        }

        return Pair.create(string, enabled);
    }

    /**
     * Lets code outside the table work out the same greyed state for a value; for example,
     * NOT_FOUND gives false.
     */
    public static boolean getEnabled(String h1, boolean notFoundEmpty, boolean notCheckedEmpty) {
        return formatValue(h1, notFoundEmpty, notCheckedEmpty).getB();
    }

    public static String getString(String h1, boolean notFoundEmpty, boolean notCheckedEmpty) {
        return formatValue(h1, notFoundEmpty, notCheckedEmpty).getA();
    }
}
