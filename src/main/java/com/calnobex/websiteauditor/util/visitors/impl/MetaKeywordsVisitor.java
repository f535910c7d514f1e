package com.calnobex.websiteauditor.util.visitors.impl;

/** Reads the content of the page's first meta keywords. */
public class MetaKeywordsVisitor extends MetaDescriptionVisitor {
    public MetaKeywordsVisitor() {
        super("keywords");
    }
}
