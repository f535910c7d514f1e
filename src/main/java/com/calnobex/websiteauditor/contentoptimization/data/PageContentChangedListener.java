package com.calnobex.websiteauditor.contentoptimization.data;

/** Told the page's new HTML each time the content service changes it. */
public interface PageContentChangedListener {
    void pageContentChanged(String pageContent);
}
