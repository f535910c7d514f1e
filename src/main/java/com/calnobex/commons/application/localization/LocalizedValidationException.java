package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;

/**
 * A validation failure whose message is a localized string key (or a whole option pane key set); a null
 * key means the failure was already shown to the user and only the focus has to move.
 */
public class LocalizedValidationException extends ValidationException {

    private final StringKey messageKey;
    private final BundleOptionPaneStringKeySet optionPaneKeySet;

    public LocalizedValidationException(StringKey messageKey) {
        this(messageKey, (Component) null);
    }

    public LocalizedValidationException(Component component, Component... others) {
        this((StringKey) null, component);
    }

    public LocalizedValidationException(StringKey messageKey, Component component) {
        super(null, component);
        this.messageKey = messageKey;
        this.optionPaneKeySet = null;
    }

    public LocalizedValidationException(BundleOptionPaneStringKeySet optionPaneKeySet, Component component) {
        super(null, component);
        this.messageKey = null;
        this.optionPaneKeySet = optionPaneKeySet;
    }

    public StringKey getMessageKey() {
        return messageKey;
    }

    public BundleOptionPaneStringKeySet getOptionPaneKeySet() {
        return optionPaneKeySet;
    }

    @Override
    public String getMessage() {
        if (messageKey != null) {
            return messageKey.getString();
        }
        return optionPaneKeySet != null && optionPaneKeySet.getMessage() != null ? optionPaneKeySet.getMessage().getString() : null;
    }
}
