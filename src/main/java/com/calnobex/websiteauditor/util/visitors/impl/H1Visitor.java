package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.util.visitors.TagBodyVisitor;

/** Collects the texts of the page's h1 headings. */
public class H1Visitor extends TagBodyVisitor {
    public H1Visitor() {
        super("h1");
    }
}
