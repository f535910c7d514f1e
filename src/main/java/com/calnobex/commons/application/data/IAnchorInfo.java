package com.calnobex.commons.application.data;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A link of a page: its target, its anchor text and the status code its target answered with.
 */
public interface IAnchorInfo {

    UnicodeURL getUrl();

    String getAnchorText();

    int getResponseCode();
}
