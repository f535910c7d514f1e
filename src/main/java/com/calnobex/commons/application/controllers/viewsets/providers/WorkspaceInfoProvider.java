package com.calnobex.commons.application.controllers.viewsets.providers;

import com.calnobex.commons.data.table.api.IWorkspace;

/** Gives the workspace (columns, order, sorting, filter) a table is shown in now. */
public interface WorkspaceInfoProvider {
    IWorkspace getWorkspace();
}
