package com.calnobex.commons.application.modules.taskmanager.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A task that updates data groups: for each group (by name) the details of the settings it was collected with,
 * where the group has any.
 */
public class UpdateFactorTaskInfo extends SimpleTaskInfo {

    private final Map<String, Optional<List<String>>> settingsInfo;

    public UpdateFactorTaskInfo(TaskType taskType, Map<String, Optional<List<String>>> settingsInfo) {
        super(taskType);
        this.settingsInfo = new LinkedHashMap<>(settingsInfo);
    }

    public Map<String, Optional<List<String>>> getSettingsInfo() {
        return settingsInfo;
    }
}
