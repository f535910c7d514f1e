/*
 * Renders a section's heading row in a list through the site-audit category renderer. A
 * PageAuditFactorSection is shown by its localized key, and any other value passes through
 * unchanged. The font is two points larger than the inherited one.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.sitescan.views.audit.SiteAuditCategoryCellRenderer;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JList;

/**
 * A section's row heading its categories in the page audit's list: the section's title, larger than a category's.
 */
public class PageAuditSectionCellRenderer extends SiteAuditCategoryCellRenderer {

    public PageAuditSectionCellRenderer() {
        // The inherited font size grows by 2, so for example 12 becomes 14.
        FontUtil.setFontSize(this, getFont().getSize2D() + 2);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object title = value instanceof PageAuditFactorSection ? new WebsiteAuditorStringKey(((PageAuditFactorSection) value).getKey()) : value;
        return super.getListCellRendererComponent(list, title, index, isSelected, cellHasFocus);
    }
}
