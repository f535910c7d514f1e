/*
 * Collects the bodies of a tags through TagBodyVisitor, keeping a link only when its href
 * attribute resolves against the page URL.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.visitors.TagBodyVisitor;

import java.net.MalformedURLException;

import org.htmlparser.Tag;

/** Collects the anchor texts of the page's links (those whose href is a URL from the page). */
public class LinkTextsVisitor extends TagBodyVisitor {
    private final UnicodeURL pageUrl;

    public LinkTextsVisitor(UnicodeURL pageUrl) {
        super("a");
        this.pageUrl = pageUrl;
    }

    @Override
    protected boolean accepts(Tag tag) {
        // A missing or empty href rejects the link. Otherwise a link is kept exactly when the
        // resolved UnicodeURL can be built; the URL itself is thrown away.
        String href = tag.getAttribute("href");
        if (StringUtil.isEmpty(href)) {
            return false;
        }
        try {
            new UnicodeURL(pageUrl, href);
            return true;
        } catch (MalformedURLException | IllegalArgumentException e) {
            return false;
        }
    }
}
