/*
 * Dialog for updating selected data groups on selected pages. collectData gathers the task
 * service, project service, settings repository, chosen groups and chosen entities, and queues a
 * single update task. The site map flag for that task comes from the PAGE_INFO setting.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.PageInfoDataGroupSetting;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class UpdatePagesDataGroupsDialogController extends UpdateDataGroupsDialogController<IPage, PageDataGroup> {
    private static final int[] MASK = {11, 47, 122, 16, 57, 28, 121};
    private static final String titleKey = decode("");

    // Undoes the XOR masking applied to the string constant.
    private static String decode(String packed) {
        char[] chars = packed.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each char is XORed with 43 ^ MASK[index % 7], so index 1 gives 43 ^ 47 = 4.
            chars[index] = (char) (chars[index] ^ (43 ^ MASK[index % 7]));
        }
        return new String(chars).intern();
    }

    public UpdatePagesDataGroupsDialogController() {
        // The second argument is passed to the base class as null, and the title key is decoded
        // once when the class loads.
        super(PagesSelectEntitiesHeaderContainerPanelController.class, null, new WebsiteAuditorStringKey(titleKey));
    }

    protected void collectData() {
        // The cast requires the running application controller to be a
        // SiteScanApplicationController.
        SiteScanApplicationController applicationController = (SiteScanApplicationController)getApplicationController();
        WebsiteAuditorTaskService taskService = applicationController.getTaskService();
        // The provider is looked up by class and cast to ProjectServiceProvider, and its project
        // service must be a WebsiteAuditorProjectService.
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        // The setting is null when PAGE_INFO has no stored settings.
        PageInfoDataGroupSetting setting = (PageInfoDataGroupSetting) this.getDataGroupSettingsRepository().getSettings(PageDataGroup.PAGE_INFO);
        // A null PAGE_INFO setting makes the site map flag false, and the null argument is passed
        // through to the task service unchanged.
        taskService.addUpdatePageDataGroupTask(projectService, getDataGroupSettingsRepository(), getDataGroups(), EntitiesGetter.entities(getEntities()), null, setting != null && setting.isUseSiteMap());
    }
}
