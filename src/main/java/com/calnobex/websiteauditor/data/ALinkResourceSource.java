package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.util.Objects;

/**
 * A link made by an a tag; an image link keeps the URL of its image.
 */
public class ALinkResourceSource extends LinkResourceSource {
    private static final long serialVersionUID = 1L;

    private UnicodeURL imageUrl;

    public ALinkResourceSource() {
        super(ResourceSourceType.A_TAG);
    }

    public ALinkResourceSource(String text, boolean nofollow, AdditionalType additionalType) {
        super(ResourceSourceType.A_TAG, text, nofollow, additionalType);
    }

    /**
     * An image link.
     *
     * @param altText  the image's alt text
     * @param imageUrl the image's URL
     */
    public ALinkResourceSource(String altText, UnicodeURL imageUrl, boolean nofollow) {
        super(ResourceSourceType.A_TAG, altText, nofollow, AdditionalType.IMG_TYPE);
        this.imageUrl = imageUrl;
    }

    public UnicodeURL getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(imageUrl, ((ALinkResourceSource) o).imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), imageUrl);
    }
}
