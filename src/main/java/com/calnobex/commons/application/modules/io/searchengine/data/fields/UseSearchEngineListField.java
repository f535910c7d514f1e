/*
 * A modifiable field with the fixed name "useSearchEngineList" that holds the UseSearchEngineList
 * of engines on records of the owner class passed in.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.field.ModifiableField;

/** The search engines a settings record works with. */
public class UseSearchEngineListField<R> extends ModifiableField<R, UseSearchEngineList> {

    public UseSearchEngineListField(Class<?> ownerClass) {
        super("useSearchEngineList", ownerClass, UseSearchEngineList.class);
    }
}
