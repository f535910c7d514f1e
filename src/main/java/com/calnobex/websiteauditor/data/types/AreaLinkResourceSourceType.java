package com.calnobex.websiteauditor.data.types;

import com.calnobex.websiteauditor.data.AreaLinkResourceSource;

/**
 * The stored type of a link made by an area tag.
 */
public class AreaLinkResourceSourceType extends AbstractResourceSourceType<AreaLinkResourceSource> {

    public static final AreaLinkResourceSourceType TYPE = new AreaLinkResourceSourceType();

    public AreaLinkResourceSourceType() {
        super(AreaLinkResourceSource.class, "AreaLinkResourceSource");
    }
}
