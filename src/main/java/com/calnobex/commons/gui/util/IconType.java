package com.calnobex.commons.gui.util;

/**
 * The states a button's icon is drawn for, and the result kinds a status icon shows.
 */
public enum IconType {
    NORMAL,
    ROLLOVER,
    PRESSED,
    SELECTED,
    DISABLED,
    OK,
    WARNING,
    ERROR,
    N_A
}
