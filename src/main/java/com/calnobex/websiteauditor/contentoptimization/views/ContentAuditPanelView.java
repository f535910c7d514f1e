/*
 * Shows the page's content factors grouped by category in a scrolling group list, under a header
 * row with the optimization rate as a bold label carrying a colored square icon. The panel fills
 * in no values itself. Callers get the list, the icon and the label through the getters and set
 * the groups, the icon's color and the rate text on them. The header sits in NORTH, so it stays in
 * place while the list scrolls in CENTER.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.GroupList;
import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.sitescan.views.audit.SiteAuditCategoryCellRenderer;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The content factors of the edited page by their category, under the page's optimization rate. */
public class ContentAuditPanelView extends LocalizedPanel {
    /**
     * Category rows are drawn by SiteAuditCategoryCellRenderer and factor rows by
     * ContentAuditResultCellRenderer, so a change to how a row looks goes in one of those
     * renderers.
     */
    private final GroupList<PageAuditFactorCategory, ContentAuditResult> contentAuditGroupList =
            new GroupList<>(new SiteAuditCategoryCellRenderer(), new ContentAuditResultCellRenderer());
    private final SingleColorQuadIcon optimizationRateColorIcon = new SingleColorQuadIcon(12);
    private final JLabel optimizationRateValueLabel = new JLabel();

    public ContentAuditPanelView() {
        super(new BorderLayout());
        setBackground(Color.WHITE);

        // A left-aligned flow keeps the rate's title and its value side by side with 6-pixel gaps,
        // not stretched across the width.
        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 6));
        header.setOpaque(false);
        header.add(new LocalizedLabel(new WebsiteAuditorStringKey("ContentOptimization.OptimizationRate")));
        // The value label carries the icon, so the color square is drawn right next to the rate
        // text.
        optimizationRateValueLabel.setIcon(optimizationRateColorIcon);
        FontUtil.setBold(optimizationRateValueLabel);
        header.add(optimizationRateValueLabel);
        add(header, BorderLayout.NORTH);

        // Only the list scrolls; EMPTY_BORDER drops the scroll pane's frame against the white
        // panel.
        JScrollPane scrollPane = new JScrollPane(contentAuditGroupList);
        scrollPane.setBorder(EMPTY_BORDER);
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * The same instance sits in the scroll pane, so groups set on it show without re-adding
     * anything.
     */
    public GroupList<PageAuditFactorCategory, ContentAuditResult> getContentAuditGroupList() {
        return contentAuditGroupList;
    }

    public SingleColorQuadIcon getOptimizationRateColorIcon() {
        return optimizationRateColorIcon;
    }

    public JLabel getOptimizationRateValueLabel() {
        return optimizationRateValueLabel;
    }
}
