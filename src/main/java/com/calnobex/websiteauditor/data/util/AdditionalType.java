package com.calnobex.websiteauditor.data.util;

/**
 * What a link holds: text, or an image.
 */
public enum AdditionalType {
    TEXT_TYPE,
    IMG_TYPE
}
