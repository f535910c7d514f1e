package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.data.Language;

import java.util.Locale;

/** The program's localizations: the current one (the user's language) and one per language. */
public final class Localizations {

    private Localizations() {
    }

    public static Localization getCurrent() {
        return new Localization(Language.getLanguage(Locale.getDefault().getLanguage()), null);
    }

    public static Localization getLocalization(Language language, String applicationName) {
        return new Localization(language, applicationName);
    }
}
