package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.data.field.ModifiableField;

/**
 * A field holding the factor values collected for a record.
 */
public class PopularityMapField<R> extends ModifiableField<R, PopularityMap> {

    public PopularityMapField(String name, Class<?> ownerClass) {
        super(name, ownerClass, PopularityMap.class);
    }
}
