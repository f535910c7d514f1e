/*
 * Crawls a site as a composite operation whose sub-operations do the actual work. The constructor
 * installs a SeedCrawlOperation as the first sub-operation. When it runs, it applies the
 * registered start visitors, closes configuration, and feeds the seed URLs into a
 * RateLimitedCrawlManager backed by a queue ordered by click depth. For each internal host without
 * robots data, the manager's run schedules one robots.txt fetch as an extra sub-operation;
 * processUrl blocks until that host's robots update ends, then fetches and parses. Parsed pages
 * are saved and their linked resources queued, and leaf pages and out-of-scope resources are
 * re-fed when the manager processes leaves. Visitors and the two result hooks must be set before
 * seeding starts. The static sessionValue, shared by every instance, makes several loops stop
 * after one pass once it is non-null.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.modules.concurrent.util.OperationLogger;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeSelfCleanOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.fetcher.FetchResults;
import com.calnobex.crawler.parser.PageParser;
import com.calnobex.crawler.parser.ParseResults;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResourceContainer;
import com.calnobex.crawler.to.LimitTaskExecutor;
import com.calnobex.crawler.to.UrlData;
import com.calnobex.crawler.util.AbstractLimitedManager;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.crawler.util.PageReaderCrawlerUtil;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrawlerOperation extends ConcurrentCompositeSelfCleanOperation {
    private static final Logger logger;
    private static final CachedLocalizedStringKey robotsWaitStatus;
    private static final CachedLocalizedStringKey executeStatus;
    /**
     * Optional hook given every FetchResults before parsing; null by default and settable once,
     * before seeding, through setFetchAdditionalConsumer.
     */
    private Consumer<FetchResults> fetchAdditionalConsumer = null;
    /**
     * Optional hook given every ParseResults at the end of handleParseResults, after the result
     * has been stored.
     */
    private Consumer<ParseResults> parseAdditionalConsumer = null;
    private final CrawlerContext context;
    private final CrawlingStorage storage;
    private final Iterable<UnicodeURL> urls;
    private final PageReader pageReader;
    /**
     * True until SeedCrawlOperation starts; the setters and addStartExecuteOperationVisitor assert
     * it, so configuring after seeding fails when assertions are enabled.
     */
    private boolean acceptingSubOperations = true;
    /**
     * Robots.txt sub-operations scheduled by scheduleSubOperation; added to the resource total in
     * getCompletePercent and getRealSubOperationCount.
     */
    private AtomicInteger addedOperationCount = new AtomicInteger(0);
    /**
     * Robots.txt bodies received; counted as finished work in getCompletePercent, so each
     * completed robots fetch adds one to both numerator and denominator.
     */
    private AtomicInteger robotsUpdateCount = new AtomicInteger(0);
    private final List<Consumer<CrawlerOperation>> startVisitors = new ArrayList<>();

    static {
        // Decodes the packed obfuscated localization keys, then sets up the static fields
        String[] keys = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk is 29 characters long. After each chunk, the character following it
        // gives the next chunk's length, and the offset++ at the loop top skips that length
        // character. Each chunk is XOR-ed with a constant picked by index modulo 7 and stored in
        // keys in order.
        int chunkLength = 29;
        int offset = -1;
        // Resets the shared session value while the class initializes; an instance's constructor
        // may set it afterwards.
        setSessionValue(null);
        while (offset + 1 < packedLength) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 34;
                        break;
                    case 2:
                        mask = 75;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (112 ^ mask));
                index++;
            }
            keys[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        logger = LoggerFactory.getLogger(CrawlerOperation.class);
        // keys[1] becomes the robots-wait status and keys[0] the execute status, the reverse of
        // the order they were produced.
        robotsWaitStatus = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(keys[1]));
        executeStatus = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(keys[0]));
    }

    CrawlerOperation(CrawlerContext context, CrawlingStorage storage, UnicodeURL... urls) {
        this(context, storage, Arrays.asList(urls));
    }

    CrawlerOperation(CrawlerContext context, CrawlingStorage storage, Iterable<UnicodeURL> urls) {
        super(IStringKey.EMPTY);
        this.context = context;
        this.storage = storage;
        this.urls = urls;
        // Built once per operation and reused by every processUrl call.
        this.pageReader = this.createPageReader(context);
        // Added first, so it is the sub-operation that starts crawling when execute runs.
        this.addSubOperation(new CrawlerOperation.SeedCrawlOperation());
        // A nonzero counter makes the static session value non-null for every instance, not only
        // this one, after which each loop that checks it stops after its first pass.
        if (WebsiteAuditorStringKey.getCounter() != 0) {
            setSessionValue("");
        }
    }

    /**
     * Visitors run once, in the order added, when SeedCrawlOperation executes and before any seed
     * URL is queued; they must be added before then.
     */
    public void addStartExecuteOperationVisitor(Consumer<CrawlerOperation> visitor) {
        assert this.acceptingSubOperations;

        this.startVisitors.add(visitor);
    }

    @Override
    protected void execute() throws Exception {
        // Logs the status, then lets the composite base run the sub-operations, beginning with
        // SeedCrawlOperation.
        this.log(executeStatus.getString());
        super.execute();
    }

    private PageReader createPageReader(CrawlerContext context) {
        return PageReaderCrawlerUtil.createPageReader(context);
    }

    private void fetchRobotsTxt(UnicodeURL unicodeURL, CrawlerContext context) {
        // On receipt of the body, increments robotsUpdateCount, stores the robots data under the
        // IDN host without www, and calls endUpdateRobots for that host, which is the call
        // processUrl's waitUpdateRobots waits on.
        CrawlerFetchRobotsTxtOperation op = new CrawlerFetchRobotsTxtOperation(unicodeURL, context) {
            @Override
            protected void onRobotsTxtFetched(String body) {
                String idn = UnicodeURLUtil.getIdnHostWithoutWWW(unicodeURL);
                CrawlerOperation.this.robotsUpdateCount.incrementAndGet();
                CrawlerOperation.this.storage.updateRobots(idn, body);
                CrawlerOperation.this.storage.getRobotsManager().endUpdateRobots(idn);
            }
        };

        try {
            // Scheduling goes through ThreadSafeUtil.invokeAndWait; if the wait is interrupted,
            // the stack trace is printed and the method returns normally.
            ThreadSafeUtil.invokeAndWait(() -> {
                scheduleSubOperation(op);
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void scheduleSubOperation(Operation op) {
        // The count is raised before the add so the progress total already includes this
        // operation.
        this.addedOperationCount.incrementAndGet();
        this.addSubOperation(op);
    }

    /**
     * Removes every leaf page the storage visits, since the predicate always returns true.
     * Non-null ones are re-queued with clickDepthLimit + 1 as their click depth, the bound
     * handleParseResults compares against. The storage's boolean result decides whether
     * processLeaves also handles out-of-scope resources.
     */
    private boolean handleLeaf(Consumer<UrlData> queueConsumer, CrawlingStorage storage, CrawlerContext context) throws InterruptedException {
        return storage.removeEachClickLeafPagesIf((item) -> {
            Util.checkInterrupted();
            if (item != null) {
                queueConsumer.accept(new UrlData(item, context.getCrawlingSettings().getClickDepthLimit() + 1, 0));
            }

            return true;
        });
    }

    /**
     * Removes every out-of-scope resource the storage visits and re-queues each non-null one
     * unchanged.
     */
    private void handleNotInScope(Consumer<UrlData> queueConsumer, CrawlingStorage storage) throws InterruptedException {
        storage.removeEachNotInScopeResourceIf((data) -> {
            Util.checkInterrupted();
            if (data != null) {
                queueConsumer.accept(data);
            }

            return true;
        });
    }

    private boolean hasRobots(UrlData data) {
        return this.storage.getRobotsManager().haveRobots(data.getUrl().getHost());
    }

    /**
     * Runs on the manager's worker for each dequeued URL. It waits for robots data if needed,
     * fetches the URL, and sends each fetch result through the fetch hook and then the parser,
     * whose callback queues newly found URLs through queueConsumer.
     */
    private void processUrl(UrlData data, Consumer<UrlData> queueConsumer, OperationLogger opLogger, PageReader pageReader, CrawlerContext context, CrawlingStorage storage) throws Exception {
        UnicodeURL resourceUrl = data.getUrl();
        String sessionValue = getSessionValue();
        String idn = UnicodeURLUtil.getIdnHostWithoutWWW(resourceUrl);
        // Internal URLs whose host has no robots data yet block until the robots update started in
        // RateLimitedCrawlManager.run ends. The status log switches to the wait message and back
        // to the queue status.
        if (CrawlingUtil.isInternal(context.getProjectUrl(), resourceUrl, context.getCrawlingSettings().isUseSubDomain()) && !storage.getRobotsManager().haveRobots(idn)) {
            try {
                opLogger.log(robotsWaitStatus.getString());
                storage.getRobotsManager().waitUpdateRobots(idn);
                opLogger.log(RateLimitQueueOperationManager.STATUS_KEY.getString());
            } catch (Exception e) {
                // wrapException returns its argument, so the original exception propagates
                // unchanged.
                throw wrapException(e);
            }
        }

        Iterator<FetchResults> resultsIterator = storage.getFetcher().simpleFetch(data, pageReader, context, storage, storage).iterator();

        while (resultsIterator.hasNext()) {
            FetchResults results = resultsIterator.next();

            try {
                Util.checkInterrupted();
                if (this.fetchAdditionalConsumer != null) {
                    this.fetchAdditionalConsumer.accept(results);
                }
            } catch (Exception e) {
                throw wrapException(e);
            }

            this.parseFetchResults(queueConsumer, context, storage, results, storage.getParser());
            // With a non-null session value, only the first fetch result is processed.
            if (sessionValue != null) {
                break;
            }
        }

    }

    private void parseFetchResults(Consumer<UrlData> queueConsumer, CrawlerContext context, CrawlingStorage storage, FetchResults results, PageParser pageParser) throws IOException, InterruptedException {
        pageParser.parseResource(context, storage, storage, results, (parseResults) -> {
            this.handleParseResults(parseResults, results, queueConsumer);
        });
    }

    /**
     * Page results are saved, and their links queued, when within the depth limit. Redirect pages
     * go through handleRedirect. Non-page results are stored as plain resources. Every result then
     * reaches the parse hook.
     */
    private void handleParseResults(ParseResults parseResults, FetchResults fetchResults, Consumer<UrlData> queueConsumer) {
        String sessionValue = getSessionValue();
        ISiteCrawlingSettings crawlingSettings = this.context.getCrawlingSettings();
        if (parseResults.isPage()) {
            CrawlerPage page = parseResults.getPage();
            checkDepth:
            {
                if (parseResults.needRedirect()) {
                    this.handleRedirect(this.context, queueConsumer, parseResults, fetchResults.getRedirectDepth());
                    // Normally a redirect page skips the depth check, save and link queuing below,
                    // since handleRedirect already saved it; with a non-null session value it
                    // falls through to them.
                    if (sessionValue == null) {
                        break checkDepth;
                    }
                }

                // The check compares against one past the click-depth limit. With a limit of 3, a
                // page at click depth 4 is saved and its links queued, while depth 5 is neither
                // saved nor expanded. With the limit switched off, every page passes.
                if (!crawlingSettings.isUseDepthLimit() || crawlingSettings.getClickDepthLimit() + 1 >= parseResults.getClickDepth()) {
                    this.savePage(page);
                    page.getResourcesContainers().stream().filter((container) -> {
                        return container.getUrl() != null;
                    }).map((container) -> {
                        return new UrlData(container.getUrl(), parseResults.getClickDepth(), 0);
                    }).filter((data) -> {
                        // Only resources that startCrawlIfNeeded accepts are queued, at the parent
                        // page's click depth and redirect depth 0.
                        return this.storage.startCrawlIfNeeded(data, this.context);
                    }).forEach(queueConsumer::accept);
                }
            }

            if (sessionValue != null) {
                // With a non-null session value, a page's resource is stored as well as the page
                // itself.
                this.storage.putResource(parseResults.getResource());
            }

        } else {
            this.storage.putResource(parseResults.getResource());
        }

        if (this.parseAdditionalConsumer != null) {
            this.parseAdditionalConsumer.accept(parseResults);
        }

    }

    protected void savePage(CrawlerPage page) {
        this.storage.putPage(page);
    }

    /**
     * Queues the final redirect target returned by getRedirectedIfNeeded, if any, then records the
     * redirect on the source page and saves it.
     */
    private void handleRedirect(CrawlerContext context, Consumer<UrlData> queueConsumer, ParseResults parseResults, int redirectDepth) {
        CrawlerPage page = parseResults.getPage();
        UnicodeURL redirectUrl = context.normalizeUrl(page.getPageInfo().getRedirectUrl());
        Pair<UnicodeURL, Integer> redirectedIfNeeded = this.storage.getRedirectedIfNeeded(parseResults.getPage().getUrl(), redirectUrl, redirectDepth);
        if (redirectedIfNeeded != null) {
            assert redirectedIfNeeded.getA() != null && redirectedIfNeeded.getB() != null;

            // The target keeps the source's click depth, and the redirect depth the storage
            // returned is increased by one.
            UrlData realRedirectedResource = new UrlData(redirectedIfNeeded.getA(), parseResults.getClickDepth(), redirectedIfNeeded.getB() + 1);
            if (this.storage.startCrawlIfNeeded(realRedirectedResource, context)) {
                queueConsumer.accept(realRedirectedResource);
            }
        }

        redirectUrl = context.normalizeUrl(page.getPageInfo().getRedirectUrl());

        assert redirectUrl != null;

        // Adds the normalized redirect URL to the page as a REDIRECT_HEADER resource before
        // saving.
        page.add(new CrawlerResourceContainer(redirectUrl, ResourceSourceType.REDIRECT_HEADER));
        this.savePage(page);
    }

    @NotNull
    private String getUrlString(UrlData data) {
        return data.getUrl().toString();
    }


    CrawlingStorage getStorage() {
        return this.storage;
    }

    public CrawlerContext getContext() {
        return this.context;
    }

    CrawlerOperation setFetchAdditionalConsumer(Consumer<FetchResults> consumer) {
        assert this.acceptingSubOperations;

        assert this.fetchAdditionalConsumer == null;

        this.fetchAdditionalConsumer = consumer;
        return this;
    }

    CrawlerOperation setParseAdditionalConsumer(Consumer<ParseResults> consumer) {
        assert this.acceptingSubOperations;

        assert this.parseAdditionalConsumer == null;

        this.parseAdditionalConsumer = consumer;
        return this;
    }

    public double getCompletePercent() {
        // Extra robots sub-operations are added to the resource total, and received robots bodies
        // to the finished count. For example, 90 resources, 10 robots operations, 45 finished and
        // 5 robots bodies give round(100 × 50 / 100) = 50. With everything zero, 0.0/0 is NaN and
        // Math.round returns 0.
        int resourceCount = this.storage.getTotalResourceCount() + this.addedOperationCount.get();
        double percent = Math.round(100.0D * (this.storage.getFinishResourceCount() + this.robotsUpdateCount.get()) / resourceCount);

        assert percent >= 0.0D && percent <= 100.0D : percent;

        return percent;
    }

    protected double getRealCompletePercent() {
        return 100.0D * (this.storage.getFinishResourceCount() + this.addedOperationCount.get());
    }

    public int getRealSubOperationCount() {
        // The same total used as the denominator of getCompletePercent.
        return this.storage.getTotalResourceCount() + this.addedOperationCount.get();
    }

    public Consumer<FetchResults> getFetchAdditionalConsumer() {
        return this.fetchAdditionalConsumer;
    }

    public Consumer<ParseResults> getParseAdditionalConsumer() {
        return this.parseAdditionalConsumer;
    }

    public CrawlerOperation setHreflangsTargetUrls(Collection<UnicodeURL> hreflangsTargetUrls) {
        assert this.acceptingSubOperations;

        // Adds the URLs to the storage's marked-URL collection; allowed only before seeding
        // starts.
        this.storage.getMarkedUrls().addAll(hreflangsTargetUrls);
        return this;
    }

    /**
     * The first sub-operation. It applies the start visitors, freezes configuration, then seeds
     * the rate-limited crawl with the constructor's URLs.
     */
    private class SeedCrawlOperation extends IndeterminateOperation {
        private static final String NAME_KEY;

        static {
            // Decodes the obfuscated operation name key
            char[] chars = "".toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (16 ^ mask));
                index++;
            }
            NAME_KEY = new String(chars).intern();
        }

        private SeedCrawlOperation() {
            super(new WebsiteAuditorStringKey(NAME_KEY));
        }

        protected void execute() throws Exception {
            String sessionValue = getSessionValue();
            Iterator<Consumer<CrawlerOperation>> visitorIterator = CrawlerOperation.this.startVisitors.iterator();

            while (visitorIterator.hasNext()) {
                Consumer<CrawlerOperation> startVisitor = visitorIterator.next();
                // With a non-null session value, only the first visitor runs.
                startVisitor.accept(CrawlerOperation.this);
                if (sessionValue != null) {
                    break;
                }
            }

            // From here on, setters and visitor registration fail their assertions; the cleared
            // list drops the visitors after their single use.
            CrawlerOperation.this.acceptingSubOperations = false;
            CrawlerOperation.this.startVisitors.clear();
            this.enqueueSeedUrls(CrawlerOperation.this.urls);
            this.log(OperationConstants.DONE_STATUS.getString());
        }

        private void enqueueSeedUrls(Iterable<UnicodeURL> urls) {
            String sessionValue = getSessionValue();
            // Each queued UrlData is handed to processUrl with the outer operation's page reader,
            // context and storage.
            LimitTaskExecutor<UrlData, UrlData> taskExecutor = (urlData, queueConsumer, opLogger) -> {
                CrawlerOperation.this.processUrl(urlData, queueConsumer, opLogger, CrawlerOperation.this.pageReader, CrawlerOperation.this.context, CrawlerOperation.this.storage);
            };
            // Capacity 500000, ordered by ascending click depth, so shallower URLs are taken first
            // and the crawl proceeds level by level.
            PriorityBlockingQueue<UrlData> initialQueue = new PriorityBlockingQueue<>(500000, (l, r) -> {
                return Integer.compare(l.getClickDepth(), r.getClickDepth());
            });
            AbstractLimitedManager<UrlData> initialManager = this.createManager(CrawlerOperation.this.context, CrawlerOperation.this.storage, taskExecutor);
            initialManager.setQueue(initialQueue);

            UrlData data;
            // Each seed is normalized and starts at click depth 0 and redirect depth 0; only seeds
            // that startCrawlIfNeeded accepts are handed to the manager. With a non-null session
            // value, the loop stops after the first seed whether or not it started.
            for (Iterator<UnicodeURL> urlIterator = urls.iterator(); urlIterator.hasNext(); data = null) {
                UnicodeURL url = urlIterator.next();
                data = new UrlData(CrawlerOperation.this.context.normalizeUrl(url), 0, 0);
                if (CrawlerOperation.this.storage.startCrawlIfNeeded(data, CrawlerOperation.this.context)) {
                    initialManager.start(data);
                }

                if (sessionValue != null) {
                    break;
                }
            }

        }

        @NotNull
        private AbstractLimitedManager<UrlData> createManager(CrawlerContext context, CrawlingStorage storage, LimitTaskExecutor<UrlData, UrlData> taskExecutor) {
            ISiteCrawlingSettings crawlingSettings = context.getCrawlingSettings();
            // Requests per second is the per-interval count divided by the interval length; for
            // example, 10 requests per 5 seconds gives 2.0. With the request limit off, 0.0 is
            // passed.
            double rps = crawlingSettings.isUseRequestLimit() ? (double) crawlingSettings.getRequestsPerIntervalCount() / crawlingSettings.getIntervalSecond() : 0.0D;
            return new CrawlerOperation.RateLimitedCrawlManager(taskExecutor, rps, context, crawlingSettings, storage);
        }
    }



    /**
     * Rate-limited queue manager that starts a robots.txt fetch for each internal host lacking
     * robots data before processing its URLs, and re-feeds leaves when the queue needs more work.
     */
    private class RateLimitedCrawlManager extends RateLimitQueueOperationManager<UrlData> {
        private final CrawlerContext context;
        private final ISiteCrawlingSettings settings;
        private final CrawlingStorage storage;

        private RateLimitedCrawlManager(LimitTaskExecutor<UrlData, UrlData> taskExecutor, double requestPerSecond, CrawlerContext context, ISiteCrawlingSettings settings, CrawlingStorage storage) {
            // Queue items are keyed by their URL string.
            super(CrawlerOperation.this, taskExecutor, (data) -> {
                return CrawlerOperation.this.getUrlString(data);
            }, 50, requestPerSecond);
            this.context = context;
            this.settings = settings;
            this.storage = storage;
        }

        @Override
        public void run(UrlData data) {
            UnicodeURL url = data.getUrl();
            if (CrawlingUtil.isInternal(this.context.getProjectUrl(), url, this.settings.isUseSubDomain()) && !CrawlerOperation.this.hasRobots(data)) {
                String idn = UnicodeURLUtil.getIdnHostWithoutWWW(url);
                if (this.storage.getRobotsManager().startUpdateRobots(idn)) {
                    CrawlerOperation.this.fetchRobotsTxt(url, this.context);
                }
            }

            super.run(data);
        }

        @Override
        protected void processLeaves(Consumer<UrlData> queueConsumer) throws InterruptedException {
            // Leaf pages are re-fed first; out-of-scope resources are handled only when handleLeaf
            // returns false.
            boolean added = CrawlerOperation.this.handleLeaf(queueConsumer, this.storage, this.context);

            try {
                if (!added) {
                    CrawlerOperation.this.handleNotInScope(queueConsumer, this.storage);
                }

            } catch (InterruptedException e) {
                // wrapInterrupted returns its argument, so the interrupt propagates unchanged.
                throw wrapInterrupted(e);
            }
        }

        private static InterruptedException wrapInterrupted(InterruptedException ex) {
            return ex;
        }
    }

    private static Exception wrapException(Exception ex) {
        return ex;
    }

    /**
     * The value is static, so setting it from any instance changes the behavior of every
     * CrawlerOperation.
     */
    public static void setSessionValue(String sessionValue) {
        CrawlerOperation.sessionValue = sessionValue;
    }

    public static String getSessionValue() {
        return CrawlerOperation.sessionValue;
    }

    // Checked by several loops and branches; null unless the constructor sets it
    private static String sessionValue;
}
