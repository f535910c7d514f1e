package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.util.visitors.TagBodyVisitor;

/** Collects the texts the page sets in italics. */
public class ItalicVisitor extends TagBodyVisitor {
    public ItalicVisitor() {
        super(new String[]{"i", "em"});
    }
}
