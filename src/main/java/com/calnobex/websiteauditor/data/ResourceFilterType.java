/*
 * Each constant fixes a resource type (null for any), an external flag (null for either place),
 * whether references without a resource pass, and whether it is a grouping filter. getPredicate
 * turns these four values into a test on a ResourceFilterObj. NOT_PASS_NULL_VALUES keeps the 21
 * constants that are neither pass-null nor type-only, in declaration order, so reordering the
 * constants reorders that array.
 */
package com.calnobex.websiteauditor.data;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * The filters of a resources list: all resources, the internal or the external ones, or those of one
 * type. A "pass null" filter also lets through references whose target is no valid URL.
 */
public enum ResourceFilterType {
    /**
     * The arguments are resource type, external flag, pass-null and category, in that order; a
     * null type or flag matches any value.
     */
    ALL_RESOURCES(null, null, false, true),
    INTERNAL_RESOURCES(null, Boolean.FALSE, false, true),
    HTML_INTERNAL(ResourceType.HTML, Boolean.FALSE, false, false),
    JAVASCRIPT_INTERNAL(ResourceType.JAVA_SCRIPT, Boolean.FALSE, false, false),
    CSS_INTERNAL(ResourceType.CSS, Boolean.FALSE, false, false),
    IMAGES_INTERNAL(ResourceType.IMAGES, Boolean.FALSE, false, false),
    VIDEOS_INTERNAL(ResourceType.VIDEOS, Boolean.FALSE, false, false),
    PDF_INTERNAL(ResourceType.PDF, Boolean.FALSE, false, false),
    FLASH_INTERNAL(ResourceType.FLASH, Boolean.FALSE, false, false),
    OTHER_INTERNAL(ResourceType.OTHER, Boolean.FALSE, false, false),
    UNKNOWN_INTERNAL(ResourceType.UNKNOWN, Boolean.FALSE, false, false),
    EXTERNAL_RESOURCES(null, Boolean.TRUE, false, true),
    HTML_EXTERNAL(ResourceType.HTML, Boolean.TRUE, false, false),
    JAVASCRIPT_EXTERNAL(ResourceType.JAVA_SCRIPT, Boolean.TRUE, false, false),
    CSS_EXTERNAL(ResourceType.CSS, Boolean.TRUE, false, false),
    IMAGES_EXTERNAL(ResourceType.IMAGES, Boolean.TRUE, false, false),
    VIDEOS_EXTERNAL(ResourceType.VIDEOS, Boolean.TRUE, false, false),
    PDF_EXTERNAL(ResourceType.PDF, Boolean.TRUE, false, false),
    FLASH_EXTERNAL(ResourceType.FLASH, Boolean.TRUE, false, false),
    OTHER_EXTERNAL(ResourceType.OTHER, Boolean.TRUE, false, false),
    UNKNOWN_EXTERNAL(ResourceType.UNKNOWN, Boolean.TRUE, false, false),
    /**
     * This block repeats the first 21 filters with passNull set, so a reference without a valid
     * URL is kept as well.
     */
    ALL_RESOURCES_PASS_NULL(null, null, true, true),
    INTERNAL_RESOURCES_PASS_NULL(null, Boolean.FALSE, true, true),
    HTML_INTERNAL_PASS_NULL(ResourceType.HTML, Boolean.FALSE, true, false),
    JAVASCRIPT_INTERNAL_PASS_NULL(ResourceType.JAVA_SCRIPT, Boolean.FALSE, true, false),
    CSS_INTERNAL_PASS_NULL(ResourceType.CSS, Boolean.FALSE, true, false),
    IMAGES_INTERNAL_PASS_NULL(ResourceType.IMAGES, Boolean.FALSE, true, false),
    VIDEOS_INTERNAL_PASS_NULL(ResourceType.VIDEOS, Boolean.FALSE, true, false),
    PDF_INTERNAL_PASS_NULL(ResourceType.PDF, Boolean.FALSE, true, false),
    FLASH_INTERNAL_PASS_NULL(ResourceType.FLASH, Boolean.FALSE, true, false),
    OTHER_INTERNAL_PASS_NULL(ResourceType.OTHER, Boolean.FALSE, true, false),
    UNKNOWN_INTERNAL_PASS_NULL(ResourceType.UNKNOWN, Boolean.FALSE, true, false),
    EXTERNAL_RESOURCES_PASS_NULL(null, Boolean.TRUE, true, true),
    HTML_EXTERNAL_PASS_NULL(ResourceType.HTML, Boolean.TRUE, true, false),
    JAVASCRIPT_EXTERNAL_PASS_NULL(ResourceType.JAVA_SCRIPT, Boolean.TRUE, true, false),
    CSS_EXTERNAL_PASS_NULL(ResourceType.CSS, Boolean.TRUE, true, false),
    IMAGES_EXTERNAL_PASS_NULL(ResourceType.IMAGES, Boolean.TRUE, true, false),
    VIDEOS_EXTERNAL_PASS_NULL(ResourceType.VIDEOS, Boolean.TRUE, true, false),
    PDF_EXTERNAL_PASS_NULL(ResourceType.PDF, Boolean.TRUE, true, false),
    FLASH_EXTERNAL_PASS_NULL(ResourceType.FLASH, Boolean.TRUE, true, false),
    OTHER_EXTERNAL_PASS_NULL(ResourceType.OTHER, Boolean.TRUE, true, false),
    UNKNOWN_EXTERNAL_PASS_NULL(ResourceType.UNKNOWN, Boolean.TRUE, true, false),
    // the resources of one type, internal or external
    HTML(ResourceType.HTML, null, false, false),
    JAVASCRIPT(ResourceType.JAVA_SCRIPT, null, false, false),
    CSS(ResourceType.CSS, null, false, false),
    IMAGES(ResourceType.IMAGES, null, false, false),
    VIDEOS(ResourceType.VIDEOS, null, false, false),
    PDF(ResourceType.PDF, null, false, false),
    FLASH(ResourceType.FLASH, null, false, false),
    OTHER(ResourceType.OTHER, null, false, false),
    UNKNOWN(ResourceType.UNKNOWN, null, false, false);

    /**
     * The filters that do not let references without a valid URL through, in the order shown.
     */
    public static final ResourceFilterType[] NOT_PASS_NULL_VALUES =
            Arrays.stream(values()).filter(type -> !type.passNull && !type.isTypeOnly()).toArray(ResourceFilterType[]::new);

    private final ResourceType resourceType;
    /**
     * A Boolean rather than a boolean, so that null can mean either place.
     */
    private final Boolean external;
    private final boolean passNull;
    /**
     * Set only for the all, internal and external filters and their pass-null copies.
     */
    private final boolean category;

    ResourceFilterType(ResourceType resourceType, Boolean external, boolean passNull, boolean category) {
        this.resourceType = resourceType;
        this.external = external;
        this.passNull = passNull;
        this.category = category;
    }

    /**
     * @return true for the filters that group others (all, internal, external resources)
     */
    public boolean isCategory() {
        return category;
    }

    public Predicate<ResourceFilterObj> getPredicate() {
        return obj -> {
            // A missing object, or one with neither a flag nor a type, stands for a reference
            // without a resource, and only passNull decides it.
            if (obj == null || obj.isNull()) {
                return passNull;
            }
            // CSS_EXTERNAL passes an object with external true and type CSS, but fails it when
            // external is false. An object with a null flag and a set type fails every filter with
            // a fixed flag, because equals(null) is false.
            return (external == null || external.equals(obj.getExternal()))
                    && (resourceType == null || resourceType == obj.getResourceType());
        };
    }

    /** @return true for the filters of one resource type whatever the resource's place (not listed by All Resources) */
    public boolean isTypeOnly() {
        // True for exactly the last nine constants, HTML through UNKNOWN, whose flag is null and
        // whose type is set; NOT_PASS_NULL_VALUES leaves them out.
        return external == null && resourceType != null;
    }
}
