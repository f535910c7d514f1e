/*
 * Edits a two-button table cell. The first button hands the row object under the click to a
 * registered consumer. The second button selects that row and opens the cell's URL through the
 * BrowserURLHandler provider found via ProviderFinder. The table is captured when Swing asks for
 * the editor component, so both button handlers depend on that call having happened first.
 */
package com.calnobex.sitescan.updateFactors.ui;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.gui.ctable.FDoubleButtonTableCellEditor;
import com.calnobex.commons.gui.ctable.MultiButtonTableCellRenderer;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class UrlUpdateClickableTableCellEditor<R> extends FDoubleButtonTableCellEditor {

    /**
     * Set on each getTableCellEditorComponent call; both action handlers read it without a null
     * check, so they rely on the editor having been installed in a cell first.
     */
    private CustomizableTable<R> table;

    private ProviderFinder providerFinder;

    /**
     * Optional; while it is null, the first button does nothing.
     */
    private Consumer<R> consumer;

    private static boolean initialized;

    static {
        if(!isUninitialized()) {
            setInitialized(true);
        }
    }

    public UrlUpdateClickableTableCellEditor(ProviderFinder provider, Function<TableCellEditor, MultiButtonTableCellRenderer> f) {
        super(f);
        this.providerFinder = provider;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        boolean initialized = UrlUpdateClickableTableCellEditor.isInitialized();
        // The cast requires the hosting table to be a CustomizableTable, because
        // firstActionPerformed reads rows through its model.
        this.table = (CustomizableTable)table;
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        if(WebsiteAuditorStringKey.getMarker() != null) {
            UrlUpdateClickableTableCellEditor.setInitialized(!initialized);
        }
        return c;
    }

    public void setConsumer(Consumer<R> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void firstActionPerformed(CellClickEvent cellClickEvent) {
        // Row -1 means the click hit no row, and a row at or past getRowCount is outside the
        // table, so both are ignored.
        if(consumer != null && cellClickEvent.getRow() != -1 &&
                cellClickEvent.getRow() < table.getRowCount()) {
            R pageData = table.getCustomizibleTableModel().getRow(cellClickEvent.getRow());
            consumer.accept(pageData);
        }
    }

    @Override
    public void secondActionPerformed(CellClickEvent cellClickEvent) {
        // The edited cell value must be a UnicodeURL; an empty URL or an out-of-range row makes
        // the second button do nothing.
        UnicodeURL url = (UnicodeURL) getCellEditorValue();
        if(!UnicodeURLUtil.isEmpty(url) &&
                cellClickEvent.getRow() != -1 &&
                cellClickEvent.getRow() < table.getRowCount()) {
            // Selecting the clicked row before opening the URL keeps the selection on the row
            // whose link was followed.
            table.setRowSelectionInterval(cellClickEvent.getRow(), cellClickEvent.getRow());
            ((BrowserURLHandler) providerFinder.getThisProvider(BrowserURLHandler.class)).showURL(true, url);
        }
    }

    public static void setInitialized(boolean initialized) {
        UrlUpdateClickableTableCellEditor.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return (isInitialized() ? false : true);
    }
}
