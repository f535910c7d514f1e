package com.calnobex.websiteauditor.data;

/**
 * Where on a page (or in its HTTP headers) a reference to a resource stands.
 */
public enum ResourceSourceType {
    REDIRECT_HEADER,
    REFRESH_HEADER,
    CANONICAL_HEADER,
    LINK_REL_HEADER,
    META_REFRESH_TAG,
    LINK_REL_TAG,
    SCRIPT_TAG,
    A_TAG,
    AREA_TAG,
    IMG_TAG,
    IMG_SRC_SET_TAG,
    PICTURE_TAG,
    VIDEO_TAG,
    IFRAME_TAG,
    FRAME_TAG,
    EMBED_TAG,
    OBJECT_TAG;

    /**
     * @return true for the references that are links a visitor follows (a and area tags)
     */
    public boolean isLinkType() {
        return this == A_TAG || this == AREA_TAG;
    }

    public static int compare(ResourceSourceType type1, ResourceSourceType type2) {
        if (type1 == type2) {
            return 0;
        }
        if (type1 == null) {
            return -1;
        }
        if (type2 == null) {
            return 1;
        }
        return Integer.compare(type1.ordinal(), type2.ordinal());
    }
}
