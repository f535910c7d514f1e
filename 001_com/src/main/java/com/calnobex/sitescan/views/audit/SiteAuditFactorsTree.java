package com.calnobex.sitescan.views.audit;

import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class SiteAuditFactorsTree extends JTree {
	private TreeCellRenderer categoryRenderer;
	private TreeCellRenderer factorRenderer;

	public SiteAuditFactorsTree() {

		categoryRenderer = new CategoryCellRenderer(null, null);
		factorRenderer = new FactorCellRenderer(null, null);

		setUI(new SiteAuditFactorsTree$StoneTreeUI());
		setRowHeight(26);
		setToggleClickCount(0);
		setShowsRootHandles(false);
		setRootVisible(false);
		setOpaque(false);
		setLargeModel(true);

		setSelectionModel(new FactorSelectionModel(null));
		setCellRenderer(new FactorTreeCellRenderer(this));
	}

	public void setData(Map<SiteAuditFactorCategory, List<AuditResultView>> data) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();

		for (Map.Entry<SiteAuditFactorCategory, List<AuditResultView>> entry : data.entrySet()) {
			DefaultMutableTreeNode category = new DefaultMutableTreeNode(entry.getKey());

			for (AuditResultView auditFactor : entry.getValue()) {
				category.add(new DefaultMutableTreeNode(auditFactor));
			}

			root.add(category);
		}

		setModel(new DefaultTreeModel(root));
		expandAllRows();
		selectFirstFactor();
	}

	private void expandAllRows() {
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}

	private void selectFirstFactor() {
		if (getRowCount() > 0) {
			setSelectionRow(1);
		}
	}

	public AuditResultView getSelectedLeafValue() {
		TreePath path = getSelectionPath();

		if (path != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

			if (node.isLeaf()) {
				return (AuditResultView) node.getUserObject();
			}
		}
		return null;
	}

	@Override
	public void paintComponent(Graphics g) {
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
			Rectangle bounds = getRowBounds(getRowForPath(getLeadSelectionPath()));
			g.setColor(UIManager.getColor(strings[1]));
			g.drawRect(0, bounds.y, getWidth() - 1, bounds.height - 1);
		}
	}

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
