package com.calnobex.sitescan.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.sitescan.data.ChangeFrequency;

/**
 * Stores a page's sitemap change frequency by its name.
 */
public class ChangeFrequencyType extends EnumType<ChangeFrequency> {

    public static final ChangeFrequencyType TYPE = new ChangeFrequencyType();

    private ChangeFrequencyType() {
        super(ChangeFrequency.class, "ChangeFrequency");
    }
}
