package com.calnobex.websiteauditor.data.types;

import com.calnobex.websiteauditor.data.ResourceSource;

/**
 * The stored type of a plain reference to a resource (a header, a script or frame tag...).
 */
public class ResourceSourceType extends AbstractResourceSourceType<ResourceSource> {

    public static final ResourceSourceType TYPE = new ResourceSourceType();

    public ResourceSourceType() {
        super(ResourceSource.class, "ResourceSource");
    }
}
