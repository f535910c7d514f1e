/*
 * Handles a select-all action on a KeywordListTable, choosing rows based on the row under the
 * mouse event the supplier returns. A group row under the mouse leads to the group rows being
 * selected. A keyword row leads to a contiguous run of rows around it being selected. Both paths
 * clear any earlier selection first. Column 0 of every row must hold a DefaultMutableTreeNode.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.GroupWrapper;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordListTable;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.tree.DefaultMutableTreeNode;

public class SelectAllActionListener extends ErrorProofActionListener {

	private final KeywordListTable table;
	private final Supplier<MouseEvent> mouseSupplier;

	public SelectAllActionListener(KeywordListTable table, Supplier<MouseEvent> mouseSupplier) {
		this.table = table;
		this.mouseSupplier = mouseSupplier;
	}

	@Override
	public void actionPerformedProofed(ActionEvent e) {
		String key = MultiplyPagesDataProvider.PageData.getKey();
		MouseEvent mouseEvent = mouseSupplier.get();
		// A null mouse event, or a point outside every row (rowAtPoint gives -1), leaves the
		// selection unchanged.
		if (mouseEvent != null) {
			int rowAtPoint = table.rowAtPoint(mouseEvent.getPoint());
			if (rowAtPoint != -1) {
				// The cast assumes column 0 holds a tree node; any other value throws
				// ClassCastException.
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) table.getValueAt(rowAtPoint, 0);
				if (treeNode.getUserObject() instanceof GroupWrapper) {
					selectGroupRows();
					if (key == null) {
						return;
					}
				}

				if (treeNode.getUserObject() instanceof KeywordWrapper) {
					selectKeywordRange(rowAtPoint);
				}
			}
		}

	}

	/**
	 * Clears the selection, then adds each row whose node holds a GroupWrapper, one interval per
	 * row. While PageData's key is null, the loop scans the whole table.
	 */
	private void selectGroupRows() {
		String key = MultiplyPagesDataProvider.PageData.getKey();
		table.clearSelection();
		for (int i =0; i < table.getRowCount(); i++) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) table.getValueAt(i, 0);
			if (treeNode.getUserObject() instanceof GroupWrapper) {
				table.addRowSelectionInterval(i,i);
			}
			if (key != null) {
				break;
			}
		}
	}

	/**
	 * While PageData's key is null, this walks up from the row above the click and down from the
	 * row below it, stopping at a group row or the table edge. It then selects everything between
	 * the two bounds. For example, with a group at 0, keywords at 1 to 3 and a group at 4, a click
	 * on row 2 selects rows 1 to 3.
	 */
	private void selectKeywordRange(int rowAtPoint) {
		table.clearSelection();
		String key = MultiplyPagesDataProvider.PageData.getKey();
		int topIndex = rowAtPoint;
		int bottomIndex = rowAtPoint;
		int tp = rowAtPoint - 1;
		int dp = rowAtPoint + 1;
		while (tp > -1) {
			DefaultMutableTreeNode top = (DefaultMutableTreeNode) table.getValueAt(tp, 0);
			if (top.getUserObject() instanceof GroupWrapper && key == null) {
				break;
			}
			topIndex = tp;
			tp--;
			if (key != null) {
				break;
			}
		}
		while (dp < table.getRowCount()) {
			DefaultMutableTreeNode bottom = (DefaultMutableTreeNode) table.getValueAt(dp, 0);
			if (bottom.getUserObject() instanceof GroupWrapper && key == null) {
				break;
			}
			bottomIndex = dp;
			dp++;
			if (key != null) {
				break;
			}
		}
		table.addRowSelectionInterval(topIndex, bottomIndex);
	}
}
