/*
 * Turns a PageContainer into a JSON string and back, so it can be stored as one field value.
 * serialize writes the URL, the row and, when there is a resource source, the source's class name
 * and the source's own text from whatever ElementalType is registered for that class. deserialize
 * reads those keys, loads the class by name and hands the inner text to the same registered type.
 * Both methods must use the same keys: url, row, sourceClass and source.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a page's reference to a resource: the target URL and the reference, through the reference's
 * own registered type.
 */
public class PageContainerType extends ElementalType<PageContainer> {

    public static final PageContainerType TYPE = new PageContainerType();

    @Override
    @NotNull
    public String getDescription() {
        return "PageContainer";
    }

    @Override
    public Class<PageContainer> getFieldClass() {
        return PageContainer.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String serialize(PageContainer value) throws IOException {
        try {
            JSONObject json = new JSONObject();
            // putOpt leaves the key out when the value is null, so a container without a URL
            // stores no url key, and deserialize then builds it with a null URL.
            json.putOpt("url", value.getUrl() == null ? null : value.getUrl().toUnicodeString());
            json.put("row", value.getRow());
            ResourceSource source = value.getResourceSource();
            if (source != null) {
                // The type is looked up by the source's runtime class, not by ResourceSource, so
                // each subclass is written by its own type; the class name is stored beside it so
                // reading finds that same type.
                ElementalType<ResourceSource> sourceType = ElementalType.getType(source.getClass());
                if (sourceType == null) {
                    throw new IOException("No type for " + source.getClass());
                }
                json.put("sourceClass", source.getClass().getName());
                json.put("source", sourceType.serialize(source));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public PageContainer deserialize(String str) throws IOException {
        try {
            JSONObject json = new JSONObject(str);
            ResourceSource source = null;
            if (json.has("sourceClass")) {
                ElementalType<?> sourceType = ElementalType.getType(Class.forName(json.getString("sourceClass")));
                if (sourceType == null) {
                    throw new IOException("No type for " + json.getString("sourceClass"));
                }
                source = (ResourceSource) sourceType.deserialize(json.getString("source"));
            }
            PageContainer container = new PageContainer(json.has("url") ? UnicodeURLUtil.getURLOrNull(json.getString("url")) : null, source);
            // Stored text without a row key reads back with row -1.
            container.setRow(json.optInt("row", -1));
            return container;
        } catch (JSONException | ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
