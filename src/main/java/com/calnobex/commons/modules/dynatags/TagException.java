package com.calnobex.commons.modules.dynatags;

/**
 * A dynamic tag of a report template that cannot be written or read.
 */
public class TagException extends Exception {

    public TagException(String message) {
        super(message);
    }
}
