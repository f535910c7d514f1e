package com.calnobex.commons.localization.data;

import java.util.Locale;

/** A language, by its ISO 639 code (such as "en"). */
public final class Language {

    private final Locale locale;

    private Language(Locale locale) {
        this.locale = locale;
    }

    /** @return the language of the code (a language tag such as "en" or "pt-BR") */
    public static Language getLanguage(String code) {
        return new Language(Locale.forLanguageTag(code == null ? "" : code.replace('_', '-')));
    }

    public String getCode() {
        return locale.getLanguage();
    }

    /** @return the language's code, the id that reports and settings name it by */
    public String getID() {
        return getCode();
    }

    /** @return the language's name in the user's language, or its code where Java knows no name for it */
    public String getDisplayLanguage() {
        return locale.getDisplayLanguage();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && ((Language) o).locale.equals(locale);
    }

    @Override
    public int hashCode() {
        return locale.hashCode();
    }

    @Override
    public String toString() {
        return getCode();
    }
}
