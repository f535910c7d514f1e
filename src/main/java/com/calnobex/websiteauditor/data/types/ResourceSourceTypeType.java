package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.websiteauditor.data.ResourceSourceType;

/**
 * The stored type of the kind of a reference to a resource.
 */
public class ResourceSourceTypeType extends EnumType<ResourceSourceType> {

    public static final ResourceSourceTypeType TYPE = new ResourceSourceTypeType();

    public ResourceSourceTypeType() {
        super(ResourceSourceType.class, "ResourceSourceType");
    }
}
