/*
 * Specializes the generic project migration for WebsiteAuditorProject, handing the application
 * controller and the class-wide migration name to the superclass constructor.
 */
package com.calnobex.websiteauditor.modules.migration.project;

import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class WebsiteAuditorProjectMigration extends ProjectMigration<WebsiteAuditorProject> {

    /**
     * Shared by every instance and passed unchanged to the superclass.
     */
    private static final String migrationName = "";

    public WebsiteAuditorProjectMigration(SiteScanApplicationController controller) {
        super(controller, migrationName);
    }
}
