/*
 * Converts dates to and from their millisecond count as text, with null and empty text meaning no
 * date.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * A date, stored as its milliseconds since the epoch.
 */
public class DateType extends ElementalType<Date> {

    /**
     * Creating it adds it to the type list, so getType(Date.class) can find it.
     */
    public static final DateType TYPE = new DateType();

    @Override
    @NotNull
    public String getDescription() {
        return "Date";
    }

    @Override
    public Class<Date> getFieldClass() {
        return Date.class;
    }

    @Override
    public String serialize(Date value) throws IOException {
        return value == null ? null : Long.toString(value.getTime());
    }

    @Override
    public Date deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // Trims before parsing: " -1000 " gives one second before the epoch; bad text throws
            // IOException.
            return new Date(Long.parseLong(str.trim()));
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }
}
