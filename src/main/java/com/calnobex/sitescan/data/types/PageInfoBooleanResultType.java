package com.calnobex.sitescan.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.factors.data.BooleanResult;

/**
 * Stores a yes/no/n/a page info value by its name.
 */
public class PageInfoBooleanResultType extends EnumType<BooleanResult> {

    public static final PageInfoBooleanResultType TYPE = new PageInfoBooleanResultType();

    private PageInfoBooleanResultType() {
        super(BooleanResult.class, "PageInfoBooleanResult");
    }
}
