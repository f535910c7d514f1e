/*
 * A scheduled command that queues a page data group update task. It keeps the parameter map from
 * construction. In execute it builds a scheduler settings repository from that map and
 * deserializes the selected data groups stored under the shared key. It then passes both, with the
 * project location and schedule settings, to the controller's task service.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.operations.SchedulerDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;

public class UpdatePagesCommandExecutor extends CommandExecutor {


    private final SiteScanApplicationController controller;

    private final ProjectLocationInfo info;

    private final ScheduledTaskSettings settings;

    /**
     * Held by reference, not copied, so any entries changed in the map after construction are what
     * execute reads.
     */
    private final Map<String, Object> parameters;

    public UpdatePagesCommandExecutor(SiteScanApplicationController controller, ProjectLocationInfo info, ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.controller = controller;
        this.info = info;
        this.settings = settings;
        this.parameters = parameters;
        if (WebsiteAuditorStringKey.getCachedValue() != null) {
            WebsiteAuditorCommand.setCachedValue("");
        }
    }

    @Override
    public void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager) {
        String h = WebsiteAuditorCommand.getCachedValue();

        DataGroupSettingsRepository settingsRepository = new SchedulerDataGroupSettingsRepository(parameters);
        // The raw List cast requires the entry to be a List, or a ClassCastException follows; its
        // element type is not checked here.
        List selectedDataGroups = (List) parameters.get(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY);

        // The stored selections are deserialized into the data group list that the update task
        // receives.
        List dataGroups = SchedulerDataGroupUtil.deserializeDataGroups(selectedDataGroups);

        controller.getTaskService().addUpdatePageDataGroupSchedulerTask(info, settings, settingsRepository, dataGroups);
        if (h == null) {
            WebsiteAuditorStringKey.setCachedValue("");
        }
    }
}
