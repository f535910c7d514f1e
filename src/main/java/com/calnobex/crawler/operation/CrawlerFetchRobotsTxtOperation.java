package com.calnobex.crawler.operation;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.util.PageReaderCrawlerUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the robots.txt of a URL's host and hands on its text: null when the host has none or
 * it could not be read. The text is always handed on, so that whoever waits for it goes on.
 */
public abstract class CrawlerFetchRobotsTxtOperation extends IndeterminateOperation {
    private static final Logger logger = LoggerFactory.getLogger(CrawlerFetchRobotsTxtOperation.class);

    private final UnicodeURL url;
    private final CrawlerContext context;

    protected CrawlerFetchRobotsTxtOperation(UnicodeURL url, CrawlerContext context) {
        super(IStringKey.EMPTY);
        this.url = url;
        this.context = context;
    }

    @Override
    protected void execute() throws Exception {
        String body = null;
        try {
            UnicodeURL robotsUrl = UnicodeURLUtil.getURLOrNull(UnicodeURLUtil.getDomain(url).toAsciiString() + "robots.txt");
            if (robotsUrl != null) {
                PageReader reader = PageReaderCrawlerUtil.createPageReader(context);
                PageReaderContent content = reader.getContent(robotsUrl, new ReadURLSettingsBuilder().build());
                if (content.getResponseCode() == 200) {
                    body = content.createPage();
                }
            }
        } catch (HttpResponseIOExeption e) {
            // no robots.txt: nothing is disallowed
        } catch (IOException e) {
            logger.info("robots.txt not read for " + url, e);
        } finally {
            onRobotsTxtFetched(body);
        }
    }

    protected abstract void onRobotsTxtFetched(String body);
}
