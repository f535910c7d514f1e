/*
 * A modifiable field named "searchEnginesSettings" on the given owner class that holds the API
 * keys record, SearchEnginesAPIKeys, despite the word "Settings" in its name.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.data.field.ModifiableField;

/** The search engine API keys of a settings record. */
public class SearchEnginesSettingsField<R> extends ModifiableField<R, SearchEnginesAPIKeys> {

    public SearchEnginesSettingsField(Class<?> ownerClass) {
        super("searchEnginesSettings", ownerClass, SearchEnginesAPIKeys.class);
    }
}
