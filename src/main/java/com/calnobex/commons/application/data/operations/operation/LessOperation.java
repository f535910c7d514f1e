package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The condition "Less than" on values compared with the entered one. */
public class LessOperation<T> extends ComparisonOperation<T> {

    public LessOperation() {
        super("less", new StringKey("Less than"), c -> c < 0);
    }
}
