package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.util.visitors.TagBodyVisitor;

/** Collects the texts of the page's h2 to h6 headings. */
public class H2H6Visitor extends TagBodyVisitor {
    public H2H6Visitor() {
        super(new String[]{"h2", "h3", "h4", "h5", "h6"});
    }
}
