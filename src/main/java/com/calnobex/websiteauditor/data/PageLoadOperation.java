package com.calnobex.websiteauditor.data;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;

/**
 * The first step of the older page rebuild: reads the page (see {@link GetPageContentTask}), keeps its HTML on the
 * page and tells the task that the page was reached without leaving its host or redirecting in a circle (no
 * competitor found yet).
 */
class PageLoadOperation extends GetPageContentTask {
    private final RebuildWebsiteAuditorPageTask task;
    private final WebsiteAuditorPage page;

    PageLoadOperation(RebuildWebsiteAuditorPageTask task, IProxifiedConnectionSettings connectionSettings, UnicodeURL url, WebsiteAuditorPage page) {
        super(connectionSettings, url);
        this.task = task;
        this.page = page;
    }

    @Override
    protected void onTooManyRedirects(boolean isSuspicious) {
        task.setCycleRedirect(isSuspicious);
    }

    @Override
    protected void onRedirectToOtherHost(boolean isSuspicious) {
        task.setRedirectToAnotherDomain(isSuspicious);
    }

    @Override
    protected void onContentLoaded(String content, UnicodeURL requestUrl) throws InterruptedException {
        ThreadSafeUtil.invokeAndWait(() -> page.setContent(content));
        RebuildWebsiteAuditorPageTask.getLogger().info("[{}] {} read from {}", RebuildWebsiteAuditorPageTask.getTaskIndex(task), page.getPageUrl(), requestUrl);
        task.onRedirectChecked(0);
    }
}
