package com.calnobex.commons.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/** JSON helpers. */
public final class JSONUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JSONUtil() {
    }

    /** The value (maps, lists, strings, numbers...) written as JSON. */
    public static String toJsonString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
