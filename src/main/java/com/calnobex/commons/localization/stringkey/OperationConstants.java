package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.util.CachedLocalizedStringKey;

/** Status texts shared by background operations. */
public final class OperationConstants {
    public static final CachedLocalizedStringKey DONE_STATUS = new CachedLocalizedStringKey(new StringKey("Done"));
    public static final CachedLocalizedStringKey FAILED_STATUS = new CachedLocalizedStringKey(new StringKey("Failed"));
    public static final CachedLocalizedStringKey STARTING_STRING_KEY = new CachedLocalizedStringKey(new StringKey("Starting"));

    private OperationConstants() {
    }
}
