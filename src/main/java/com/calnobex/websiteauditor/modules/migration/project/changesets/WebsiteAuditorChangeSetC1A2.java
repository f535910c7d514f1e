/*
 * Change set for common version 1, app version 2 that gives a project TF-IDF workspaces when it
 * has none. The workspaces are built from the default list that TfIdfTableViewSettings supplies.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.TfIdfTableViewSettings;

@ChangeSet
@Versioned(
        commonVersion = 1,
        appVersion = 2
)
public class WebsiteAuditorChangeSetC1A2 extends ProjectChangeSet<WebsiteAuditorProject> {


    public WebsiteAuditorChangeSetC1A2() {
    }

    @Override
    public void executeMigration(WebsiteAuditorProject project) {
        // The null check lets a project that already has TF-IDF workspaces keep them and their
        // settings, so a repeated run changes nothing.
        if (project.getTfIdfWorkspaces() == null){
            // The new Workspaces is bound to the project and takes its initial list from
            // TfIdfTableViewSettings.createWorkspacesList.
            project.setTfIdfWorkspaces(new Workspaces<>(project,TfIdfTableViewSettings::createWorkspacesList));
        }
    }
}
