package com.calnobex.commons.application.localization;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/**
 * A key of the texts that belong to a project (mail templates, report texts).
 */
public class ProjectStringKey extends StringKey {

    public ProjectStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private ProjectStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new ProjectStringKey(key, storages);
    }
}
