/*
 * Turns a robots status into display text by looking up its enum constant name as a string key; a
 * null status gives an empty string.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The localized text of a robots status.
 */
public final class LocalizedRobotsStatus {

    private LocalizedRobotsStatus() {
    }

    public static String getLocalizedValue(RobotsStatus status) {
        return status == null ? "" : new WebsiteAuditorStringKey(status.name()).getString();
    }
}
