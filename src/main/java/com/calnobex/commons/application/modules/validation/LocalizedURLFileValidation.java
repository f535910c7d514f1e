package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.File;

/** Checks that a field holds a web address or the path of an existing local file. */
public class LocalizedURLFileValidation extends LocalizedURLValidation {

    public LocalizedURLFileValidation(StringKey messageKey) {
        super(messageKey);
    }

    @Override
    protected boolean isValid(String value) {
        return super.isValid(value) || (value != null && !value.trim().isEmpty() && new File(value.trim()).isFile());
    }
}
