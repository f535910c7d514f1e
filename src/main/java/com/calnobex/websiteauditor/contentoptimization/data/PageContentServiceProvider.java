package com.calnobex.websiteauditor.contentoptimization.data;

/** Hands the content-optimization controllers the service over the page being edited. */
public interface PageContentServiceProvider {
    PageContentService getPageContentService();
}
