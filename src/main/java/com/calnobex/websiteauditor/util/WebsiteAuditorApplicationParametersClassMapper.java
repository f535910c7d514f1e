package com.calnobex.websiteauditor.util;

import java.util.function.UnaryOperator;

/**
 * Maps the class names a stored settings file holds to the classes that read them now. The settings
 * classes of this program have kept their names, so each name maps to itself.
 */
public class WebsiteAuditorApplicationParametersClassMapper implements UnaryOperator<String> {

    @Override
    public String apply(String storedClassName) {
        return storedClassName;
    }
}
