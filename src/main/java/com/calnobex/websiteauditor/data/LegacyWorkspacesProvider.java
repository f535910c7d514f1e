/*
 * Builds the keywords table's workspaces from a list read from an older project. If that list is
 * empty, it falls back to the default layout of a single sortable workspace. Otherwise it adds
 * each legacy workspace, in its original order, to a new list bound to the given workspaces.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;
import com.calnobex.commons.data.table.util.WorkspacesListFactory;

/**
 * Gives the keywords table the workspaces an older project file kept in its legacy field.
 */
public class LegacyWorkspacesProvider implements WorkspacesListFactory {

    private final WebsiteAuditorProject project;
    private final WorkspacesList legacyList;

    public LegacyWorkspacesProvider(WebsiteAuditorProject project, WorkspacesList legacyList) {
        this.project = project;
        this.legacyList = legacyList;
    }

    @Override
    public WorkspacesList createWorkspacesList(Workspaces workspaces) {
        if (legacyList.isEmpty()) {
            return new KeywordsWorkspacesProvider(project).createWorkspacesList(workspaces);
        }
        WorkspacesList list = new WorkspacesList(workspaces);
        for (Workspace workspace : legacyList.getList()) {
            list.add(workspace);
        }
        return list;
    }
}
