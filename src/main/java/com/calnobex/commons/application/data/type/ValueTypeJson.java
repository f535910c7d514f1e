/*
 * write picks the format by whether the value implements Serializable. read picks the Java form
 * only for strings that start with the prefix and parses any other string as JSON, so the prefix
 * alone keeps the two formats apart; both methods map null to null.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.Database;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Base64;

/**
 * Writes the value objects of the field types in this package as one string, and reads them back:
 * a serializable value in Java's serialized form (Base64), any other as JSON of its fields.
 */
public final class ValueTypeJson {

    /**
     * Marks the Base64 form; valid JSON cannot begin with these characters, so read can tell the
     * formats apart by them.
     */
    private static final String SERIALIZED_PREFIX = "b64:";

    /**
     * Maps fields of any visibility and ignores getters and setters; unknown JSON properties are
     * skipped on read, and an object with no fields writes as {} instead of failing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private ValueTypeJson() {
    }

    public static String write(Object value) throws IOException {
        if (value == null) {
            return null;
        }
        // Serializable is checked first, so such a value is stored in Java's form even where
        // Jackson could map its fields.
        if (value instanceof Serializable) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            // Example: a value whose serialized bytes are 1, 2, 3 is stored as "b64:AQID".
            return SERIALIZED_PREFIX + Base64.getEncoder().encodeToString(bytes.toByteArray());
        }
        return MAPPER.writeValueAsString(value);
    }

    public static <T> T read(String data, Class<T> valueClass) throws IOException {
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (data.startsWith(SERIALIZED_PREFIX)) {
            byte[] bytes = Base64.getDecoder().decode(data.substring(SERIALIZED_PREFIX.length()));
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class named in the stream, including the classes of nested fields, must
                    // pass Database.storable, or the read fails with InvalidClassException before
                    // that class is resolved.
                    if (!Database.storable(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "class not allowed");
                    }
                    return super.resolveClass(desc);
                }
            }) {
                // A stored object of a class other than valueClass raises ClassCastException here;
                // ClassNotFoundException is wrapped in IOException to fit the throws clause.
                return valueClass.cast(in.readObject());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        return MAPPER.readValue(data, valueClass);
    }
}
