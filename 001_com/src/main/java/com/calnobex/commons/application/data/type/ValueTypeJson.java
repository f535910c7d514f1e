package com.calnobex.commons.application.data.type;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Writes the value objects of the field types in this package as JSON of their fields, and reads
 * them back.
 */
public final class ValueTypeJson {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private ValueTypeJson() {
    }

    public static String write(Object value) throws IOException {
        return value == null ? null : MAPPER.writeValueAsString(value);
    }

    public static <T> T read(String data, Class<T> valueClass) throws IOException {
        return data == null || data.isEmpty() ? null : MAPPER.readValue(data, valueClass);
    }
}
