/*
 * Event listener given the list of Page objects that are now selected; a lambda can implement it.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.websiteauditor.modules.keywordmap.data.Page;

import java.util.EventListener;
import java.util.List;

@FunctionalInterface
public interface PagesSelectionListener extends EventListener {
    void selectionChanged(List<Page> pages);
}
