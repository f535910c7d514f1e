package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The condition "Not equals" on values compared with the entered one. */
public class NotEqualsOperation<T> extends ComparisonOperation<T> {

    public NotEqualsOperation() {
        super("notEquals", new StringKey("Not equals"), c -> c != 0);
    }
}
