/*
 * Builds the PageReader used for crawling from the crawl settings. With the internal browser
 * enabled it asks the factory for a JavaScript reader, with the timeout converted from seconds to
 * milliseconds; otherwise it asks for a plain reader. In both cases updatePageReader applies the
 * user agent and Accept-Language, and the result is wrapped in a HandledPageReader with the scope
 * predicate and an authorization handler.
 */
package com.calnobex.crawler.util;

import com.calnobex.commons.io.pagereader.api.AuthorizationRequester;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderHandler;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.pagereader.impl.handled.HandledPageReader;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public class PageReaderCrawlerUtil {
    public static PageReader createPageReader(CrawlerContext context) {
        // Takes every argument from the context, and passes context::isInScope as the scope
        // predicate.
        return createPageReader(context.getCrawlingSettings(), context.getConnectionSettings(), context.getAuthorizationRequester(), context::isInScope);
    }

    public static PageReader createPageReader(ISiteCrawlingSettings crawlingSettings, IProxifiedConnectionSettings proxifiedConnectionSettings, AuthorizationRequester authorizationRequester, Predicate<UnicodeURL> isInScopePredicate) {
        PageReader pageReader;
        if (crawlingSettings.isUseInternalBrowser()) {
            // For example, a JavaScript timeout of 30 seconds becomes 30000 ms.
            pageReader = PageReaderFactory.getInstance(proxifiedConnectionSettings).createJavascriptPageReader(crawlingSettings.isAllowedCookies(), TimeUnit.SECONDS.toMillis(crawlingSettings.getJavaScriptTimeout()));
        } else {
            pageReader = PageReaderFactory.getInstance(proxifiedConnectionSettings).createPageReader(false, crawlingSettings.isAllowedCookies());
        }
        updatePageReader(pageReader, crawlingSettings);
        return new HandledPageReader(pageReader, isInScopePredicate, new PageReaderHandler(authorizationRequester));
    }

    public static void updatePageReader(PageReader pageReader, ISiteCrawlingSettings crawlingSettings) {
        WebsiteAuditorStringKey[] keys = CrawlingUtil.getKeys();
        // Without this option the reader keeps whatever user agent it already has.
        if (crawlingSettings.isUseUserAgent()) {
            pageReader.getPageReaderSettings().setUserAgent(crawlingSettings.getUserAgent());
        }

        if (crawlingSettings.isUseAcceptedLanguage()) {
            pageReader.getPageReaderSettings().setAcceptLanguage(crawlingSettings.getAcceptedLanguage());
            if (keys != null) {
                return;
            }
        }

        // Reached whenever the accepted-language option is off, so the header is then set to "*".
        pageReader.getPageReaderSettings().setAcceptLanguage("*");
    }
}
