package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The condition "More than" on values compared with the entered one. */
public class MoreOperation<T> extends ComparisonOperation<T> {

    public MoreOperation() {
        super("more", new StringKey("More than"), c -> c > 0);
    }
}
