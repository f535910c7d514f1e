/*
 * Ties text keys to the scheduler module, as a StringKey subclass whose key and storage list go
 * straight to the base class.
 */
package com.calnobex.commons.application.modules.scheduler.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.List;

/** A text of the scheduler (scheduled tasks and their settings). */
public class SchedulerStringKey extends StringKey {

    public SchedulerStringKey(String key) {
        super(key);
    }

    protected SchedulerStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * A copy built with a new key or storages keeps this subclass's type rather than becoming a
     * plain StringKey.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new SchedulerStringKey(key, storages);
    }
}
