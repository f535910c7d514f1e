package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;
import com.calnobex.commons.data.table.util.WorkspacesListFactory;

/**
 * Makes the workspaces of a project's keywords table: one sortable view of all its columns.
 */
public class KeywordsWorkspacesProvider implements WorkspacesListFactory {

    public KeywordsWorkspacesProvider(WebsiteAuditorProject project) {
    }

    @Override
    public WorkspacesList createWorkspacesList(Workspaces workspaces) {
        WorkspacesList list = new WorkspacesList(workspaces);
        list.add(new Workspace(list, null, (String) null, true, true));
        return list;
    }
}
