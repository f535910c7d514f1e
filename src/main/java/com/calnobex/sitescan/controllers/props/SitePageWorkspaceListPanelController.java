/*
 * Binds the shared workspace list panel to the project's pages table; its only code hands the base
 * class the project's pages workspaces.
 */
package com.calnobex.sitescan.controllers.props;

import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/** The workspaces of the project's pages table. */
public class SitePageWorkspaceListPanelController extends WorkspaceListPanelController {

    @Override
    protected Workspaces<?> getWorkspaces(WebsiteAuditorProject project) {
        return project.getPagesWorkspaces();
    }
}
