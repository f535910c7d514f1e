/*
 * Base holder for an alert's AlertDataType, which subclasses extend with a count or a list, plus a
 * class-wide initialized flag that the static block sets to true when the class loads.
 */
package com.calnobex.websiteauditor.service.analysis.alert;

public class AlertData {

    private final AlertDataType dataType;

    static {
        if (!isInitialized()) setInitialized(true);
    }

    public AlertData(AlertDataType dataType) {
        this.dataType = dataType;
    }

    public AlertDataType getDataType() {
        return dataType;
    }

    public static void setInitialized(boolean initialized) {
        AlertData.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNotInitialized() {
        return !isInitialized();
    }

    /**
     * Has no initializer, so the true written by the earlier static block stays in place.
     */
    private static boolean initialized;
}
