/*
 * Fetches the robots.txt at the root of the start URL's domain and passes its text to a subclass
 * hook. fetchRobotsTxt does the reading and throws on a bad URL or any non-200 answer.
 * processRobotsTxt only forwards to onContentFetched. A subclass is expected to call the fetch and
 * then the processing step.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Reads the live robots.txt of a site's host (redirects followed) and hands its text on; a site that
 * answers with an error code has none, and the operation fails (the project's text stays).
 */
public abstract class AbstractFetchRobotsTxtOperation extends IndeterminateOperation {

    private static final String ROBOTS_TXT = "robots.txt";

    private final UnicodeURL startURL;
    private final IConnectionSettings connectionSettings;

    protected AbstractFetchRobotsTxtOperation(UnicodeURL startURL, IConnectionSettings connectionSettings) {
        // The operation gets an empty title key.
        super(IStringKey.EMPTY);
        this.startURL = startURL;
        this.connectionSettings = connectionSettings;
    }

    protected String fetchRobotsTxt() throws IOException, InterruptedException {
        UnicodeURL domain = UnicodeURLUtil.getDomain(startURL);
        // A start URL with no derivable domain fails as a MalformedURLException that carries the
        // original URL text.
        if (domain == null) {
            throw new MalformedURLException(String.valueOf(startURL));
        }
        // The file name is appended straight after the domain's ASCII form, with no separator
        // added here.
        UnicodeURL robotsUrl = new UnicodeURL(domain.toAsciiString() + ROBOTS_TXT);
        PageReaderContent content = PageReaderFactory.getInstance(connectionSettings).createPageReader()
                .getContent(robotsUrl, new ReadURLSettingsBuilder().setFollowRedirect(true).build());
        // Only 200 counts as success; since redirects are followed, this is the code of the final
        // response. Any other code throws an IOException naming the URL and code.
        if (content.getResponseCode() != 200) {
            throw new IOException(robotsUrl + ": " + content.getResponseCode());
        }
        return content.createPage();
    }

    /**
     * Hands the fetched text to the subclass unchanged; nothing is parsed or stored here.
     */
    protected void processRobotsTxt(String content) {
        onContentFetched(content);
    }

    protected abstract void onContentFetched(String content);
}
