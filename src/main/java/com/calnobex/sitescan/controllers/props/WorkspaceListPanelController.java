/*
 * Lets the user pick the active workspace of one of the project's tables and drop the ones not
 * wanted; subclasses choose the table through getWorkspaces(project). The panel edits a local
 * copy. refreshData copies the project's workspaces into a list model and selects the active one.
 * The Remove button changes only that model. collectData writes back by trimming the project's
 * list to what remains and making the selection active. Nothing reaches the project until
 * collectData runs, and a later refreshData discards removals not yet collected.
 */
package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;

/** The workspaces (column sets) of one of the project's tables: choose the active one, remove those not wanted. */
abstract class WorkspaceListPanelController extends PanelController {

    /**
     * Working copy shown by the list; the project's own list is touched only in collectData.
     */
    private final DefaultListModel<Workspace> workspaces = new DefaultListModel<>();
    private final JList<Workspace> workspaceList = new JList<>(workspaces);

    /** @return the table's workspaces in the project */
    protected abstract Workspaces<?> getWorkspaces(WebsiteAuditorProject project);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        workspaceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton removeButton = new JButton(new WebsiteAuditorStringKey("Remove").getString());
        removeButton.addActionListener(e -> {
            Workspace selected = workspaceList.getSelectedValue();
            // Keeps at least one workspace: with one left, Remove does nothing, so index 0 below
            // always exists after a removal.
            if (selected != null && workspaces.size() > 1) {
                workspaces.removeElement(selected);
                // Removing the selected item drops the selection, so the first workspace is
                // selected to keep an active candidate.
                workspaceList.setSelectedIndex(0);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(removeButton);
        view.add(new JScrollPane(workspaceList), BorderLayout.CENTER);
        view.add(buttons, BorderLayout.SOUTH);
        return view;
    }

    private Workspaces<?> getWorkspaces() {
        // Looks the project up on each call rather than caching it; the cast requires a
        // WebsiteAuditorProject.
        return getWorkspaces((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject());
    }

    @Override
    protected void refreshData() {
        Workspaces<?> projectWorkspaces = getWorkspaces();
        workspaces.clear();
        for (Workspace workspace : projectWorkspaces.getWorkspacesList()) {
            workspaces.addElement(workspace);
        }
        workspaceList.setSelectedValue(projectWorkspaces.getActiveWorkspace(), true);
    }

    @Override
    protected void collectData() {
        Workspaces<?> projectWorkspaces = getWorkspaces();
        List<Workspace> kept = Collections.list(workspaces.elements());
        // retainAll keeps the project's order and drops what is missing here, e.g. [A, B, C] with
        // B removed in the panel becomes [A, C].
        projectWorkspaces.getWorkspacesList().retainAll(kept);
        Workspace selected = workspaceList.getSelectedValue();
        // With no selection the project's active workspace is left as it was.
        if (selected != null) {
            projectWorkspaces.setActiveWorkspace(selected);
        }
    }
}
