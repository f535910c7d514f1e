/*
 * Records an image reference's source type together with its alt text, and adds the alt text to
 * equality and hashing, so two image sources match only when their alt texts match as well.
 */
package com.calnobex.websiteauditor.data;

import java.util.Objects;

/**
 * An image on a page (img, srcset or picture), with its alt text.
 */
public class ImageResourceSource extends ResourceSource {
    private static final long serialVersionUID = 1L;

    private final String altText;

    public ImageResourceSource(ResourceSourceType resourceSourceType, String altText) {
        super(resourceSourceType);
        this.altText = altText;
    }

    public String getAltText() {
        return altText;
    }

    @Override
    public boolean equals(Object o) {
        // The cast runs only after super.equals(o) has returned true; two null alt texts count as
        // equal.
        return super.equals(o) && Objects.equals(altText, ((ImageResourceSource) o).altText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), altText);
    }
}
