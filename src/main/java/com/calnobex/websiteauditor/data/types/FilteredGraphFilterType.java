/*
 * Turns the graph's page filter into a JSON object and back. The object holds two flags and three
 * string arrays: include and exclude patterns, each with its on or off switch, plus tag filters.
 * deserialize needs every key to be present, and the private strings helper turns each array back
 * into a Java list.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the graph's page filter as JSON.
 */
public class FilteredGraphFilterType extends ElementalType<FilteredGraphFilterSettings> {

    public static final FilteredGraphFilterType TYPE = new FilteredGraphFilterType();

    @Override
    @NotNull
    public String getDescription() {
        return "FilteredGraphFilter";
    }

    @Override
    public Class<FilteredGraphFilterSettings> getFieldClass() {
        return FilteredGraphFilterSettings.class;
    }

    @Override
    public String serialize(FilteredGraphFilterSettings value) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("useInclude", value.isUseIncludeFilter());
            // Each filter collection becomes a JSON array in the collection's iteration order.
            json.put("include", new JSONArray(value.getIncludeFilters()));
            json.put("useExclude", value.isUseExcludeFilter());
            json.put("exclude", new JSONArray(value.getExcludeFilters()));
            json.put("tags", new JSONArray(value.getTagFilters()));
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public FilteredGraphFilterSettings deserialize(String str) throws IOException {
        try {
            JSONObject json = new JSONObject(str);
            // A missing key throws JSONException, which is rethrown as IOException. The tags go
            // into a HashSet, so duplicate tags collapse and their order is not kept.
            return new FilteredGraphFilterSettings(json.getBoolean("useInclude"), strings(json.getJSONArray("include")),
                    json.getBoolean("useExclude"), strings(json.getJSONArray("exclude")), new HashSet<>(strings(json.getJSONArray("tags"))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Copies the array in order, and an empty array gives an empty list.
     */
    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(array.getString(i));
        }
        return result;
    }
}
