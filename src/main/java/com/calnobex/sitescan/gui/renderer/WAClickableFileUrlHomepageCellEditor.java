package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.ClickableUrlFileHomepageTableCellRenderer;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;

import java.awt.event.ActionEvent;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a page URL cell: a click opens the page in the web browser.
 */
public class WAClickableFileUrlHomepageCellEditor extends ClickableTableCellEditor {

    private final ProviderFinder providerFinder;
    private final BiFunction<JTable, Integer, UnicodeURL> function;

    /**
     * @param urlFunction gives the URL of the page in a view row of the table
     */
    public WAClickableFileUrlHomepageCellEditor(ProviderFinder providerFinder, Function<Integer, UnicodeURL> urlFunction) {
        this.providerFinder = providerFinder;
        this.function = (table, row) -> urlFunction.apply(row);
    }

    public ProviderFinder getProviderFinder() {
        return providerFinder;
    }

    /**
     * @return the function that gives the URL of a table's view row
     */
    public BiFunction<JTable, Integer, UnicodeURL> getFunction() {
        return function;
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
        return new ClickableUrlFileHomepageTableCellRenderer(function, editor);
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        UnicodeURL url = function.apply(table, row);
        if (url != null) {
            Platform.openURL(url.toAsciiString());
        }
    }
}
