package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.factors.data.hreflang.HreflangSource;

/**
 * Stores where an hreflang alternate was declared (HTML, HTTP header, sitemap) by its name.
 */
public class HreflangSourceType extends EnumType<HreflangSource> {

    public static final HreflangSourceType TYPE = new HreflangSourceType();

    private HreflangSourceType() {
        super(HreflangSource.class, "HreflangSource");
    }
}
