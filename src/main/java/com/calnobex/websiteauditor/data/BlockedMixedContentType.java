package com.calnobex.websiteauditor.data;

/**
 * How a browser treats plain-HTTP content on an HTTPS page: active content (scripts, frames,
 * stylesheets) is blocked, passive content (images, video) is loaded with a warning.
 */
public enum BlockedMixedContentType {
    ACTIVE,
    PASSIVE
}
