package com.calnobex.commons.localization.stringkey;

/** A key whose text is the value given, shown as it is. */
public class FixedValueStringKey extends StringKey {

    public FixedValueStringKey(String value) {
        super(value);
    }
}
