/*
 * Shows a Swing table of Resource rows with a URL column and a computed robots status column.
 * Status cells are not stored; each one is rebuilt on demand from the RobotsHolder given to
 * setRobotsHolder, which also tells the model to redraw. getRecipientsWorkspace builds and caches
 * a column layout naming both columns. A private renderer colours the status text, and its colour
 * choice depends on the shared PageTableColumn marker.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.ClickableUrlFileHomepageTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.UrlFileHomepageCellRenderer;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.io.searchengine.robots.data.RobotsHolder;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.sitescan.data.RobotsStatus;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.gui.renderer.WAClickableFileUrlHomepageCellEditor;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class RobotsTable extends CustomizableTable<Resource> {
    /**
     * Kept so its identifier can be named in the workspace layout.
     */
    private final WAResourceTableColumn urlColumn;
    /**
     * Assigned inside the second addColumn call in the constructor, so the final field is set once
     * there.
     */
    private final CalculatedTableColumn<Resource, RobotsStatus> statusColumn;


    /**
     * Built on the first getRecipientsWorkspace call and reused after that.
     */
    private WorkspaceImpl workspace;

    /**
     * Read again on every status cell computation, so replacing it changes every row once the
     * table repaints.
     */
    private RobotsHolder robotsHolder;


    public RobotsTable(final ProviderFinder finder) {
        super(true, new CustomizibleTableModel<Resource>());
        this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        this.urlColumn = new WAResourceTableColumn(finder, false);

        // The lambda passes the row index straight to the model's getRow and returns that
        // Resource's URL.
        WAClickableFileUrlHomepageCellEditor editor = new WAClickableFileUrlHomepageCellEditor(finder, row -> getCustomizibleTableModel().getRow(row).getUrl());
        // The same raw function is shared by the editor and both URL renderers, so they resolve
        // URLs the same way.
        BiFunction clickableFunction = editor.getFunction();
        ApearingClickableTableCellRenderer fileUrlRenderer = new ApearingClickableTableCellRenderer(new ClickableUrlFileHomepageTableCellRenderer(clickableFunction, editor), new UrlFileHomepageCellRenderer(clickableFunction));

        this.addColumn(this.urlColumn, new UpgradePagesTableCellEditorAndRenderer(finder, fileUrlRenderer, editor));
        // The status column has its own renderer instead of the one used by the URL column.
        this.addColumn(this.statusColumn = new RobotsStatusColumn(), new RobotsStatusRenderer());
    }

    /**
     * Asks the holder three separate questions about the same path (allowed agents, disallowed
     * agents, overall status) and packs the answers into a new RobotsStatus.
     */
    private static RobotsStatus buildRobotsStatus(RobotsHolder robotsHolder, String path) {
        RobotsStatus robotsStatus = new RobotsStatus();
        robotsStatus.setAllowedUserAgent(robotsHolder.getAllowUserAgents(path));
        robotsStatus.setDisallowedUserAgent(robotsHolder.getDisallowUserAgents(path));
        robotsStatus.setRobotsStatus(robotsHolder.getStatus(path));

        return robotsStatus;
    }

    // Reverses the XOR encoding of a string constant
    private static String decode(String encoded, int seed, int[] key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            // Each char is XORed with seed ^ key[index % 7], so the key repeats every seven chars;
            // for example index 9 uses key[2]. Running the same call on the result gives back the
            // input, because XOR undoes itself.
            chars[index] = (char) (chars[index] ^ (seed ^ key[index % 7]));
            index++;
        }
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }

    public void setRobotsHolder(RobotsHolder robotsHolder) {
        this.robotsHolder = robotsHolder;
        // Status values are computed rather than held in the model, so this refresh is what makes
        // visible cells ask the new holder.
        this.getCustomizibleTableModel().fireTableDataChanged();
    }

    public IWorkspace getRecipientsWorkspace() {
        if (this.workspace == null) {
            List columns = new ArrayList<>();
            columns.add(new ColumnsPropertyImpl(urlColumn.getIdentifier()));
            columns.add(new ColumnsPropertyImpl(statusColumn.getIdentifier()));
            // The URL column identifier is passed in both identifier positions of the layout.
            this.workspace = new WorkspaceImpl(columns, true, this.urlColumn.getIdentifier(), true, this.urlColumn.getIdentifier());
        }

        return this.workspace;
    }

    private class RobotsStatusColumn extends CalculatedTableColumn<Resource, RobotsStatus> {
        /**
         * Worked out once, when the nested class is loaded, with seed 110.
         */
        private static final String NAME_KEY = RobotsTable.decode("", 110, new int[]{78, 110, 116, 60, 78, 108, 118});

        private RobotsStatusColumn() {
            super(new WebsiteAuditorStringKey(NAME_KEY), ColumnType.ENUM);
        }

        public Class<RobotsStatus> getColumnClass() {
            return RobotsStatus.class;
        }

        @Override
        public RobotsStatus getValueAt(Resource resource) {
            // The trimmed file part of the row URL is the path looked up, and a fresh RobotsStatus
            // is built on every call.
            return RobotsTable.buildRobotsStatus(RobotsTable.this.robotsHolder, resource.getUrl().getFile().trim());
        }

        @Override
        public int compare(RobotsStatus status1, RobotsStatus status2) {
            // Sorting uses the holder's own status values only; the agent lists play no part.
            return status1.getRobotsStatus().compareTo(status2.getRobotsStatus());
        }

        @Override
        protected String toString(RobotsStatus status) {
            // This is the text form of the cell, the same string the renderer displays.
            return status.getStatusString();
        }
    }

    private static class RobotsStatusRenderer extends DefaultTableCellRenderer {

        /**
         * Colours are built from packed RGB ints through the Color(int) constructor.
         */
        private static final Color allowColor = new Color(3975740);
        private static final Color disallowColor = new Color(12852794);
        private static final Color defaultColor = new Color(12870144);


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The marker is read on each paint, so a later change affects the next redraw.
            String marker = PageTableColumn.getMarker();
            if (value != null) {
                RobotsStatus status = (RobotsStatus) value;
                // ALLOW returns early in the allow colour only when the marker is non-null;
                // otherwise it falls through and the else branch below resets it to the default
                // colour.
                if (status.getRobotsStatus() == com.calnobex.commons.io.searchengine.robots.data.RobotsStatus.ALLOW) {
                    this.setForeground(allowColor);
                    if (marker != null) {
                        return super.getTableCellRendererComponent(table, status.getStatusString(), isSelected, hasFocus, row, column);
                    }
                }

                if (status.getRobotsStatus() == com.calnobex.commons.io.searchengine.robots.data.RobotsStatus.DISALLOW) {
                    this.setForeground(disallowColor);
                    // With no marker, DISALLOW is shown in the default colour, so a null marker
                    // gives every status the same colour.
                    if (marker == null) {
                        this.setForeground(defaultColor);
                    }
                } else {
                    this.setForeground(defaultColor);
                }

                return super.getTableCellRendererComponent(table, status.getStatusString(), isSelected, hasFocus, row, column);
            } else {
                // Null values render as an empty cell with whatever foreground was last set.
                return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            }
        }
    }
}
