package com.calnobex.commons.application.modules.io.searchengine.data.mozapi;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;

/** The key of the link-metrics (Moz) API that the user has entered, kept in the program's settings. */
public class MozApiKeysSettings extends RecordBean implements IMozApiKeysSettings {

    private static final StringValueField<MozApiKeysSettings> key = new StringValueField<>("key", MozApiKeysSettings.class);

    public MozApiKeysSettings(Database database, Identifier id) {
        super(database, id);
    }

    public MozApiKeysSettings(Record owner) {
        super(owner);
    }

    /** @return the API key, or null where none is set */
    public String getKey() {
        return get(key);
    }

    public void setKey(String value) {
        set(key, value);
    }
}
