/*
 * Lets a cell show a count of hreflang tags and open a list of them. One object is both the
 * renderer, a right-aligned label, and the editor, a button styled to match. When editing starts,
 * the row's page goes through the formatter, and a click lists the result in a popup and ends
 * editing. The stored value is returned unchanged, so the table's data is never altered.
 */
package com.calnobex.sitescan.modules.pagestab.view.hreflangtags;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.awt.Component;
import java.awt.Cursor;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows how many hreflang tags a page has; a click lists them (value, URL and where each was found)
 * in a popup.
 */
public class HreflangTagsEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final Controller controller;
    private final Function<WebsiteAuditorPage, List> formatter;
    private final JLabel label = new JLabel();
    private final JButton button = new JButton();
    private Object value;

    public HreflangTagsEditorRenderer(Controller controller, Function<WebsiteAuditorPage, List> formatter) {
        this.controller = controller;
        this.formatter = formatter;
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        // With no border or filled area, the button looks like the rendered label, and the hand
        // cursor marks it as clickable.
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setHorizontalAlignment(SwingConstants.RIGHT);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        label.setText(value == null ? "" : value.toString());
        label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return label;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        button.setText(value == null ? "" : value.toString());
        // The one button is reused for every edited row, so earlier rows' listeners are removed
        // first. Otherwise a click would also open popups for rows edited before.
        for (java.awt.event.ActionListener listener : button.getActionListeners()) {
            button.removeActionListener(listener);
        }
        // The view row is converted to a model index because sorting or filtering may reorder
        // rows. The cast requires an AbstractCustomizableTable.
        Object rowObject = ((AbstractCustomizableTable<?>) table).getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row));
        if (rowObject instanceof WebsiteAuditorPage) {
            // The list is built once, when editing starts, and captured by the listener. A row
            // that is not a WebsiteAuditorPage gets no listener, so clicking it does nothing.
            List<?> hreflangs = formatter.apply((WebsiteAuditorPage) rowObject);
            button.addActionListener(e -> {
                JPopupMenu popupMenu = new JPopupMenu();
                for (Object item : hreflangs) {
                    SourceHreflang hreflang = (SourceHreflang) item;
                    // A tag without a parsed URL shows its invalid URL text instead. Each item
                    // reads as the value, the URL, and the source in brackets, separated by two
                    // spaces.
                    String url = hreflang.getUrl() != null ? hreflang.getUrl().toUnicodeString() : hreflang.getHreflang().getInvalidUrl();
                    popupMenu.add(new JMenuItem(hreflang.getValue() + "  " + url + "  ("
                            + HreflangFoundInTableCellRenderer.toString(hreflang.getSource()) + ")"));
                }
                // The popup appears just under the button.
                popupMenu.show(button, 0, button.getHeight());
                stopCellEditing();
            });
        }
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
