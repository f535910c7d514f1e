package com.calnobex.websiteauditor.data;

import java.util.function.Function;

/**
 * What a resource filter looks at: whether the resource is external and its type; both null where
 * there is no resource (a reference whose target is no valid URL).
 */
public final class ResourceFilterObj {

    private final Boolean external;
    private final ResourceType resourceType;

    private ResourceFilterObj(Boolean external, ResourceType resourceType) {
        this.external = external;
        this.resourceType = resourceType;
    }

    public static <T> ResourceFilterObj create(T value, Function<T, Boolean> externalGetter, Function<T, ResourceType> typeGetter) {
        return value == null ? new ResourceFilterObj(null, null) : new ResourceFilterObj(externalGetter.apply(value), typeGetter.apply(value));
    }

    public boolean isNull() {
        return external == null && resourceType == null;
    }

    public Boolean getExternal() {
        return external;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }
}
