package com.calnobex.commons.application.util;

/**
 * The other programs whose projects this program reads through the project storages.
 */
public enum ApplicationInfo {
    /** The rank tracking program, whose projects' keywords can be imported into a keyword map. */
    RT
}
