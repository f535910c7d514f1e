/*
 * A modifiable field named "regionSearchEngineList" that holds a UseSearchEngineList on records of
 * the given owner class. It holds the same class as UseSearchEngineListField, and only the field
 * name sets them apart.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.field.ModifiableField;

/** The regional search engines a settings record works with. */
public class RegionSearchEngineListField<R> extends ModifiableField<R, UseSearchEngineList> {

    public RegionSearchEngineListField(Class<?> ownerClass) {
        super("regionSearchEngineList", ownerClass, UseSearchEngineList.class);
    }
}
