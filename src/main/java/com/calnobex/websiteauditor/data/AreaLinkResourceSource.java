package com.calnobex.websiteauditor.data;

import com.calnobex.websiteauditor.data.util.AdditionalType;

/**
 * A link made by an area tag of an image map; its text is the area's alt text.
 */
public class AreaLinkResourceSource extends LinkResourceSource {
    private static final long serialVersionUID = 1L;

    public AreaLinkResourceSource() {
        super(ResourceSourceType.AREA_TAG);
    }

    public AreaLinkResourceSource(String altText, boolean nofollow) {
        super(ResourceSourceType.AREA_TAG, altText, nofollow, AdditionalType.TEXT_TYPE);
    }
}
