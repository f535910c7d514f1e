package com.calnobex.commons.io.utils;

import com.calnobex.commons.localization.stringkey.Country;

import java.util.Arrays;
import java.util.Locale;

/**
 * Tells the country a top-level domain stands for.
 */
public final class TldUtil {

    private TldUtil() {
    }

    /**
     * @return the country of a country-code domain ("de" gives Germany, "uk" the United Kingdom); the USA for a
     *         generic domain (com, org...) and any other
     */
    public static Country getCountryFromTld(String tld) {
        String code = tld == null ? "" : tld.toUpperCase(Locale.ROOT);
        if ("UK".equals(code)) {
            code = "GB";
        }
        return Arrays.asList(Locale.getISOCountries()).contains(code) ? new Country(code) : Country.USA;
    }
}
