package com.calnobex.commons.application.modules.stat.data;

/** How a content editor mode was chosen: browser or document mode, or a switch from browser to document mode. */
public enum ModeType {
    BROWSER_SELECTED,
    DOCUMENT_SELECTED,
    BROWSER_TO_DOCUMENT
}
