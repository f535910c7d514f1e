/*
 * Stores PageDataGroup values through the shared EnumType under the description PageDataGroup;
 * TYPE is a ready shared instance.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

/**
 * The stored type of a page data group.
 */
public class PageDataGroupType extends EnumType<PageDataGroup> {

    public static final PageDataGroupType TYPE = new PageDataGroupType();

    public PageDataGroupType() {
        super(PageDataGroup.class, "PageDataGroup");
    }
}
