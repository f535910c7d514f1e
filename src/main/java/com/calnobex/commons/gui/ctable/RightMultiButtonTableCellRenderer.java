/*
 * Places a button cell's buttons after its value instead of before it. How the buttons are built
 * and painted comes from the parent unchanged.
 */
package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.util.Pair;

import java.awt.BorderLayout;

import javax.swing.CellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A cell with its buttons at the right of its value.
 */
public class RightMultiButtonTableCellRenderer<R extends TableCellRenderer> extends MultiButtonTableCellRenderer<R> {

    public RightMultiButtonTableCellRenderer(R renderer, CellEditor editor, Pair<? extends IStringKey, ? extends IButtonIconSet>[] buttonSpecs) {
        super(renderer, editor, buttonSpecs);
    }

    @Override
    protected String getButtonsPosition() {
        // The parent reads this each time it paints a cell with a non-null value.
        return BorderLayout.EAST;
    }
}
