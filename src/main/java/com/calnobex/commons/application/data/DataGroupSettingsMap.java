/*
 * Keeps, inside a record, a map from each data group to its settings, stored as one LinkedHashMap
 * field. Reads go through map(), which gives an empty map when the field is unset. Writes copy the
 * map, change the copy and set the field to it, so this class never changes the stored map in
 * place.
 */
package com.calnobex.commons.application.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.LinkedHashMap;

/**
 * The settings a project collects each data group with, where they differ from the defaults.
 */
public class DataGroupSettingsMap extends RecordBean {

    @SuppressWarnings("rawtypes")
    private static final ModifiableField<DataGroupSettingsMap, LinkedHashMap> settings =
            new ModifiableField<>("settings", DataGroupSettingsMap.class, LinkedHashMap.class);

    public DataGroupSettingsMap(Database database, Identifier id) {
        super(database, id);
    }

    public DataGroupSettingsMap(Record owner) {
        super(owner);
    }

    @SuppressWarnings("unchecked")
    private LinkedHashMap<DataGroup, DataGroupSettings> map() {
        // An unset field reads as an empty map, so get returns null and containsKey returns false.
        // That empty map is not stored.
        LinkedHashMap<DataGroup, DataGroupSettings> map = get(settings);
        return map == null ? new LinkedHashMap<>() : map;
    }

    @SuppressWarnings("unchecked")
    public <T extends DataGroupSettings> T get(DataGroup dataGroup) {
        // The cast is unchecked: asking for the wrong settings type fails at the caller's
        // assignment, not here.
        return (T) map().get(dataGroup);
    }

    public boolean containsKey(DataGroup dataGroup) {
        return map().containsKey(dataGroup);
    }

    public DataGroupSettings put(DataGroup dataGroup, DataGroupSettings value) {
        // A new group goes at the end, while a group already present keeps its place. Returns the
        // settings replaced, or null.
        LinkedHashMap<DataGroup, DataGroupSettings> map = new LinkedHashMap<>(map());
        DataGroupSettings old = map.put(dataGroup, value);
        set(settings, map);
        return old;
    }

    public DataGroupSettings remove(DataGroup dataGroup) {
        // Sets the field even when the group had no settings; in that case it returns null.
        LinkedHashMap<DataGroup, DataGroupSettings> map = new LinkedHashMap<>(map());
        DataGroupSettings old = map.remove(dataGroup);
        set(settings, map);
        return old;
    }
}
