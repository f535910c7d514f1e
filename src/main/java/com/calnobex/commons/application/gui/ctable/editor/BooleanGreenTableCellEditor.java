package com.calnobex.commons.application.gui.ctable.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Edits a Boolean cell with a tick box; a click ticks or unticks it at once.
 */
public class BooleanGreenTableCellEditor extends DefaultCellEditor {

    public BooleanGreenTableCellEditor() {
        super(new JCheckBox());
        JCheckBox checkBox = (JCheckBox) getComponent();
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        setClickCountToStart(1);
        checkBox.addActionListener(e -> stopCellEditing());
    }
}
