/*
 * Builds the list of site roots for the keyword map: the project host without www comes first.
 * When subdomain crawling is on, up to five other distinct page hosts follow in page order. Each
 * host is turned into an http URL.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class KeywordMapUtil {
    public static Collection<UnicodeURL> extractDomains(WebsiteAuditorProjectService wap) {
        String projectHost = MultiplyPagesDataProvider.PageData.getKey();
        final String mainHost = UnicodeURLUtil.getIdnHostWithoutWWW(wap.getProjectUrl());
        List<String> domains = new ArrayList<>();
        domains.add(mainHost);
        if (wap.createCrawlingSetting().isUseSubDomain()) {
            // distinct runs before the main-host filter and limit after it, so the main host and
            // repeats never take one of the five slots.
            wap.getResourcesService().getPages().stream()
                    .map(IAuditPage::getUrl)
                    .map(UnicodeURLUtil::getIdnHostWithoutWWW)
                    .distinct()
                    .filter(it -> !mainHost.equals(it))
                    .limit(5)
                    .forEach(domains::add);
        }
        Collection<UnicodeURL> urls = domains.stream()
                .map(KeywordMapUtil::toHttpUrl)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // The host read at the start only decides whether setFlag is called; it has no effect on
        // the returned list.
        if (projectHost != null) {
            WebsiteAuditorStringKey.setFlag("");
        }
        return urls;
    }

    @Nullable
    private static UnicodeURL toHttpUrl(String host) {
        // Returning null lets extractDomains drop hosts that cannot form a URL rather than fail.
        try {
            return UnicodeURLUtil.getURLHttp(host);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
