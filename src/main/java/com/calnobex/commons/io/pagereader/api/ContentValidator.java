package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

/** Decides from a response's headers whether its body is worth reading. */
@FunctionalInterface
public interface ContentValidator {
    boolean validate(UnicodeURL absoluteUrl, Headers headers);
}
