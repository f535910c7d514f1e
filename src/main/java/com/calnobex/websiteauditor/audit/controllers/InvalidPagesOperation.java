package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.websiteauditor.data.Page;

import java.util.List;

/**
 * Loads and parses the pages whose content is not parsed yet (see {@link Page#isValid()}), so that the
 * audit can read them.
 */
public class InvalidPagesOperation extends IndeterminateOperation {
    private final List<Page> pages;

    public InvalidPagesOperation(List<Page> pages) {
        super(IStringKey.EMPTY);
        this.pages = pages;
    }

    @Override
    protected void execute() throws Exception {
        for (Page page : pages) {
            page.getPageData();
        }
    }
}
