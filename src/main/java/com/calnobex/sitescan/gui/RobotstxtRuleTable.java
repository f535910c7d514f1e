/*
 * Shows robots.txt rules in a fixed, non-customised table with columns for action, user agent and
 * path. The column titles come from localisation keys unpacked from one packed constant when the
 * class loads. A fixed three-column view is applied right after the columns are added. The user
 * agent column alone gets a renderer that swaps an empty value for a localised placeholder.
 * Building the table may also set the shared PageTableColumn marker, which RobotsTable's status
 * renderer reads.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RobotstxtRuleTable extends CustomizableTable<RobotRule> {
    /**
     * Indexes 0, 1 and 2 name the action, user agent and path columns, in that order.
     */
    private static final String[] columnKeys = decodeColumnKeys();

    public RobotstxtRuleTable() {
        super(false, new CustomizibleTableModel());

        ActionColumn actionColumn = (new ActionColumn(new WebsiteAuditorStringKey(columnKeys[0])));
        this.addColumn(actionColumn);
        UserAgentColumn userAgentColumn = (new UserAgentColumn(new WebsiteAuditorStringKey(columnKeys[1])));
        // Only this column shows the empty-value placeholder; empty action or path values stay
        // blank.
        this.addColumn(userAgentColumn).setCellRenderer(new RobotstxtRuleTable.EmptyValueRenderer());
        PathColumn pathColumn = (new PathColumn(new WebsiteAuditorStringKey(columnKeys[2])));
        this.addColumn(pathColumn);

        List columns = new ArrayList<>();
        columns.add(new ColumnsPropertyImpl(actionColumn.getIdentifier()));
        columns.add(new ColumnsPropertyImpl(userAgentColumn.getIdentifier()));
        columns.add(new ColumnsPropertyImpl(pathColumn.getIdentifier()));
        // The view lists the three columns in the order they were added, with null in both
        // identifier positions.
        this.applyView(new WorkspaceImpl(columns, true, null, true, null));
        // This runs on each construction and has a side effect beyond this table, changing how
        // RobotsTable colours status cells.
        if (WebsiteAuditorStringKey.getFlag() != 0) {
            PageTableColumn.setMarker("");
        }
    }

    // Splits the packed constant into length-prefixed segments and decodes each one
    private static String[] decodeColumnKeys() {
        // Room for exactly three keys, one for each column.
        String[] keys = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment always has this fixed length; each later length is read from the
        // single char that comes before its segment.
        int segmentLength = 29;
        int position = -1;
        while (position + 1 < packedLength) {
            position++;
            // For example, the first pass takes chars 0 to 28 and moves position to 29; if the
            // char there holds 5, the next pass steps to 30 and takes chars 30 to 34.
            keys[count++] = decode(packed.substring(position, position + segmentLength), 28, new int[]{16, 54, 97, 99, 91, 98, 91});
            if ((position += segmentLength) < packedLength) {
                // The char is used as a number, meaning the length of the next segment, and is not
                // part of any key.
                segmentLength = packed.charAt(position);
            } else {
                return keys;
            }
        }
        return keys;
    }

    // Reverses the XOR encoding of a string constant
    private static String decode(String encoded, int seed, int[] key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (seed ^ key[index % 7]));
            index++;
        }
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }

    private static class EmptyValueRenderer extends DefaultTableCellRenderer {
        /**
         * The placeholder key is worked out once, when the class is loaded, with seed 116.
         */
        private static final CachedLocalizedStringKey emptyValueKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(RobotstxtRuleTable.decode("", 116, new int[]{5, 52, 6, 102, 52, 118, 64})));

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Only the exact empty string is replaced; null and every other value go to the
            // default renderer as they are.
            if (value != null && value.equals("")) {
                return super.getTableCellRendererComponent(table, emptyValueKey.getString(), isSelected, hasFocus, row, column);
            } else {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
    }

    private static class PathColumn extends CustomizableTableColumn<RobotRule, String> {
        protected PathColumn(StringKey name) {
            super(name);
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(RobotRule object) {
            // Shows the rule's path string exactly as the RobotRule holds it.
            return object.getPath();
        }

        @Override
        public int compare(String object1, String object2) {
            // Orders by String.compareTo, so the sort is case-sensitive and follows char code
            // order.
            return object1.compareTo(object2);
        }
    }

    private static class UserAgentColumn extends CustomizableTableColumn<RobotRule, String> {
        protected UserAgentColumn(StringKey name) {
            super(name);
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(RobotRule object) {
            // An empty user agent here is what triggers the placeholder in EmptyValueRenderer.
            return object.getUserAgent();
        }

        @Override
        public int compare(String object1, String object2) {
            // Orders by String.compareTo, so the sort is case-sensitive and follows char code
            // order.
            return object1.compareTo(object2);
        }
    }

    private static class ActionColumn extends CustomizableTableColumn<RobotRule, String> {
        protected ActionColumn(StringKey name) {
            super(name);
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(RobotRule object) {
            // Shows the rule's action string exactly as the RobotRule returns it.
            return object.getAction();
        }

        @Override
        public int compare(String object1, String object2) {
            // Orders by String.compareTo, so the sort is case-sensitive and follows char code
            // order.
            return object1.compareTo(object2);
        }
    }
}
