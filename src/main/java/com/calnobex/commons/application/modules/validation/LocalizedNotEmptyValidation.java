package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;

/**
 * Checks that a field's text is not empty (blanks alone count as empty); fails with the given message,
 * pointing at the field.
 */
public class LocalizedNotEmptyValidation {

    private final StringKey messageKey;

    public LocalizedNotEmptyValidation(StringKey messageKey) {
        this.messageKey = messageKey;
    }

    public void validate(Component component, String value) throws ValidationException {
        if (value == null || value.trim().isEmpty()) {
            throw new LocalizedValidationException(messageKey, component);
        }
    }
}
