/*
 * Builds a single-selection table of localization pages with a URL column and a hreflang values
 * column, applies a default column layout, and keeps a row selected. selectAll and clearSelection
 * are overridden to do nothing. A selection listener reselects the anchor row whenever the
 * selection becomes empty while rows exist. Column keys, tooltips and layout property names come
 * from the labels table, which the static block fills during class initialization, so it is ready
 * before the constructor runs. The static block and the constructor also set the shared stringKeys
 * array.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageDataUrlType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class LocalizationPageDataTable extends
	CustomizableTable<LocalizationPageData> {

    @Override
    public void selectAll() {
	// selecting all rows is disabled
    }

    @Override
    public void clearSelection() {
	// clearing the selection is disabled; a row always stays selected
    }

    public LocalizationPageDataTable(Controller controller) {
        super(new CustomizibleTableModel());
        WebsiteAuditorStringKey[] exText = getStringKeys();

        setRowHeight(ScalingUtil.int_SC(40));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // UrlTableColumn reports every cell as editable, so the wrapper is given both an editor
        // and a renderer, each a separate LocalizationPageColumnEditorRenderer instance.
        addColumn(
                new UrlTableColumn(this,
                        LocalizationPageDataUrlType.TYPE,
                        new WebsiteAuditorStringKey(labels[4]),
                        labels[0], ColumnType.URL),
                new UpgradePagesTableCellEditorAndRenderer(controller,
                        new LocalizationPageColumnEditorRenderer(),
                        new LocalizationPageColumnEditorRenderer()));

        // addColumn returns the added column, so the renderer that draws its HreflangValuesView
        // values is set on it in the same statement.
        addColumn(new LocalizationPageDataHreflangValuesTableColumn(labels[2]))
        .setCellRenderer(new LocalizationHreflangValuesRenderer());

        List list = new ArrayList<>();
        list.add(new ColumnsPropertyImpl(labels[3]));
        list.add(new ColumnsPropertyImpl(labels[1]));
        // The workspace lists the column properties named by labels[3] and labels[1], and
        // labels[3] is passed again as a separate argument; applyView runs after both columns are
        // added.
        WorkspaceImpl workspace = new WorkspaceImpl(list, true, labels[3], true,
                null);
        applyView(workspace);

        // when the selection becomes empty, reselect the anchor row
        this.getSelectionModel().addListSelectionListener(e -> {
            // Events still adjusting, as during a mouse drag, are skipped, and the row count check
            // keeps an empty table from being selected; changeSelection with toggle and extend
            // both false selects only the anchor row.
            if (e.getValueIsAdjusting() == false) {
                ListSelectionModel selectionModel = LocalizationPageDataTable.this.getSelectionModel();
                if (selectionModel.isSelectionEmpty()
                        && getRowCount() > 0) {
                    final int tableIndex = selectionModel.getAnchorSelectionIndex();
                    LocalizationPageDataTable.this.changeSelection(
                            tableIndex,
                            tableIndex, false, false);
                }
            }
        });
        // stringKeys is non-null here unless setStringKeys(null) was called in between, since the
        // static block always sets it; each construction then swaps in a fresh four-element array
        // of nulls.
        if(WebsiteAuditorStringKey.getStringKeys() != null) {
            setStringKeys(new WebsiteAuditorStringKey[4]);
        }
    }

    /**
     * Static, so one array is shared by every table and replaced through the public setter.
     */
    private static WebsiteAuditorStringKey[] stringKeys;
    private static final String[] labels;

    public static void setStringKeys(WebsiteAuditorStringKey[] verdictProvider) {
        stringKeys = verdictProvider;
    }

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }

    // decodes the obfuscated string table, two packed strings with different seeds
    static {
        // Fills labels in two passes over separate packed tables with seeds 54 and 55; both write
        // into one five-slot array, so the two tables together may hold at most five chunks, first
        // table's entries first.
        String[] decoded = new String[5];
        int count = 0;

        WebsiteAuditorStringKey[] keys = new WebsiteAuditorStringKey[2];
        String packed = "";
        int packedLength = packed.length();
        // stringKeys holds this two-element array from class initialization on, before any
        // constructor runs.
        setStringKeys(keys);

        int chunkLength = '\004';
        int position = -1;
        int seed = 54;
        boolean secondPass = false;
        while (true) {
            position++;
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            for (; index < chars.length; ++index) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 86;
                        break;
                }
                // Each char is XORed with the pass's seed XOR a mask picked by its position modulo
                // 7, the pattern repeating every seven chars.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
            }

            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                // The char after a chunk gives the next chunk's length; when none remains the
                // current table is done.
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPass)
                break;

            // Resets position to -1 and the first chunk length to 4 so the second table is read
            // from its start, and secondPass makes the loop stop after it.
            packed = "";
            packedLength = packed.length();
            chunkLength = '\004';
            position = -1;
            seed = 55;
            secondPass = true;
        }

        labels = decoded;
    }

}
