package com.calnobex.websiteauditor.views.pages;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each file of a {@link PagesTree} by its name (the root by its whole path), with the given icon on
 * pages (leaves) where one is given.
 */
public class PagesTreeCellRenderer extends DefaultTreeCellRenderer {
	private final Icon pageIcon;

	public PagesTreeCellRenderer(Icon pageIcon) {
		this.pageIcon = pageIcon;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Object shown = value;
		if (value instanceof File) {
			File file = (File) value;
			shown = file.getName().isEmpty() || value == tree.getModel().getRoot() ? file.getPath() : file.getName();
		}
		super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
		if (leaf && pageIcon != null) {
			setIcon(pageIcon);
		}
		return this;
	}
}
