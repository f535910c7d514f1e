package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.field.ModifiableField;

/**
 * The field of a project holding its social visits.
 */
public class GASocialVisitsMapModifiableField<R> extends ModifiableField<R, GASocialVisitsMap> {

    public GASocialVisitsMapModifiableField(Class<?> ownerClass) {
        super("gaSocialVisitsMap", ownerClass, GASocialVisitsMap.class);
    }
}
