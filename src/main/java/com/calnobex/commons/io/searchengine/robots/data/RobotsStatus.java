package com.calnobex.commons.io.searchengine.robots.data;

/** Whether robots rules (robots.txt, X-Robots-Tag, meta robots) let a bot at a URL. */
public enum RobotsStatus {
    ALLOW,
    DISALLOW,
    PARTIALLY_DISALLOW;

    /** The status's number, from 1: ALLOW 1, DISALLOW 2, PARTIALLY_DISALLOW 3. */
    public int getId() {
        return ordinal() + 1;
    }
}
