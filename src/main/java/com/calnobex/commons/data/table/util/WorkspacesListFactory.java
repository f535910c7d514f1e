package com.calnobex.commons.data.table.util;

import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;

/**
 * Makes the predefined views (workspaces) of a table.
 */
public interface WorkspacesListFactory {

    WorkspacesList createWorkspacesList(Workspaces workspaces);
}
