/*
 * Converts a Core Web Vitals status to and from the name of its enum constant. The stateless
 * shared instance in TYPE does the work.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** A Core Web Vitals status, stored by its name. */
public class CoreWebVitalsStatusType extends ElementalType<CoreWebVitalsStatus> {
    public static final CoreWebVitalsStatusType TYPE = new CoreWebVitalsStatusType();

    @Override
    @NotNull
    public String getDescription() {
        return "CoreWebVitalsStatus";
    }

    @Override
    public Class<CoreWebVitalsStatus> getFieldClass() {
        return CoreWebVitalsStatus.class;
    }

    @Override
    public String serialize(CoreWebVitalsStatus value) {
        // name() makes the stored text match the constant exactly; for example, NA is stored as
        // "NA".
        return value == null ? null : value.name();
    }

    @Override
    public CoreWebVitalsStatus deserialize(String str) throws IOException {
        // Null and the empty string both read as no status.
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed, but the case must match. The
            // IllegalArgumentException for an unknown name is rethrown as IOException, so callers
            // handle it like any other read failure.
            return CoreWebVitalsStatus.valueOf(str.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
