/*
 * Change set for common version 1, app version 3 that removes one column from every workspace in
 * the project's pages workspaces.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

@ChangeSet
@Versioned(
        commonVersion = 1,
        appVersion = 3
)
public class WebsiteAuditorChangeSetC1A3 extends ProjectChangeSet<WebsiteAuditorProject> {

    /**
     * The single column this change set drops from each pages workspace.
     */
    private static final String removedColumnName = "";


    public WebsiteAuditorChangeSetC1A3() {
    }


    @Override
    public void executeMigration(WebsiteAuditorProject project) {
        // Workspaces outside the pages group, such as the TF-IDF ones, are left as they are.
        project.getPagesWorkspaces().getWorkspacesList().forEach(workspace -> {
            Workspace.removeColumn(workspace, removedColumnName);
        });
    }
}
