package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.data.Language;

/**
 * The texts of one program in one language. The program ships no translation tables, so a text is
 * its key itself, as with StringKey.
 */
public class Localization {

    private final Language language;
    private final String applicationName;

    public Localization(Language language, String applicationName) {
        this.language = language;
        this.applicationName = applicationName;
    }

    public Language getLanguage() {
        return language;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /** @return the text of the key in the given group */
    public String getString(String group, String key) {
        return key;
    }
}
