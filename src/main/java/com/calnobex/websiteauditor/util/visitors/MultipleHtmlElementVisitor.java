package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElementImpl;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.Tag;

/** A visitor that collects every element of its kind in a page, in the page's order. */
public abstract class MultipleHtmlElementVisitor extends Top10Visitor {
    protected final List<HTMLElement> elements = new ArrayList<>();

    protected HTMLElement createElement(String content, int start, int end, Tag tag) {
        return new HTMLElementImpl(content, start, end);
    }

    @Override
    public List<HTMLElement> getHTMLElements() {
        return elements;
    }
}
