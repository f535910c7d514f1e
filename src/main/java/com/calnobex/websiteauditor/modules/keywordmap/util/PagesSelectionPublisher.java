/*
 * Publishes a page selection change by passing on the selected Page list; a lambda can implement
 * it.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.websiteauditor.modules.keywordmap.data.Page;

import java.util.List;

@FunctionalInterface
public interface PagesSelectionPublisher {
    void firePageSelectionChanged(List<Page> pages);
}
