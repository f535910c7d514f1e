/*
 * Takes the content attribute of the first meta tag whose name attribute equals metaName, ignoring
 * case, and records that tag's start and end positions. getHTMLElements turns the result into a
 * list of zero or one element.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.util.visitors.SingleHtmlElementVisitor;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.Tag;

/** Reads the content of the page's first meta description. */
public class MetaDescriptionVisitor extends SingleHtmlElementVisitor {
    private final String metaName;
    /**
     * Once set, later matching tags are ignored, so only the first match is kept.
     */
    private boolean found;

    public MetaDescriptionVisitor() {
        this("description");
    }

    /**
     * Subclasses pass another meta name here to reuse the same matching.
     */
    protected MetaDescriptionVisitor(String metaName) {
        this.metaName = metaName;
    }

    @Override
    public void visitTag(Tag tag) {
        String content = tag.getAttribute("content");
        // A matching meta tag without a content attribute does not set found, so a later matching
        // tag that has content can still be taken.
        if (!found && "meta".equalsIgnoreCase(tag.getTagName()) && metaName.equalsIgnoreCase(tag.getAttribute("name"))
                && content != null) {
            found = true;
            text.append(content);
            startOffset = tag.getStartPosition();
            endOffset = tag.getEndPosition();
        }
    }

    @Override
    public List<HTMLElement> getHTMLElements() {
        // A new list is built on each call; it stays empty when createHtmlElement returns null.
        List<HTMLElement> result = new ArrayList<>();
        HTMLElement element = createHtmlElement();
        if (element != null) {
            result.add(element);
        }
        return result;
    }
}
