/*
 * Reads one group's settings straight from a scheduled command's parameters, which hold each
 * group's serialized settings under its id. The settings are deserialized again on every call.
 */
package com.calnobex.commons.application.modules.commands.operations;

import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Map;

/** The settings of the data groups a scheduled update collects, as its parameters keep them under each group's id. */
public class SchedulerDataGroupSettingsRepository<G extends DataGroup> implements DataGroupSettingsRepository<G> {

    private final Map<String, Object> parameters;

    public SchedulerDataGroupSettingsRepository(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    @Override
    public DataGroupSettings getSettings(G dataGroup) {
        Object value = parameters.get(dataGroup.getId());
        // A group with no entry gives null. A stored value is turned into text with toString
        // before SchedulerDataGroupUtil parses it.
        return value == null ? null : SchedulerDataGroupUtil.deserializeDataGroupSettings(value.toString());
    }
}
