/*
 * Adapts a customizable table to the table export interface, exporting a fixed list of detail
 * columns in the given order rather than the table's own columns. The constructor maps each
 * requested column once to its position among the table workspace's column properties. getValueAt
 * reads the model row and converts the mapped column's cell to clipboard text. A column the
 * workspace lacks exports as empty cells. A null table exports as one row of empty cells.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.modules.simpleexport.TableExportData;
import com.calnobex.commons.data.table.api.IColumnProperties;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;

import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class PageSpeedDetailsInnerExportData<Item> implements TableExportData {

    private final CustomizableTable<Item> table;

    /**
     * These are the exported columns in export order; the col argument of getValueAt and
     * getHeaderAt indexes this array.
     */
    private PageSpeedTableDetailsColumn[] columns;

    /**
     * Runs parallel to columns and holds, for each one, its position in the workspace's column
     * properties, or -1 where no property has its id.
     */
    private int[] columnIndexes;

    private static final String extension;

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 108;
                    break;
                case 4:
                    key = 25;
                    break;
                case 5:
                    key = 106;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (66 ^ key));
            index++;
        }
        extension = new String(chars).intern();
    }

    public PageSpeedDetailsInnerExportData(PageSpeedTableDetailsColumn[] columns, @Nullable CustomizableTable<Item> table) {
        this.columns = columns;
        this.table = table;
        // Indexes are resolved only here, so later changes to the workspace's columns are not
        // reflected in the export.
        this.columnIndexes = table == null ? new int[0] : resolveColumnIndexes(columns, table);
    }

    private static <Item> int[] resolveColumnIndexes(PageSpeedTableDetailsColumn[] columns, CustomizableTable<Item> table) {
        int[] indexes = new int[columns.length];
        IColumnProperties properties = table.getWorkspace().getColumnProperties();

        // The -1 entries stay for any id the loop below never matches.
        Arrays.fill(indexes, -1);

        int i = 0;
        // For example, if the workspace lists URL and TOTAL_BYTES and the columns are
        // [TOTAL_BYTES, CATEGORY], the result is [1, -1]. If two properties share an id, the later
        // position wins.
        for (IColumnsProperty property : properties) {
            String columnId = property.getColumnIdentifier();
            for (int j = 0; j < columns.length; j++) {
                if (Objects.equals(columns[j].getId(), columnId)) {
                    indexes[j] = i;
                }
            }
            i++;
        }

        return indexes;
    }

    @Override
    public int getRowCount() {
        // A null table still reports one row, which getValueAt fills with empty strings.
        return table == null ? 1 : table.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getValueAt(int row, int col) {
        if (table == null) {
            return "";
        }

        // Maps the export column to the table-model column index found in the constructor.
        int tableColumnIndex = columnIndexes[col];
        if (tableColumnIndex < 0) {
            return "";
        }

        // The row is passed straight to the model as a model index, with no view-to-model
        // conversion.
        Item item = table.getCustomizibleTableModel().getRow(row);
        return table.getCustomizibleTableModel().getColumn(tableColumnIndex).convertToClipboardString(item);
    }

    @Override
    public String getHeaderAt(int col) {
        // The header is the column's name key, extended with the constant built in the static
        // block and then resolved to text.
        return columns[col].getKey().createExtension(extension).getString();
    }
}
