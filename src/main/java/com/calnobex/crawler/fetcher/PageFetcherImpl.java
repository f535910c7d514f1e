/*
 * Fetches one URL for the crawler and passes one FetchResults to the consumer on every path that
 * returns normally, whether the URL is skipped, read or fails. fetch checks the scheme and the
 * robots.txt status first; if either blocks, an empty result goes out without any read. Otherwise
 * a ContentValidator lambda is handed to the PageReader inside the read settings. It records the
 * X-Robots status, the dofollow flag and the page verdict in atomic holders, which fetch reads
 * back after getContent ends. Network failures become negative status codes, while interrupts and
 * other IOExceptions propagate to the caller.
 */
package com.calnobex.crawler.fetcher;

import com.calnobex.commons.io.pagereader.api.ContentValidator;
import com.calnobex.commons.io.pagereader.api.Credentials;
import com.calnobex.commons.io.pagereader.api.Headers;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.PageReaderContentImpl;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.HreflangCrawlerMarker;
import com.calnobex.crawler.robots.CrawlerBotChecker;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.google.common.util.concurrent.UncheckedTimeoutException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageFetcherImpl implements PageFetcher {
    private static final Logger log = LoggerFactory.getLogger(PageFetcherImpl.class);
    private static final String[] STRINGS;

    // The string table is stored as packed, masked literals and decoded once at class load.
    static {
        // Both unpack calls fill consecutive slots: the second starts at the index the first
        // returns.
        String[] strings = new String[13];
        int count = unpack(strings, 0, "", 6, 72);
        unpack(strings, count, "", 9, 80);
        STRINGS = strings;
    }

    // Splits a packed literal into length-prefixed segments and decodes each into the table.
    private static int unpack(String[] target, int index, String packed, int firstLength, int key) {
        int length = packed.length();
        int segmentLength = firstLength;
        int position = 0;
        while (position < length) {
            target[index++] = decode(packed.substring(position, position + segmentLength), key);
            position += segmentLength;
            if (position >= length) {
                return index;
            }
            segmentLength = packed.charAt(position);
            position++;
        }
        return index;
    }

    /**
     * Each char is XORed with key ^ mask, where the mask depends on the position modulo 7; for
     * example, i = 8 uses case 1, mask 60. Because XOR undoes itself, the same routine maps text
     * both ways, and results are interned.
     */
    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 24;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @Override
    public void fetch(final UnicodeURL url, final int clickDepth, int redirectDepth, PageReader pageReader,
                      CrawlerContext context, CrawlerBotChecker checker,
                      HreflangCrawlerMarker hreflangCrawlerMarker, Consumer<FetchResults> consumer) throws IOException, InterruptedException {

        final ISiteCrawlingSettings crawlingSettings = context.getCrawlingSettings();
        // Looked up before the skip decision so that the status is attached to the result even
        // when no read happens.
        RobotsStatus robotsTxtStatus = getRobotsTxtStatus(checker, url);
        if (!shouldFetch(crawlingSettings, url, robotsTxtStatus)) {
            // Status -2 with empty headers and body marks a URL that was not read, and page is
            // false.
            PageReaderContentImpl content = new PageReaderContentImpl(url, -2, "", Headers.EMPTY, new byte[0]);
            consumer.accept(new SimpleFetchResults(false, url, clickDepth, redirectDepth, content).setRobotsTxtStatus(robotsTxtStatus));
            return;
        }

        // The validator lambda can only capture effectively final locals, so these holders carry
        // its findings out. If the validator never runs, the result gets page false, dofollow
        // false and a null X-Robots status, replacing SimpleFetchResults' ALLOW and true defaults.
        final AtomicBoolean page = new AtomicBoolean();
        final AtomicBoolean dofollowXRobots = new AtomicBoolean();
        final AtomicReference<RobotsStatus> xRobotsStatus = new AtomicReference<>();

        // Depends only on the URL and settings, so it is computed once outside the validator.
        final boolean pageInScope = isPageInScope(url, clickDepth, context, crawlingSettings);
        final boolean hreflangTarget = hreflangCrawlerMarker.isMarked(url);
        ContentValidator validator = (absoluteUrl, headers) -> {
            Pair<RobotsStatus, Boolean> xRobotsTagStatus = getXRobotsTagStatus(checker, headers);
            xRobotsStatus.set(xRobotsTagStatus.getA());
            dofollowXRobots.set(xRobotsTagStatus.getB());

            // Even when X-Robots is not ALLOW, the page is allowed if the settings ignore robots
            // instructions or keep disallowed pages.
            boolean robotsAllowed = isRobotsAllowed(crawlingSettings, xRobotsStatus.get());
            boolean htmlContentType = isHtmlContentType(headers.get(STRINGS[8]));
            // An hreflang-marked URL can be accepted by the return below while page stays false,
            // so its result reports isPage() false.
            boolean fetchable = pageInScope && htmlContentType && robotsAllowed;
            page.set(fetchable);
            return fetchable || hreflangTarget && robotsAllowed; // pages marked for hreflang are read even out of scope if robots rules allow it
        };

        PageReaderContent pageReaderContent;
        try {
            // Credentials are permitted only for internal URLs that do not downgrade from a secure
            // project. For example, an http URL under an https project gives false, while an https
            // URL under an http project gives true.
            pageReaderContent = pageReader.getContent(url, createReadSettings(crawlingSettings, validator,
                    CrawlingUtil.isInternal(context.getProjectUrl(), url, crawlingSettings.isUseSubDomain())
                            && (UnicodeURLUtil.isSecureProtocol(url) || !UnicodeURLUtil.isSecureProtocol(context.getProjectUrl()))));
        } catch (HttpResponseIOExeption e) {
            // An HTTP error response still yields content carrying the server's own status.
            pageReaderContent = e.getErrorContentRaw();
        } catch (UnknownHostException e) {
            // Synthetic statuses: -1 for an unknown host, -5 for timeouts and refused connections,
            // and -2 for other failures.
            pageReaderContent = new PageReaderContentImpl(url, -1, "", Headers.EMPTY, new byte[0]);
        } catch (SocketTimeoutException | UncheckedTimeoutException e) {
            pageReaderContent = new PageReaderContentImpl(url, -5, "", Headers.EMPTY, new byte[0]);
        } catch (ConnectException e) {
            // A ConnectException that does not count as refused is logged and reported as -2
            // rather than -5.
            if (isConnectionRefused(e)) {
                pageReaderContent = new PageReaderContentImpl(url, -5, "", Headers.EMPTY, new byte[0]);
            } else {
                log.error(STRINGS[11] + url, e);
                pageReaderContent = new PageReaderContentImpl(url, -2, "", Headers.EMPTY, new byte[0]);
            }
        } catch (SSLException | SocketException e) {
            log.error(STRINGS[3] + url, e);
            pageReaderContent = new PageReaderContentImpl(url, -2, "", Headers.EMPTY, new byte[0]);
        } catch (InterruptedException | IOException e) {
            // The earlier clauses take the IOException subclasses they name first. Any other
            // IOException, and any interrupt, reaches the caller, and in that case no result is
            // passed to the consumer.
            throw e;
        } catch (Throwable e) {
            // Any other Throwable, including runtime errors, is logged and reported as a -2 result
            // instead of propagating.
            log.error(STRINGS[3] + url, e);
            pageReaderContent = new PageReaderContentImpl(url, -2, "", Headers.EMPTY, new byte[0]);
        }

        assert pageReaderContent != null;

        // The chained setters return the same instance, so all three robots fields land on one
        // object.
        consumer.accept(new SimpleFetchResults(page.get(), url, clickDepth, redirectDepth, pageReaderContent)
                .setXRobotsStatus(xRobotsStatus.get())
                .setDofollowXRobots(dofollowXRobots.get())
                .setRobotsTxtStatus(robotsTxtStatus));
    }

    /**
     * Counts as refused when the exception has no cause and its own message matches, or when its
     * cause is a ConnectException whose message matches. A cause of any other type gives false.
     */
    private static boolean isConnectionRefused(ConnectException connectException) {
        Throwable cause = connectException.getCause();
        if (cause == null) {
            return isConnectionError(connectException);
        }

        if (!(cause instanceof ConnectException)) {
            return false;
        }

        return isConnectionError(cause);
    }

    private static boolean isConnectionError(Throwable cause) {
        // A null message never matches.
        String causeMsg = cause.getMessage();
        // the messages looked for stand in the hidden string table; while it is empty, none matches
        return causeMsg != null && (STRINGS[2] != null && causeMsg.contains(STRINGS[2])
                || STRINGS[10] != null && causeMsg.contains(STRINGS[10]));
    }

    private static boolean isPageInScope(UnicodeURL url, int clickDepth, CrawlerContext context, ISiteCrawlingSettings crawlingSettings) {
        // The depth limit is inclusive: a limit of 3 admits clickDepth 3 and rejects 4. It is
        // ignored when the depth limit is off.
        return CrawlingUtil.isInScope(context.getProjectUrl(), url, crawlingSettings.isUseSubDomain()) &&
                ResourceType.isPageType(url, crawlingSettings.getHtmlExtensions()) &&
                (!crawlingSettings.isUseDepthLimit() || crawlingSettings.getClickDepthLimit() >= clickDepth);
    }

    private static boolean isRobotsAllowed(ISiteCrawlingSettings crawlingSettings, RobotsStatus xRobotsStatus) {
        // A null status is not ALLOW, so in that case only the two settings can allow the page.
        return xRobotsStatus == RobotsStatus.ALLOW || !crawlingSettings.isUseRobotInstruction() || crawlingSettings.isAddToPageDisallowedRobotsPage();
    }

    private static boolean isHtmlContentType(String contentType) {
        // A missing Content-Type header is treated as HTML.
        return contentType == null ||
                contentType.trim().toLowerCase().contains(STRINGS[4]) ||
                ResourceType.recognizeByContentType(contentType) == ResourceType.HTML;
    }

    private ReadURLSettings createReadSettings(ISiteCrawlingSettings crawlingSettings, ContentValidator validator, boolean sendCredentials) {
        Map<String, String> headers = new HashMap<>();
        headers.put(STRINGS[9], STRINGS[1]);
        headers.put(STRINGS[0], STRINGS[12]);
        ReadURLSettingsBuilder builder = ReadURLSettingsBuilder.noFollowRedirect()
                .setHeaders(headers)
                .setValidator(validator)
                .setRequestMethod(ReadURLSettings.RequestMethod.GET);
        // All four conditions must hold, and an empty username or password sends no credentials.
        if (sendCredentials && crawlingSettings.isUseAuthenticate() && !StringUtil.isEmpty(crawlingSettings.getUsername()) && !StringUtil.isEmpty(crawlingSettings.getPassword())) {
            builder.setCredentials(new Credentials(crawlingSettings.getUsername(), crawlingSettings.getPassword()));
        }

        return builder.build();
    }

    private boolean shouldFetch(ISiteCrawlingSettings crawlingSettings, UnicodeURL url, RobotsStatus robotsTxtStatus) {
        return isHttpScheme(url.getProtocol()) && !isRobotsBlocked(crawlingSettings, robotsTxtStatus);
    }

    private boolean isRobotsBlocked(ISiteCrawlingSettings crawlingSettings, RobotsStatus robotsTxtStatus) {
        // Blocks only when robots instructions are on and disallowed pages are not kept. Then
        // every status other than ALLOW blocks before any read.
        return !crawlingSettings.isAddToPageDisallowedRobotsPage() &&
                crawlingSettings.isUseRobotInstruction() &&
                robotsTxtStatus != RobotsStatus.ALLOW;
    }

    private boolean isHttpScheme(String protocol) {
        return !StatusCodeConstants.isUnsupportedProtocol(protocol);
    }

    private Pair<RobotsStatus, Boolean> getXRobotsTagStatus(CrawlerBotChecker robotChecker, Headers headers) {
        // Component A becomes the X-Robots status and B the dofollow flag, as the validator reads
        // them.
        return robotChecker.getXRobotsTagStatuses(headers.getList(STRINGS[5]));
    }

    private RobotsStatus getRobotsTxtStatus(CrawlerBotChecker robotChecker, UnicodeURL url) {
        return robotChecker.getRobotsTxtStatus(url);
    }
}
