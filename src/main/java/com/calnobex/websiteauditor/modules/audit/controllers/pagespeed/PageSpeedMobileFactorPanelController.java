/*
 * Adds a static key shared with the base controller, which clears it and checks it.
 */
package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

public class PageSpeedMobileFactorPanelController extends PageSpeedBaseFactorPanelController {
    /**
     * Starts as null; the base controller's refresh acts only when it is non-null.
     */
    private static String key;

    static {
        if (getKey() != null) {
            setKey("");
        }
    }

    public static void setKey(String key) {
        PageSpeedMobileFactorPanelController.key = key;
    }

    public static String getKey() {
        return key;
    }
}
