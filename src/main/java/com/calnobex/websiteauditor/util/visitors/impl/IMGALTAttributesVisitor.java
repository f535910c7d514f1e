/*
 * Collects the alt attribute values of img tags through TagParameterVisitor, keeping an image only
 * when its src attribute resolves against the page URL.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.visitors.TagParameterVisitor;

import java.net.MalformedURLException;

import org.htmlparser.Tag;

/** Collects the alt texts of the page's images (those whose src is a URL from the page). */
public class IMGALTAttributesVisitor extends TagParameterVisitor {
    private final UnicodeURL pageUrl;

    public IMGALTAttributesVisitor(UnicodeURL pageUrl) {
        super("img", "alt");
        this.pageUrl = pageUrl;
    }

    @Override
    protected boolean acceptsAttribute(Tag tag, String parameterValue) {
        // A missing or empty src rejects the tag at once. Otherwise only the success of building
        // the resolved URL matters: the new UnicodeURL is discarded, and a MalformedURLException
        // or IllegalArgumentException rejects the tag.
        String src = tag.getAttribute("src");
        if (StringUtil.isEmpty(src)) {
            return false;
        }
        try {
            new UnicodeURL(pageUrl, src);
            return true;
        } catch (MalformedURLException | IllegalArgumentException e) {
            return false;
        }
    }
}
