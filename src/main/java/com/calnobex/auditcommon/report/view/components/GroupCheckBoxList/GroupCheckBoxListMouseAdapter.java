/*
 * Toggles a check-box row's selected flag when the mouse is pressed over it, then repaints so the
 * renderer shows the new state; header rows are left unchanged.
 */
package com.calnobex.auditcommon.report.view.components.GroupCheckBoxList;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class GroupCheckBoxListMouseAdapter extends MouseAdapter {
    private JList list;

    GroupCheckBoxListMouseAdapter(GroupCheckBoxList list) {
        this.list = list;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        // Gives -1 only for an empty list; JList returns the nearest row otherwise, so a press
        // below the last row acts on that row.
        int index = this.list.locationToIndex(event.getPoint());
        if (index != -1) {
            GroupCheckBoxListContainer element = (GroupCheckBoxListContainer)this.list.getModel().getElementAt(index);
            if (element.getType() == GroupCheckBoxListContainer.ComponentType.CHECKBOX) {
                element.setDataSelected(!element.isDataSelected());
                this.list.repaint();
            }
        }

    }
}
