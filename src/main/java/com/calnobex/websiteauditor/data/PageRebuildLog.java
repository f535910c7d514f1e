package com.calnobex.websiteauditor.data;

/** The log category of the older page rebuild ({@link RebuildWebsiteAuditorPageTask}): its steps are logged under this name. */
final class PageRebuildLog {

    private PageRebuildLog() {
    }
}
