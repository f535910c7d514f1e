/*
 * Declares a typed value field whose values are ChangeFrequency constants, named by the caller and
 * belonging to the given owner class.
 */
package com.calnobex.sitescan.data.fields;

import com.calnobex.commons.data.field.ValueField;
import com.calnobex.sitescan.data.ChangeFrequency;

/**
 * A field holding a sitemap change frequency.
 */
public class ChangeFrequencyField<R> extends ValueField<R, ChangeFrequency> {

    public ChangeFrequencyField(String name, Class<?> ownerClass) {
        super(name, ownerClass, ChangeFrequency.class, null);
    }
}
