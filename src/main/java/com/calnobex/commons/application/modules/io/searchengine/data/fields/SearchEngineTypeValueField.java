/*
 * A value field that holds one SearchEngineType under a name and owner class the caller chooses,
 * unlike the list fields, whose names are fixed.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.data.field.ValueField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/**
 * A field holding a search engine.
 */
public class SearchEngineTypeValueField<R> extends ValueField<R, SearchEngineType> {

    public SearchEngineTypeValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass, SearchEngineType.class, null);
    }
}
