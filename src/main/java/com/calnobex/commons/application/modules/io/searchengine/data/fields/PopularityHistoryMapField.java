package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.data.field.ModifiableField;

/**
 * The field of a project holding the histories of its domain's factors.
 */
public class PopularityHistoryMapField<R> extends ModifiableField<R, PopularityHistoryMap> {

    public PopularityHistoryMapField(Class<?> ownerClass) {
        super("popularityHistoryMap", ownerClass, PopularityHistoryMap.class);
    }
}
