/*
 * Keeps the scheduler's tasks as a record list whose entries are ScheduledTaskSettingsBean records
 * held under the field name "task". One constructor opens the list by database and identifier; the
 * other creates it inside an owner record.
 */
package com.calnobex.commons.storage.bean.scheduler;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/** The tasks the scheduler runs, kept in the program's settings. */
public class ScheduledTaskSettingsList extends RecordList<ScheduledTaskSettingsList, ScheduledTaskSettingsBean> {
    /**
     * Declared as a RecordBeanField but built as a ModifiableField, which must be assignable to
     * it; both constructors hand this same field to the list.
     */
    private static final RecordBeanField<ScheduledTaskSettingsList, ScheduledTaskSettingsBean> taskField =
            new ModifiableField<>("task", ScheduledTaskSettingsList.class, ScheduledTaskSettingsBean.class);

    public ScheduledTaskSettingsList(Database database, Identifier id) {
        super(database, id, taskField);
    }

    public ScheduledTaskSettingsList(Record owner) {
        super(owner, taskField);
    }
}
