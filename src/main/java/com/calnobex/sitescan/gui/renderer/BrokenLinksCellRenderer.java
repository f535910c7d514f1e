/*
 * Builds a table cell renderer whose clickable part is a BrokenLinksClickableCellRenderer bound to
 * the given editor, with the given default renderer passed to the superclass alongside it.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.ApearingClickableTableCellRenderer;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class BrokenLinksCellRenderer extends ApearingClickableTableCellRenderer {

	public BrokenLinksCellRenderer(DefaultTableCellRenderer defaultTableCellRenderer, TableCellEditor brokenLinksClickableCellEditor) {
		super(new BrokenLinksClickableCellRenderer(brokenLinksClickableCellEditor), defaultTableCellRenderer);
	}
}
