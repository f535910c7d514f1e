/*
 * Describes how a page links to a resource: the source type plus three mutable fields for anchor
 * text, nofollow flag and content type, all of which take part in equality and hashing. The
 * one-argument constructor leaves the text null, the flag false and the type TEXT_TYPE, for the
 * setters to fill in later.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.util.Objects;

/**
 * A link to a resource: its anchor text (or the alt text of its image), whether it is nofollow, and
 * what it holds.
 */
public class LinkResourceSource extends ResourceSource {
    private static final long serialVersionUID = 1L;

    private String text;
    private boolean nofollow;
    /**
     * Starts as TEXT_TYPE so that a link built with the short constructor still has a type; the
     * full constructor overwrites it with whatever it is passed, null included.
     */
    private AdditionalType additionalType = AdditionalType.TEXT_TYPE;

    public LinkResourceSource(ResourceSourceType resourceSourceType) {
        super(resourceSourceType);
    }

    public LinkResourceSource(ResourceSourceType resourceSourceType, String text, boolean nofollow, AdditionalType additionalType) {
        super(resourceSourceType);
        this.text = text;
        this.nofollow = nofollow;
        this.additionalType = additionalType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isNofollow() {
        return nofollow;
    }

    public void setNofollow(boolean nofollow) {
        this.nofollow = nofollow;
    }

    public AdditionalType getAdditionalType() {
        return additionalType;
    }

    public void setAdditionalType(AdditionalType additionalType) {
        this.additionalType = additionalType;
    }

    /**
     * The setters change fields that equals and hashCode read, so a link must not be changed while
     * it sits in a hash set or serves as a map key.
     */
    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        LinkResourceSource that = (LinkResourceSource) o;
        return nofollow == that.nofollow && Objects.equals(text, that.text) && additionalType == that.additionalType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), text, nofollow, additionalType);
    }
}
