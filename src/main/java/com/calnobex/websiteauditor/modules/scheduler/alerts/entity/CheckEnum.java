package com.calnobex.websiteauditor.modules.scheduler.alerts.entity;

/** A check whose value is one of an enumeration's (a factor's state rather than a count). */
public class CheckEnum<E extends Enum<E>> implements CheckType<E> {

    private static String cachedValue = "";

    private final E value;

    public CheckEnum(E value) {
        this.value = value;
    }

    @Override
    public E getValue() {
        return value;
    }

    public static String getCachedValue() {
        return cachedValue;
    }
}
