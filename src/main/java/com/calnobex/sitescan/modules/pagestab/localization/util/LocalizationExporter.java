package com.calnobex.sitescan.modules.pagestab.localization.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.LocalizationModuleService;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exports the localization editor's hreflang tags as text: for each page that has tags, its URL,
 * then one {@code <link rel="alternate" hreflang="..." href="..." />} line per alternate, to be put
 * in the page's head; a blank line between pages. Pages the licence hides are left out.
 */
public class LocalizationExporter {
    private final LocalizationModuleService service;
    private final ResourcesService resourcesService;
    private final SitemapService sitemapService;

    public LocalizationExporter(LocalizationModuleService service, ResourcesService resourcesService, SitemapService sitemapService) {
        this.service = service;
        this.resourcesService = resourcesService;
        this.sitemapService = sitemapService;
    }

    public Iterator<String> getStringIterator() {
        List<String> lines = new ArrayList<>();
        for (LocalizationPageData page : service.getPages()) {
            IPage resource = resourcesService.getPage(page.getUrl());
            if (page.isTrial() || page.isEmpty() || resource != null && resource.isTrial()) {
                continue;
            }
            lines.add(page.getUrl().toUnicodeString());
            for (Map.Entry<UnicodeURL, Set<String>> entry : page.getLangMap().entrySet()) {
                for (String hreflang : entry.getValue()) {
                    lines.add("<link rel=\"alternate\" hreflang=\"" + escape(hreflang) + "\" href=\"" + escape(entry.getKey().toAsciiString()) + "\" />");
                }
            }
            lines.add("");
        }
        return lines.iterator();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
