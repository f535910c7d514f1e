package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

/**
 * The data group settings saved with a project.
 */
public class ProjectDataGroupSettingsRepository implements DataGroupSettingsRepository<PageDataGroup> {

    private final WebsiteAuditorProject project;

    public ProjectDataGroupSettingsRepository(WebsiteAuditorProject project) {
        this.project = project;
    }

    @Override
    public DataGroupSettings getSettings(PageDataGroup dataGroup) {
        return project.getDataGroupSettingsMap().get(dataGroup);
    }
}
