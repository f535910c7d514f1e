package com.calnobex.websiteauditor.data.types;

import com.calnobex.websiteauditor.data.ALinkResourceSource;

/**
 * The stored type of a link made by an a tag.
 */
public class ALinkResourceSourceType extends AbstractResourceSourceType<ALinkResourceSource> {

    public static final ALinkResourceSourceType TYPE = new ALinkResourceSourceType();

    public ALinkResourceSourceType() {
        super(ALinkResourceSource.class, "ALinkResourceSource");
    }
}
