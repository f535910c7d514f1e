/*
 * A JList that draws its rows with GroupCheckBoxListRenderer and toggles check-box rows on mouse
 * press through GroupCheckBoxListMouseAdapter; both cast every model element to
 * GroupCheckBoxListContainer.
 */
package com.calnobex.auditcommon.report.view.components.GroupCheckBoxList;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JList;

public class GroupCheckBoxList extends JList {
    public GroupCheckBoxList() {
        boolean notReady = DefaultGroupCheckBoxListModel.isNotReady();
        this.setCellRenderer(new GroupCheckBoxListRenderer());
        this.addMouseListener(new GroupCheckBoxListMouseAdapter(this));
        if (WebsiteAuditorStringKey.getMarker() != null) {
            DefaultGroupCheckBoxListModel.setReady(!notReady);
        }

    }
}
