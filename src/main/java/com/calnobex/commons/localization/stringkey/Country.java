package com.calnobex.commons.localization.stringkey;

import java.util.Locale;

/** A country, by its ISO 3166 code (such as "US"). */
public final class Country {

    public static final Country USA = new Country("US");

    private final String code;

    public Country(String code) {
        this.code = code.toUpperCase(Locale.ROOT);
    }

    public String getCode() {
        return code;
    }

    /** The country's id: its code. */
    public String getCountryID() {
        return code;
    }

    /** @return the name of the country of the code in the user's language (the code where Java knows no name for it) */
    public static String getName(String code) {
        String name = new Locale("", code.toUpperCase(Locale.ROOT)).getDisplayCountry();
        return name.isEmpty() ? code : name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && ((Country) o).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
