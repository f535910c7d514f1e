package com.calnobex.commons.io;

import java.net.URLConnection;

/**
 * The older page reading interface: a reader of URLs whose responses a content validator may refuse
 * before their bodies are read.
 */
public interface PageReader {

    /** Decides from an opened connection (its headers) whether the response's body is worth reading. */
    interface ContentValidator {
        boolean isValid(URLConnection connection);
    }
}
