package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The condition "Equals" on values compared with the entered one. */
public class EqualsOperation<T> extends ComparisonOperation<T> {

    public EqualsOperation() {
        super("equals", new StringKey("Equals"), c -> c == 0);
    }
}
