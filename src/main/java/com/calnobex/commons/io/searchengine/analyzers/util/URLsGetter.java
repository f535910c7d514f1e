package com.calnobex.commons.io.searchengine.analyzers.util;

import java.util.regex.Pattern;

/** Which URLs a collection of a site's pages takes. */
public final class URLsGetter {

    private URLsGetter() {
    }

    /**
     * @param path                   the URL's path
     * @param collectEmptyExtension  whether a path whose last part has no extension is taken
     * @param extensionPatterns      the extensions taken (see {@code Extensions.createExtensionPatterns}); null takes all
     * @return whether the URL's extension is one of those taken
     */
    public static boolean isProperUrlByExtension(String path, boolean collectEmptyExtension, Pattern[] extensionPatterns) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        if (name.indexOf('.') < 0) {
            return collectEmptyExtension || extensionPatterns == null;
        }
        if (extensionPatterns == null) {
            return true;
        }
        for (Pattern pattern : extensionPatterns) {
            if (pattern.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }
}
