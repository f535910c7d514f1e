/*
 * Shows audit categories with their factors beneath them as a two-level tree. setData builds a
 * fresh model from a category-to-factors map, expands every row and selects the first factor. Rows
 * are drawn by list-cell renderers behind a tree renderer, and the selection model accepts only
 * factor rows. The custom UI drops connector lines and stretches each row to the tree's full
 * width, laying rows out again on resize. paintComponent fills selected rows edge to edge before
 * normal painting and outlines the lead row afterwards, with colours looked up through the strings
 * table.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class SiteAuditFactorsTree extends JTree {
	private ListCellRenderer<Object> categoryRenderer;
	private ListCellRenderer<AuditResultView> factorRenderer;

	public SiteAuditFactorsTree() {

		categoryRenderer = new SiteAuditCategoryCellRenderer();
		factorRenderer = new SiteAuditFactorCellRenderer();

		setUI(new StoneTreeUI());
		setRowHeight(26);
		// A click count of 0 stops clicks from expanding or collapsing categories, so rows stay as
		// expandAllRows leaves them.
		setToggleClickCount(0);
		setShowsRootHandles(false);
		setRootVisible(false);
		setOpaque(false);
		// Large-model mode works with the fixed row height of 26 set above.
		setLargeModel(true);

		setSelectionModel(new FactorSelectionModel());
		setCellRenderer(new FactorTreeCellRenderer(this));
	}

	public void setData(Map<SiteAuditFactorCategory, List<AuditResultView>> data) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		// The map's iteration order sets the category order. A category with an empty list becomes
		// a leaf node.
		for (Map.Entry<SiteAuditFactorCategory, List<AuditResultView>> entry : data.entrySet()) {
			DefaultMutableTreeNode category = new DefaultMutableTreeNode(entry.getKey());

			for (AuditResultView auditFactor : entry.getValue()) {
				category.add(new DefaultMutableTreeNode(auditFactor));
			}

			root.add(category);
		}

		setModel(new DefaultTreeModel(root));
		// Expanding must come before selecting, because row 1 exists only once the first category
		// is expanded.
		expandAllRows();
		selectFirstFactor();
	}

	private void expandAllRows() {
		// getRowCount is read on every pass, so rows revealed by expanding row i are visited too;
		// with the root hidden, row 0 is the first category.
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}

	private void selectFirstFactor() {
		if (getRowCount() > 0) {
			// Row 0 is the first category, so row 1 is its first factor when it has one. If that
			// category is empty, row 1 is the next category, and the selection model refuses it.
			setSelectionRow(1);
		}
	}

	public AuditResultView getSelectedLeafValue() {
		TreePath path = getSelectionPath();

		if (path != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

			// Returns null when nothing is selected or the selected node has children.
			if (node.isLeaf()) {
				return (AuditResultView) node.getUserObject();
			}
		}
		return null;
	}

	@Override
	public void paintComponent(Graphics g) {
		// The tree is non-opaque, so the background and the full-width selection bands are painted
		// here, before super.paintComponent draws the cells over them.
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		if (getSelectionCount() > 0) {
			int[] rows = getSelectionRows();
			Rectangle bounds;
			for (int item : rows) {
				bounds = getRowBounds(item);
				g.setColor(UIManager.getColor(strings[0]));
				g.fillRect(0, bounds.y, getWidth(), bounds.height);
			}
		}
		super.paintComponent(g);
		if (getLeadSelectionPath() != null) {
			// The outline is drawn after the cells so it sits on top of them. It is inset one
			// pixel so its right and bottom edges stay inside the row.
			Rectangle bounds = getRowBounds(getRowForPath(getLeadSelectionPath()));
			g.setColor(UIManager.getColor(strings[1]));
			g.drawRect(0, bounds.y, getWidth() - 1, bounds.height - 1);
		}
	}

	public static class StoneTreeUI extends BasicTreeUI {
		private final ComponentListener componentListener = new TreeResizeListener(this);

		public static ComponentUI createUI(JComponent c) {
			return new StoneTreeUI();
		}

		/**
		 * These empty overrides drop the connector lines between nodes.
		 */
		@Override
		protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
		}

		@Override
		protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
		}

		@Override
		protected void installListeners() {
			super.installListeners();
			// It is removed again in uninstallListeners, so swapping the UI leaves no stale
			// listener on the tree.
			tree.addComponentListener(componentListener);
		}

		@Override
		protected void uninstallListeners() {
			tree.removeComponentListener(componentListener);
			super.uninstallListeners();
		}

		@Override
		protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
			return new StoneNodeDimensions(this);
		}

		/**
		 * Lays the rows out again when the tree's width changes, as each row spans the tree's width.
		 */
		private static class TreeResizeListener extends ComponentAdapter {
			private final StoneTreeUI ui;

			TreeResizeListener(StoneTreeUI ui) {
				this.ui = ui;
			}

			@Override
			public void componentResized(ComponentEvent e) {
				if (ui.treeState != null) {
					// Cached node sizes were widened to the old width by StoneNodeDimensions, so
					// they are invalidated before updateSize lays the rows out again.
					ui.treeState.invalidateSizes();
					ui.updateSize();
				}
			}
		}

		/**
		 * Stretches each row to the right edge of the tree.
		 */
		private static class StoneNodeDimensions extends NodeDimensionsHandler {
			private final StoneTreeUI ui;

			StoneNodeDimensions(StoneTreeUI ui) {
				// NodeDimensionsHandler is an inner class of BasicTreeUI, so it needs the
				// enclosing UI instance, given through ui.super().
				ui.super();
				this.ui = ui;
			}

			@Override
			public Rectangle getNodeDimensions(Object value, int row, int depth, boolean expanded, Rectangle size) {
				Rectangle dimensions = super.getNodeDimensions(value, row, depth, expanded, size);
				if (dimensions != null) {
					// Example: a cell at x = 40 in a 300-pixel-wide tree, measured 120 wide, is
					// widened to 260. A cell already wider than the space left keeps its own
					// width.
					dimensions.width = Math.max(dimensions.width, ui.tree.getWidth() - dimensions.x);
				}
				return dimensions;
			}
		}
	}

	/**
	 * Draws a category's row with the category renderer and a factor's with the factor renderer.
	 */
	private static class FactorTreeCellRenderer implements TreeCellRenderer {
		private final SiteAuditFactorsTree tree;
		// hands the list renderers the tree's colours and font
		private final JList<AuditResultView> list = new JList<>();

		FactorTreeCellRenderer(SiteAuditFactorsTree tree) {
			this.tree = tree;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// One list is shared across calls and re-synced each time, so changes to the tree's
			// font or colours reach the next cell drawn.
			list.setFont(tree.getFont());
			list.setBackground(tree.getBackground());
			list.setForeground(tree.getForeground());
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject instanceof AuditResultView) {
				return tree.factorRenderer.getListCellRendererComponent(list, (AuditResultView) userObject, row, selected, hasFocus);
			}
			// Category rows are passed as unselected and unfocused, matching the selection model's
			// refusal of them.
			return tree.categoryRenderer.getListCellRendererComponent(list, userObject, row, false, false);
		}
	}

	/**
	 * Selects one factor at a time; a category's row can't be selected.
	 */
	private static class FactorSelectionModel extends DefaultTreeSelectionModel {
		FactorSelectionModel() {
			setSelectionMode(SINGLE_TREE_SELECTION);
		}

		@Override
		public void setSelectionPaths(TreePath[] paths) {
			// Null, empty or null-first arrays pass through so the selection can still be cleared.
			// Otherwise only the first path's node is tested, and a category path is dropped
			// silently, keeping the old selection.
			if (paths == null || paths.length == 0 || paths[0] == null
					|| ((DefaultMutableTreeNode) paths[0].getLastPathComponent()).getUserObject() instanceof AuditResultView) {
				super.setSelectionPaths(paths);
			}
		}
	}

	/**
	 * Both entries serve as UIManager colour keys in paintComponent: index 0 fills selected rows
	 * and index 1 outlines the lead row.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// Strings are stored XOR-masked with a five-step repeating key
	private static String decode(String value) {
		// Works like the decode of the explanation panel, but with its own five masks, again
		// picked by index modulo 5.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 16;
				break;
			case 1:
				mask = 4;
				break;
			case 2:
				mask = 81;
				break;
			case 3:
				mask = 114;
				break;
			default:
				mask = 39;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
