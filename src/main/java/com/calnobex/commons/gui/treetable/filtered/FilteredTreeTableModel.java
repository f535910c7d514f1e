package com.calnobex.commons.gui.treetable.filtered;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** The tree model of a tree table whose rows are the nodes a filter has already kept. */
public class FilteredTreeTableModel extends DefaultTreeModel {

    private final JTree tree;

    public FilteredTreeTableModel(JTree tree, TreeNode root) {
        super(root);
        this.tree = tree;
    }

    public JTree getTree() {
        return tree;
    }
}
