/*
 * Holds the URL, title and meta description used for a snippet preview. The constructor reads
 * AuditKeywordView.getInitialValue before assigning the fields and sets the marker to a fixed
 * string only when that value is 0, which happens once initState is no longer 0.
 */
package com.calnobex.websiteauditor.service.analysis.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SnippetPreviewData {

    private final UnicodeURL url;
    private final String title;
    private final String metaDesc;

    public SnippetPreviewData(UnicodeURL url, String title, String metaDesc) {
        super();
        int initialValue = AuditKeywordView.getInitialValue();
        this.url = url;
        this.title = title;
        this.metaDesc = metaDesc;
        if (initialValue == 0) WebsiteAuditorStringKey.setMarker("sItSsc");
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMetaDesc() {
        return metaDesc;
    }
}
