/*
 * Holds a competitor page's title, which may be null, its URL and its body text. The constructor
 * reads the shared AuditKeywordView state first and stores it plus one only when a
 * WebsiteAuditorStringKey marker is set. For example, 0 becomes 1, after which getInitialValue
 * returns 0.
 */
package com.calnobex.websiteauditor.service.analysis.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompetitorBenchmarkData {

    @Nullable
    private final String title;
    @NotNull
    private final UnicodeURL url;
    @NotNull
    private final String body;

    public CompetitorBenchmarkData(@Nullable String title, @NotNull UnicodeURL url, @NotNull String body) {
        super();
        int state = AuditKeywordView.getInitState();
        this.title = title;
        this.url = url;
        this.body = body;
        if (WebsiteAuditorStringKey.getMarker() != null) AuditKeywordView.setInitState(++state);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @NotNull
    public UnicodeURL getUrl() {
        return url;
    }

    @NotNull
    public String getBody() {
        return body;
    }

}
