/*
 * Change set for common version 2, app version 1 that trims page data settings in three
 * independent steps. It drops two columns from each pages workspace. It then removes the
 * PAGE_AUTHORITY and PAGE_TRAFFIC entries from the project's data group settings map. Finally it
 * takes LinkedIn, Google Plus and Twitter out of the selected social media popularity settings.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.data.DataGroupSettingsMap;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import java.util.ArrayList;

@ChangeSet
@Versioned(
        commonVersion = 2,
        appVersion = 1
)
public class WebsiteAuditorChangeSetC2A1 extends ProjectChangeSet<WebsiteAuditorProject> {

    /**
     * Both names are removed from every pages workspace, the second entry first.
     */
    private static final String[] removedColumnNames = new String[] {"", ""};

    public WebsiteAuditorChangeSetC2A1() {
    }

    @Override
    public void executeMigration(WebsiteAuditorProject project) {
        project.getPagesWorkspaces().getWorkspacesList().forEach(workspace -> {
            Workspace.removeColumn(workspace, removedColumnNames[1]);
            Workspace.removeColumn(workspace, removedColumnNames[0]);
        });

        DataGroupSettingsMap dataGroupSettingsMap = project.getDataGroupSettingsMap();
        // containsKey guards each removal, so a project lacking the group passes through
        // unchanged.
        if (dataGroupSettingsMap.containsKey(PageDataGroup.PAGE_AUTHORITY)) {
            dataGroupSettingsMap.remove(PageDataGroup.PAGE_AUTHORITY);
        }

        if (dataGroupSettingsMap.containsKey(PageDataGroup.PAGE_TRAFFIC)) {
            dataGroupSettingsMap.remove(PageDataGroup.PAGE_TRAFFIC);
        }

        // Null when the project has no social media popularity settings, and then the selection is
        // left alone.
        PopularityInSocialMediaDataGroupSettings popularitySettings = dataGroupSettingsMap.get(PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA);
        if (popularitySettings != null) {
            // A copy is edited and set back rather than editing the returned collection directly.
            // ArrayList.remove(Object) drops only the first match and ignores a missing setting,
            // so a selection of [LINKED_IN, TWITTER] becomes empty.
            ArrayList<PopularityInSocialMediaDataGroupSettings.Setting> newSelectedDataGroupSettings =
                    new ArrayList<>(popularitySettings.getSelectedDataGroupSettings());
            newSelectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.LINKED_IN);
            newSelectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.GOOGLE_PLUS);
            newSelectedDataGroupSettings.remove(PopularityInSocialMediaDataGroupSettings.Setting.TWITTER);
            popularitySettings.setSelectedDataGroupSettings(newSelectedDataGroupSettings);
        }
    }
}
