/*
 * Declares a stored UnicodeURL field, registered under its owner class in creation order, with a
 * null default.
 */
package com.calnobex.commons.data.field;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A field holding a URL.
 */
public class URLValueField<R> extends ValueField<R, UnicodeURL> {

    public URLValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass, UnicodeURL.class, null);
    }
}
