package com.calnobex.commons.io.blex.api;

/** What a backlink metrics request counts links to: the URL itself, or its whole host. */
public enum Mode {
    URL,
    HOST
}
