/*
 * Paints a cell as a panel holding the value, drawn by a wrapped renderer, and a row of small
 * buttons built once from the tool tip and icon pairs. The same panel and buttons are reused for
 * every cell it paints, so each call rebuilds the panel's children and background. Subclasses
 * choose only the side the buttons stand on, through getButtonsPosition. Other classes reach the
 * buttons through getButtons to wire or hide them.
 */
package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.util.Pair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.CellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A cell that shows its value with another renderer and small buttons beside it (one for each tool tip
 * and icon pair); the cell's editor reacts to the buttons.
 */
public class MultiButtonTableCellRenderer<R extends TableCellRenderer> extends JPanel implements TableCellRenderer {

    private final R renderer;
    private final List<JButton> buttons = new ArrayList<>();
    /**
     * FlowLayout with a 2 pixel horizontal gap and no vertical gap keeps the buttons close; not
     * opaque, so the cell's background shows behind them.
     */
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

    /** @param editor the cell's editor, which the buttons act through */
    public MultiButtonTableCellRenderer(R renderer, CellEditor editor, Pair<? extends IStringKey, ? extends IButtonIconSet>[] buttonSpecs) {
        super(new BorderLayout());
        this.renderer = renderer;
        buttonPanel.setOpaque(false);
        for (Pair<? extends IStringKey, ? extends IButtonIconSet> spec : buttonSpecs) {
            JButton button = new JButton();
            // The icon set puts its icons on the button; a null tool tip key leaves the button
            // without a tool tip.
            spec.getB().applyTo(button);
            button.setToolTipText(spec.getA() != null ? spec.getA().getString() : null);
            // With an empty border and no content fill, the button shows only its icon.
            button.setBorder(BorderFactory.createEmptyBorder());
            button.setContentAreaFilled(false);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            buttons.add(button);
            buttonPanel.add(button);
        }
        // Opaque so that the background set on each paint is really drawn.
        setOpaque(true);
    }

    /** Where the buttons stand beside the value. */
    protected String getButtonsPosition() {
        return BorderLayout.WEST;
    }

    public List<JButton> getButtons() {
        // A read-only view: callers can't add or remove buttons, but they can change the buttons
        // themselves, for example their visibility or listeners.
        return Collections.unmodifiableList(buttons);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The wrapped renderer's component may differ from one call to the next, so the previous
        // children are removed first.
        removeAll();
        add(renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column), BorderLayout.CENTER);
        // A null value gets no buttons, so an empty cell shows only the rendered value.
        if (value != null) {
            add(buttonPanel, getButtonsPosition());
        }
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
