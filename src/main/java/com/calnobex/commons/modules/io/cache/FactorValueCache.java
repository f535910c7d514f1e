package com.calnobex.commons.modules.io.cache;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The values of one factor found during an operation, so that a value is checked once: by page URL, or by the
 * URL's domain for a factor of the whole domain.
 */
public class FactorValueCache<T> {
    private final boolean perDomain;
    private final Map<String, T> values = new ConcurrentHashMap<>();

    public FactorValueCache(boolean perDomain) {
        this.perDomain = perDomain;
    }

    /** @return the value kept for the URL (or its domain), or null */
    public T get(UnicodeURL url) {
        return values.get(key(url));
    }

    public void put(UnicodeURL url, T value) {
        if (value != null) {
            values.put(key(url), value);
        }
    }

    private String key(UnicodeURL url) {
        return perDomain ? UnicodeURLUtil.getIdnHostWithoutWWW(url).toLowerCase() : url.toAsciiString();
    }
}
