/*
 * Renders group heading rows with one shared opaque label in bold, on a light grey background with
 * 8 px side padding. The text comes from the category's key for an AuditFactorCategory, from
 * getString for a StringKey, from toString otherwise, and is empty for null. Selection and focus
 * are ignored, so a heading looks the same in every state.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.auditcommon.data.audit.AuditFactorCategory;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A category's row heading its factors in an audit's list: the category's name in bold.
 */
public class SiteAuditCategoryCellRenderer extends JLabel implements ListCellRenderer<Object> {

    public SiteAuditCategoryCellRenderer() {
        setOpaque(true);
        setBackground(new Color(0xF2F2F2));
        setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
        FontUtil.setBold(this);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String text;
        if (value instanceof AuditFactorCategory) {
            // The category's key is wrapped in a WebsiteAuditorStringKey so the heading is shown
            // localised.
            text = new WebsiteAuditorStringKey(((AuditFactorCategory) value).getKey()).getString();
        } else {
            text = value instanceof StringKey ? ((StringKey) value).getString() : value != null ? value.toString() : "";
        }
        // getString or toString may return null, and that shows as an empty label.
        setText(text != null ? text : "");
        return this;
    }
}
