package com.calnobex.commons.gui.treetable.editorrenderer;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

/** Acts on a click on a button drawn in a table cell. */
@FunctionalInterface
public interface CellButtonActionListener {

    void actionPerformed(ActionEvent event, JTable table, int row, int column);
}
