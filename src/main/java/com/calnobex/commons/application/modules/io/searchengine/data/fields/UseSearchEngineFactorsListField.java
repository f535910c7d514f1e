/*
 * A modifiable field with the fixed name "useSearchEngineFactorsList" that holds a
 * UseSearchEngineFactorList, the chosen factor types, on records of the given owner class.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.data.field.ModifiableField;

/** The search engine factors a settings record collects. */
public class UseSearchEngineFactorsListField<R> extends ModifiableField<R, UseSearchEngineFactorList> {

    public UseSearchEngineFactorsListField(Class<?> ownerClass) {
        super("useSearchEngineFactorsList", ownerClass, UseSearchEngineFactorList.class);
    }
}
