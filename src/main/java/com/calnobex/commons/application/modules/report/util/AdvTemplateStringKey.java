/*
 * A string key whose copies stay of this class; otherwise it behaves as StringKey.
 */
package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.List;

/** A text of the report publishing (delivery) messages. */
public class AdvTemplateStringKey extends StringKey {

    public AdvTemplateStringKey(String key) {
        super(key);
    }

    protected AdvTemplateStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * Returns this subclass so that a key copied with other storages is still an
     * AdvTemplateStringKey.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new AdvTemplateStringKey(key, storages);
    }
}
