/*
 * Builds the panel once. The grouped competitor table is made from the controller and put in a
 * scroll pane at the center, with the four buttons in a left-aligned bar above it. No button gets
 * a listener here. The getters hand out the table and buttons, so other code can wire them up.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorSelectCompetitorPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The competitor step of the older page build wizard: the competitor pages found for each keyword, grouped by
 * keyword, with buttons to keep all or none of them and to open or close every keyword's group.
 */
public class WebsiteAuditorSelectCompetitorsPanelView extends LocalizedPanel {
    private final SelectCompetitorsForWSAPageTable table;
    private final JButton selectAll = new LocalizedToolBarButton(new WebsiteAuditorStringKey("Select all"),
            new ButtonIconSetSVG(CommonIconStore.SELECT_ALL2, IconSize._18x18));
    private final JButton selectNone = new LocalizedToolBarButton(new WebsiteAuditorStringKey("Select none"),
            new ButtonIconSetSVG(CommonIconStore.SELECT_NONE2, IconSize._18x18));
    private final JButton expandAllButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey("Expand all"));
    private final JButton collapseAllButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey("Collapse all"));

    public WebsiteAuditorSelectCompetitorsPanelView(WebsiteAuditorSelectCompetitorPanelController controller) {
        super(new BorderLayout());
        // The table needs the controller passed to this constructor, so it is created here and not
        // in a field initializer like the buttons.
        table = new SelectCompetitorsForWSAPageTable(controller);
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Not opaque, so the panel's own background shows through the button bar.
        toolbar.setOpaque(false);
        toolbar.add(selectAll);
        toolbar.add(selectNone);
        toolbar.add(expandAllButton);
        toolbar.add(collapseAllButton);
        add(toolbar, BorderLayout.NORTH);
        // The center region takes all the height the bar leaves, and the scroll pane scrolls the
        // table within it.
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public SelectCompetitorsForWSAPageTable getTable() {
        return table;
    }

    public JButton getSelectAll() {
        return selectAll;
    }

    public JButton getSelectNone() {
        return selectNone;
    }

    public JButton getExpandAllButton() {
        return expandAllButton;
    }

    public JButton getCollapseAllButton() {
        return collapseAllButton;
    }
}
