/*
 * Routes each cell of a tree-backed keyword list to one of two renderers chosen by the cell's tree
 * node. Nodes whose user object is a KeywordWrapper go to the keyword renderer. Null values and
 * every other node go to the group renderer. Both renderers come from the caller and are exposed
 * through getters.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordWrapper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

public class DelegateKeywordListTableCellRenderer implements TableCellRenderer {
	private final KeywordGroupTableCellEditorRenderer groupRenderer;
	private final KeywordTableCellEditorRenderer keywordRenderer;

	public DelegateKeywordListTableCellRenderer(KeywordGroupTableCellEditorRenderer groupRenderer, KeywordTableCellEditorRenderer keywordRenderer) {
		this.groupRenderer = groupRenderer;
		this.keywordRenderer = keywordRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value carries no node to inspect, so it falls through to the group renderer.
		if (value == null) {
			return this.groupRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		// Any non-null value must be a DefaultMutableTreeNode, or this cast throws
		// ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		return (node.getUserObject() instanceof KeywordWrapper ? this.keywordRenderer :
				this.groupRenderer).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	public KeywordGroupTableCellEditorRenderer getGroupRenderer() {
		return groupRenderer;
	}

	public KeywordTableCellEditorRenderer getKeywordRenderer() {
		return keywordRenderer;
	}
}
