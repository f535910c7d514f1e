package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.PagesDataGroupPredefinedSettingsFactory;

/**
 * The data group settings saved with a project; a group it holds none for is collected with its predefined ones.
 */
public class ProjectDataGroupSettingsRepository implements DataGroupSettingsRepository<PageDataGroup> {

    private final WebsiteAuditorProject project;

    public ProjectDataGroupSettingsRepository(WebsiteAuditorProject project) {
        this.project = project;
    }

    @Override
    public DataGroupSettings getSettings(PageDataGroup dataGroup) {
        DataGroupSettings settings = project.getDataGroupSettingsMap().get(dataGroup);
        return settings != null ? settings : new PagesDataGroupPredefinedSettingsFactory().getPredefinedSettings(dataGroup);
    }
}
