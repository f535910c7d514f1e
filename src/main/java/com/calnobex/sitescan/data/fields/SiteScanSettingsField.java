package com.calnobex.sitescan.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.sitescan.data.SiteScanSettings;

/**
 * The field of a project holding its site-structure settings.
 */
public class SiteScanSettingsField<R> extends ModifiableField<R, SiteScanSettings> {

    public SiteScanSettingsField(Class<?> ownerClass) {
        super("siteScanSettings", ownerClass, SiteScanSettings.class);
    }
}
