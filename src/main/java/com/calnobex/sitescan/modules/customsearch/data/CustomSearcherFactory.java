package com.calnobex.sitescan.modules.customsearch.data;

import com.calnobex.crawler.custom.ContainsIgnoreCaseCustomSearcher;
import com.calnobex.crawler.custom.CustomSearchCallback;
import com.calnobex.crawler.custom.JSoupCustomSearcher;
import com.calnobex.websiteauditor.data.CustomSearchType;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;

/** Makes the searcher of a custom search's type: a text the page source contains or not, or a CSS selector. */
public final class CustomSearcherFactory {

    private CustomSearcherFactory() {
    }

    public static ICustomSearcher create(CustomSearchType type, String query, CustomSearchCallback callback)
            throws JSoupCustomSearcher.JSoupSelectException {
        switch (type) {
            case CONTAINS:
                return new ContainsIgnoreCaseCustomSearcher(callback, query, true);
            case DOES_NOT_CONTAINS:
                return new ContainsIgnoreCaseCustomSearcher(callback, query, false);
            default:
                return new JSoupCustomSearcher(callback, query);
        }
    }
}
