package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import java.util.HashMap;
import java.util.Map;

/** A task the scheduler runs: the command it runs and the command's parameters. */
public class ScheduledTaskSettingsBean extends RecordBean {
    private static final StringValueField<ScheduledTaskSettingsBean> command =
            new StringValueField<>("command", ScheduledTaskSettingsBean.class);
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final ModifiableField<ScheduledTaskSettingsBean, HashMap> commandParameters =
            new ModifiableField<>("commandParameters", ScheduledTaskSettingsBean.class, HashMap.class);

    public ScheduledTaskSettingsBean(Database database, Identifier id) {
        super(database, id);
    }

    public ScheduledTaskSettingsBean(Record owner, String command, Map<String, Object> parameters) {
        super(owner);
        set(ScheduledTaskSettingsBean.command, command);
        set(commandParameters, new HashMap<>(parameters));
    }

    public String getCommand() {
        return get(command);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommandParameters() {
        Map<String, Object> parameters = get(commandParameters);
        return parameters == null ? new HashMap<>() : parameters;
    }
}
