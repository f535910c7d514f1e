/*
 * Change set tagged with common version 1 and app version 1 that strips columns from the project's
 * pages workspaces. The @ChangeSet and @Versioned annotations mark it for the migration framework.
 * executeMigration walks every workspace in the pages workspaces list and makes three column
 * removals on each.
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
        appVersion = 1
)
public class WebsiteAuditorChangeSetC1A1 extends ProjectChangeSet<WebsiteAuditorProject> {

    /**
     * Read by position in executeMigration, and each entry is removed from every pages workspace.
     */
    private static final String[] removedColumnNames = new String[] {"", ""};


    public WebsiteAuditorChangeSetC1A1() {
    }


    @Override
    public void executeMigration(WebsiteAuditorProject project) {
        // Only pages workspaces are touched, so other workspace groups keep their columns.
        project.getPagesWorkspaces().getWorkspacesList().forEach(workspace -> {
            Workspace.removeColumn(workspace, "");
            Workspace.removeColumn(workspace, removedColumnNames[0]);
            Workspace.removeColumn(workspace, removedColumnNames[1]);
        });
    }
}
