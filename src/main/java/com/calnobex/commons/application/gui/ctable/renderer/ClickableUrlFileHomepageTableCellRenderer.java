/*
 * Extends the URL, file and homepage renderer. The superclass call first fills in the cell from
 * the URL function. This class then restyles the same component as a link: underlined font, link
 * colour on unselected rows, hand cursor. It also holds the editor it was built with and returns
 * it from getEditor.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.function.BiFunction;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/**
 * The link look of {@link UrlFileHomepageCellRenderer}: underlined, in the link colour; a click opens the page.
 */
public class ClickableUrlFileHomepageTableCellRenderer extends UrlFileHomepageCellRenderer implements IClickableTableCellRenderer {

    private static final Color LINK_COLOR = new Color(0x1a5fb4);

    private final TableCellEditor editor;

    public ClickableUrlFileHomepageTableCellRenderer(BiFunction<JTable, Integer, UnicodeURL> urlFunction, TableCellEditor editor) {
        super(urlFunction);
        this.editor = editor;
    }

    public TableCellEditor getEditor() {
        return editor;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Falls back to the look and feel's table font when the component has none yet, so
        // deriveFont has a font to start from.
        Font font = getFont() != null ? getFont() : UIManager.getFont("Table.font");
        setFont(font.deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        // Selected rows keep the foreground the superclass call left, so the text is drawn against
        // the selection background as the table chose.
        if (!isSelected) {
            setForeground(LINK_COLOR);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return this;
    }
}
