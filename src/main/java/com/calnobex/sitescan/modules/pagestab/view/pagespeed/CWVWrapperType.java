/*
 * Stores a Core Web Vitals assessment as text by delegating to CoreWebVitalsStatusType, so only
 * the status is kept.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** A Core Web Vitals assessment, stored by its status (errors are not stored). */
public class CWVWrapperType extends ElementalType<CWVWrapper> {
    public static final CWVWrapperType TYPE = new CWVWrapperType();

    @Override
    @NotNull
    public String getDescription() {
        return "CWVWrapper";
    }

    @Override
    public Class<CWVWrapper> getFieldClass() {
        return CWVWrapper.class;
    }

    @Override
    public String serialize(CWVWrapper value) {
        // An error is written as null, just like a null value. Reading it back therefore gives
        // null, not an error wrapper.
        return value == null || value.isError() ? null : CoreWebVitalsStatusType.TYPE.serialize(value.getStatus());
    }

    @Override
    public CWVWrapper deserialize(String str) throws IOException {
        // Anything read back becomes a non-error wrapper. A name that CoreWebVitalsStatusType
        // cannot read makes this throw IOException.
        return str == null || str.isEmpty() ? null : CWVWrapper.create(CoreWebVitalsStatusType.TYPE.deserialize(str));
    }
}
