package com.calnobex.commons.io.utils;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

/** Kinds of URLs found from a base URL. */
public class URLCollector {

    /** A kind of URL, judged against the base URL; the raw link text may be null. */
    @FunctionalInterface
    public interface URLType {
        boolean accept(UnicodeURL base, UnicodeURL url, String rawLink);
    }

    /** URLs of the base URL's domain within its folder (the path up to its last "/"). */
    public static final URLType URL_TYPE_SUBFOLDER = (base, url, rawLink) -> {
        if (base == null || url == null || !UnicodeURLUtil.isSameDomain(base, url)) {
            return false;
        }
        String basePath = base.getPath();
        String folder = basePath.substring(0, basePath.lastIndexOf('/') + 1);
        String path = url.getPath().isEmpty() ? "/" : url.getPath();
        return path.startsWith(folder.isEmpty() ? "/" : folder);
    };
}
