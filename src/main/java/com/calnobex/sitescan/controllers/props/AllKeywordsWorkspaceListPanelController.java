/*
 * Supplies the workspace list panel with the project's keyword-table workspaces, the only
 * behaviour this subclass changes.
 */
package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/** The workspaces of the project's keywords table. */
public class AllKeywordsWorkspaceListPanelController extends WorkspaceListPanelController {

    @Override
    protected Workspaces<?> getWorkspaces(WebsiteAuditorProject project) {
        return project.getKeywordsWorkspaces();
    }
}
