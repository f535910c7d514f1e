/*
 * Shows a value holding a link as a label and, when used as the editor, opens the link on a click.
 * One object is both renderer and editor, and both paths share one label, which render fills from
 * the given functions. The editor path also keeps the value. The label's click listener reads that
 * value, so a click opens the URL of the cell whose editing started last, and the edit then ends.
 */
package com.calnobex.commons.gui.ctable.editorrenderer;

import com.calnobex.commons.util.UnicodeURL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a value that holds a URL as a link (its text, with its full text as tooltip; https links
 * marked green); as the cell's editor, a click opens the URL in the system browser.
 */
public class OpenUrlRenderer<T> extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    /**
     * Foreground for links that isSecure accepts, used only in unselected cells.
     */
    private static final Color SECURE_COLOR = new Color(0, 128, 0);

    private final Function<T, String> textFunction;
    private final Function<T, String> tooltipFunction;
    private final Function<T, UnicodeURL> urlFunction;
    private final Predicate<T> hasUrl;
    private final Predicate<T> isSecure;
    /**
     * Every call of render overwrites the text, tooltip, colors and cursor, so changes a subclass
     * makes to those last only until the next paint.
     */
    protected final JLabel label = new JLabel();
    /**
     * Set only by the editor path; the renderer path leaves it as it is.
     */
    private T value;

    public OpenUrlRenderer(Function<T, String> textFunction, Function<T, String> tooltipFunction, Function<T, UnicodeURL> urlFunction,
                           Predicate<T> hasUrl, Predicate<T> isSecure, int margin) {
        this.textFunction = textFunction;
        this.tooltipFunction = tooltipFunction;
        this.urlFunction = urlFunction;
        this.hasUrl = hasUrl;
        this.isSecure = isSecure;
        label.setOpaque(true);
        // Leaves margin pixels of empty space at the left and right, none above or below.
        label.setBorder(BorderFactory.createEmptyBorder(0, margin, 0, margin));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The label receives clicks only while it is the table's editor component, so
                // value holds the edited cell's value.
                open(OpenUrlRenderer.this.value);
                // Ends editing after opening the link; the unchanged value is stored back into the
                // model.
                stopCellEditing();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Component render(JTable table, Object value, boolean isSelected) {
        // The column is expected to hold values of type T or null.
        T typed = (T) value;
        // A value counts as a link only if hasUrl accepts it; null never does.
        boolean link = typed != null && hasUrl.test(typed);
        label.setText(typed == null ? "" : textFunction.apply(typed));
        label.setToolTipText(typed == null ? null : tooltipFunction.apply(typed));
        label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // Selection colors come first: in a selected row even a secure link takes the selection
        // foreground. In an unselected row, a link that isSecure accepts is green, and anything
        // else takes the table's foreground.
        label.setForeground(isSelected ? table.getSelectionForeground()
                : link && isSecure.test(typed) ? SECURE_COLOR : table.getForeground());
        // The hand cursor marks only values that can be opened.
        label.setCursor(link ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
        return label;
    }

    private void open(T value) {
        // Does nothing for null, for a value without a URL, or where the platform's Desktop can't
        // browse.
        if (value == null || !hasUrl.test(value) || !Desktop.isDesktopSupported()
                || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            return;
        }
        try {
            // The ASCII form of the URL is parsed as a URI; a parse or browse failure lands in the
            // catch below.
            Desktop.getDesktop().browse(new URI(urlFunction.apply(value).toAsciiString()));
        } catch (Exception ignored) {
            // a URL the browser can't take stays unopened
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return render(table, value, isSelected);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = (T) value;
        // Passes true for isSelected, so the edited cell keeps the selection colors.
        return render(table, value, true);
    }

    /** The tooltip of the cell last shown. */
    public String getToolTipText(MouseEvent event) {
        return label.getToolTipText(event);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
