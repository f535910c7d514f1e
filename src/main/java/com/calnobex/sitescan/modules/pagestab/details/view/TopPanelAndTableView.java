package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * One tab of a page's details: a title, a panel of totals above, and the table of the page's links,
 * images or resources, with a copy menu. Where the top panel offers a resource filter (internal,
 * external...), the table shows only the rows of the chosen filter's resources.
 */
public abstract class TopPanelAndTableView<P extends JComponent, T extends AbstractCustomizableTable> extends LocalizedPanel {
    protected final Controller controller;
    protected P topPanel;
    protected P infoPanel;
    protected T table;

    protected TopPanelAndTableView(Controller controller) {
        this.controller = controller;
        setLayout(new BorderLayout());
        topPanel = createModel();
        infoPanel = topPanel;
        table = createTable();
        JPanel tablePanel = createPanel(table);
        initTable();

        JPanel north = new JPanel(new BorderLayout());
        north.setOpaque(false);
        north.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        LocalizedLabel titleLabel = new LocalizedLabel(new WebsiteAuditorStringKey(getTitleKey()));
        FontUtil.setBold(titleLabel);
        north.add(titleLabel, BorderLayout.NORTH);
        north.add(topPanel, BorderLayout.CENTER);
        add(north, BorderLayout.NORTH);
        add(tablePanel, BorderLayout.CENTER);
    }

    protected abstract T createTable();

    /** The title's string key. */
    protected String getTitleKey() {
        return getTitle();
    }

    protected String getTitle() {
        return null;
    }

    /** The panel of totals above the table. */
    protected P createModel() {
        return createInfoPanel();
    }

    protected P createInfoPanel() {
        return null;
    }

    /** The action that copies the selected rows' URLs. */
    protected Action createCopyAction(JPopupMenu menu) {
        return createCopyUrlAction();
    }

    protected Action createCopyUrlAction() {
        return null;
    }

    protected JPanel createPanel(T table) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new FixedColumnScrollPane(table), BorderLayout.CENTER);
        return panel;
    }

    /** Adds the copy menu, the resource filter and the totals that follow the rows shown. */
    @SuppressWarnings("unchecked")
    protected void initTable() {
        DetailsTablePopupMenuView popupMenuView = new DetailsTablePopupMenuView(table, controller, getTitleKey());
        popupMenuView.setCustomCopyAction(createCopyAction(popupMenuView.getPopupMenu()));

        JComboBox<ResourceFilter> filterComboBox = getFilterComboBox();
        if (filterComboBox != null) {
            filterComboBox.addActionListener(e -> refreshFilter());
            table.setFilter(row -> acceptRow(row, (ResourceFilter) filterComboBox.getSelectedItem()));
        }
        table.getModel().addTableModelListener(e -> updateLabels());
    }

    private JComboBox<ResourceFilter> getFilterComboBox() {
        if (topPanel instanceof LinksFromTopPanel) {
            return ((LinksFromTopPanel) topPanel).getComboBox();
        }
        if (topPanel instanceof PageResourcesInfoPanel) {
            return ((PageResourcesInfoPanel) topPanel).getComboBox();
        }
        return null;
    }

    private static boolean acceptRow(Object row, ResourceFilter filter) {
        if (filter == null || !(row instanceof PageContainer)) {
            return true;
        }
        PageContainer container = (PageContainer) row;
        return filter.getResources().stream().anyMatch(resource -> resource.getResource() == container.getResource());
    }

    /** Shows the rows of the filter now chosen. */
    protected void refreshFilter() {
        table.refreshFilter();
        updateLabels();
    }

    /** Brings the totals in line with the rows shown. */
    protected void updateLabels() {
    }
}
