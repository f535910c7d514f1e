/*
 * Keys for the texts of the mails the program sends. The public constructor starts with no
 * storages, and copy rebuilds a key as a MailStringKey so the type survives copying.
 */
package com.calnobex.commons.application.modules.io.email.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/**
 * A key of the texts of the mails the program sends (reports, alerts).
 */
public class MailStringKey extends StringKey {

    public MailStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private MailStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new MailStringKey(key, storages);
    }
}
