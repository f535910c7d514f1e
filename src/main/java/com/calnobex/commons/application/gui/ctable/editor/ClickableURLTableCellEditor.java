/*
 * Makes a URL cell clickable. The parent lazily builds, via createClickableTableCellRenderer, a
 * renderer that wraps a plain URL renderer with an open-URL icon. A click on a clickable value
 * reaches actionPerformed, which hands the cell's URL to the desktop browser. The editor remembers
 * the last value it was given so that getCellEditorValue returns it unchanged.
 */
package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLStringTableCellRenderer;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.mvc.api.ProviderFinder;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.function.Supplier;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** A URL cell that opens its URL in the system browser when clicked. */
public class ClickableURLTableCellEditor extends ClickableTableCellEditor {
    private final ProviderFinder providerFinder;
    private final Supplier<TableCellRenderer> rendererFactory;
    private Object value;

    public ClickableURLTableCellEditor(ProviderFinder providerFinder) {
        // Defaults to URLStringTableCellRenderer; the factory runs only when the cached renderer
        // is first needed.
        this(providerFinder, URLStringTableCellRenderer::new);
    }

    public ClickableURLTableCellEditor(ProviderFinder providerFinder, Supplier<TableCellRenderer> rendererFactory) {
        this.providerFinder = providerFinder;
        this.rendererFactory = rendererFactory;
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
        return new ClickableTableCellRenderer(rendererFactory.get(), editor, new ButtonIconSetSVG(CommonIconStore.OPEN_URL, IconSize._16x16), 0);
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        Object url = table.getValueAt(row, column);
        // Nothing happens where the value is null or the platform offers no browse action.
        if (url != null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url.toString().replace(" ", "%20")));
            } catch (Exception ignored) {
                // a URL the browser can't take stays unopened
            }
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so that stopping editing hands back the same value and the cell stays unchanged.
        this.value = value;
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
