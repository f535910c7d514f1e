/*
 * Converts an HttpResponseCodeSubLinks field value to a string and back through ValueTypeJson;
 * TYPE holds one shared instance, and getFieldClass gives the class that a read result is cast to.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.HttpResponseCodeSubLinks;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class HttpResponseCodeSubLinksType extends ElementalType<HttpResponseCodeSubLinks> {

    private static final String description = "";

    public static final HttpResponseCodeSubLinksType TYPE = new HttpResponseCodeSubLinksType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(HttpResponseCodeSubLinks value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public HttpResponseCodeSubLinks deserialize(String str) throws IOException {
        // A null or empty string reads back as null rather than failing.
        return ValueTypeJson.read(str, HttpResponseCodeSubLinks.class);
    }

    public Class<HttpResponseCodeSubLinks> getFieldClass() {
        return HttpResponseCodeSubLinks.class;
    }
}
