package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Checks that a field holds a web address (http or https, with a host; "http://" is assumed where no protocol
 * is written); fails with the given message, pointing at the field.
 */
public class LocalizedURLValidation {

    private final StringKey messageKey;

    public LocalizedURLValidation(StringKey messageKey) {
        this.messageKey = messageKey;
    }

    public void validate(Component component, String value) throws ValidationException {
        if (!isValid(value)) {
            throw new LocalizedValidationException(messageKey, component);
        }
    }

    protected boolean isValid(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        String text = value.trim();
        if (!text.contains("://")) {
            text = "http://" + text;
        }
        try {
            URL url = new URL(text);
            return ("http".equalsIgnoreCase(url.getProtocol()) || "https".equalsIgnoreCase(url.getProtocol()))
                    && url.getHost() != null && !url.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
