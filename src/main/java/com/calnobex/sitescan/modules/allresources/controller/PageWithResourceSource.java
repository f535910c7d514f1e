/*
 * Pairs a page with a ResourceSource and takes its trial status only from the page.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.api.IPage;

public class PageWithResourceSource implements TrialAware {
    private final IPage page;
    private final ResourceSource resourceSource;

    public PageWithResourceSource(IPage page, ResourceSource resourceSource) {
        this.page = page;
        this.resourceSource = resourceSource;
    }

    public IPage getPage() {
        return this.page;
    }

    public ResourceSource getResourceSource() {
        return this.resourceSource;
    }

    @Override
    public boolean isTrial() {
        return this.page.isTrial();
    }

    /**
     * Ignores its argument; isTrial still reads the page.
     */
    public void setTrial(boolean trial) {
    }
}
