/*
 * Stores a factor type as the string its getType returns, and restores it by handing that string
 * to SearchEngineFactorsList.getFactorType. A value round-trips only when that lookup knows the
 * string getType produced.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Stores a factor type by its type name.
 */
@SuppressWarnings("rawtypes")
public class SearchEngineFactorTypeType extends ElementalType<SearchEngineFactorType> {

    /**
     * A shared instance; referring to it also initialises this class.
     */
    public static final SearchEngineFactorTypeType TYPE = new SearchEngineFactorTypeType();

    @Override
    @NotNull
    public String getDescription() {
        return "SearchEngineFactorType";
    }

    @Override
    public Class<SearchEngineFactorType> getFieldClass() {
        // A raw class literal, which is why rawtypes warnings are suppressed on the class.
        return SearchEngineFactorType.class;
    }

    @Override
    public String serialize(SearchEngineFactorType value) throws IOException {
        // A null value throws NullPointerException here.
        return value.getType();
    }

    @Override
    public SearchEngineFactorType deserialize(String str) throws IOException {
        // What comes back for a string the list does not know is decided by
        // SearchEngineFactorsList.
        return SearchEngineFactorsList.getFactorType(str);
    }
}
