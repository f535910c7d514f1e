package com.calnobex.commons.application.gui.ctable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a customizable tree table: a row (a leaf, holding the row's element) or a group of rows.
 */
public class CustomTreeNode extends DefaultMutableTreeNode {

    public CustomTreeNode(Object rowElement) {
        super(rowElement);
    }

    /** @return the element of the row the node shows, or the group's value */
    public Object getRowElement() {
        return getUserObject();
    }

    @Override
    public CustomTreeNode getChildAt(int index) {
        return (CustomTreeNode) super.getChildAt(index);
    }
}
