/*
 * Finds a site's sitemaps and turns each one into a parse sub-operation, which hands its page URLs
 * and hreflang annotations to consumers supplied by the caller. The outer composite holds at most
 * one discovery step. That step adds its parse operations back onto the outer composite, so every
 * sitemap parse runs as a sibling of discovery rather than inside it. Discovery queues sitemaps
 * from default locations first, then those listed in robots.txt. Any sitemap index met while
 * parsing those sitemaps is expanded one level only. One shared counter caps how many sitemaps
 * from robots.txt and from indexes get queued; default-location sitemaps are not counted.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.io.pagereader.api.Credentials;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.utils.sitemap.SitemapCollector;
import com.calnobex.commons.io.utils.sitemap.SitemapDetector;
import com.calnobex.commons.io.utils.sitemap.impl.SitemapCollectorImpl;
import com.calnobex.commons.io.utils.sitemap.impl.SitemapDetectorImpl;
import com.calnobex.commons.io.utils.sitemap.value.Sitemap;
import com.calnobex.commons.io.utils.sitemap.value.SitemapIndex;
import com.calnobex.commons.io.utils.sitemap.value.SitemapLink;
import com.calnobex.commons.io.utils.sitemap.value.SitemapUrl;
import com.calnobex.commons.io.utils.sitemap.value.SitemapUrlSet;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.to.CrawlerSitemap;
import com.calnobex.crawler.util.PageReaderCrawlerUtil;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrawlerSitemapOrphanOperation extends ConcurrentCompositeOperation {

  private static final Logger logger = LoggerFactory.getLogger(CrawlerSitemapOrphanOperation.class);

  public CrawlerSitemapOrphanOperation(
          CrawlerContext context,
          Consumer<List<UnicodeURL>> urlConsumer,
          Consumer<CrawlerSitemap> sitemapHreflangConsumer,
          Predicate<UnicodeURL> urlFilter,
          boolean useAuthentication,
          UnicodeURL url
  ) {
    // Convenience constructor that plugs in the stock detector and collector implementations.
    this(context, new SitemapDetectorImpl(), new SitemapCollectorImpl(), urlConsumer, sitemapHreflangConsumer, urlFilter, useAuthentication, url);
  }

  public CrawlerSitemapOrphanOperation(
          CrawlerContext context,
          SitemapDetector sitemapDetector,
          SitemapCollector sitemapCollector,
          Consumer<List<UnicodeURL>> urlConsumer,
          Consumer<CrawlerSitemap> sitemapHreflangConsumer,
          Predicate<UnicodeURL> urlFilter,
          boolean useAuthentication,
          UnicodeURL url
  ) {
    super(IStringKey.EMPTY);
    var pageReaderFactory = PageReaderFactory.getInstance(context.getConnectionSettings());
    var pageReader = pageReaderFactory.createPageReader();
    var siteCrawlingSettings = context.getCrawlingSettings();
    // One page reader is configured from the crawling settings here and shared by the discovery
    // step and every parse operation it creates.
    PageReaderCrawlerUtil.updatePageReader(pageReader, siteCrawlingSettings);
    // When the context does not request a sitemap update, no sub-operation is added, so running
    // this composite does nothing.
    if (context.isUpdateSitemap())
      addSubOperation(new SitemapDiscoveryOperation(sitemapDetector, sitemapCollector, url, pageReader, this, urlConsumer, sitemapHreflangConsumer, urlFilter, useAuthentication, siteCrawlingSettings));
  }

  /**
   * Credentials are attached only when the caller asks for authentication, the settings enable it,
   * and both username and password are non-empty. In every other case the settings are built with
   * no credentials.
   */
  private static ReadURLSettings buildReadUrlSettings(boolean useAuthentication, ISiteCrawlingSettings siteCrawlingSettings) {
    var builder = new ReadURLSettingsBuilder();
    if (useAuthentication && siteCrawlingSettings.isUseAuthenticate()) {
      if (!StringUtil.isEmpty(siteCrawlingSettings.getUsername()) && !StringUtil.isEmpty(siteCrawlingSettings.getPassword())) {
        Credentials credentials = new Credentials(siteCrawlingSettings.getUsername(), siteCrawlingSettings.getPassword());
        builder.setCredentials(credentials);
      }
    }

    return builder.build();
  }

  /**
   * Queues parse operations on the parent composite rather than parsing anything itself. It also
   * serves as the index callback for the parses it queues.
   */
  private static class SitemapDiscoveryOperation extends IndeterminateOperation {
    private static final String[] STRINGS = new String[5];

    static {
      // Fills STRINGS before searchMessageKey below reads it. Static initializers run in source
      // order, so moving this block after that field would make it read a null entry. The second
      // call starts at the index returned by the first, so its parts are appended after the first
      // batch.
      int count = unpack("", 38, 107, 0);
      unpack("", 28, 103, count);
    }

    private static final CachedLocalizedStringKey searchMessageKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[2]));
    private final SitemapDetector detector;
    private final SitemapCollector collector;
    private final UnicodeURL url;
    private final PageReader pageReader;
    private final CompositeOperation parentOperation;
    private final Consumer<List<UnicodeURL>> urlConsumer;
    private final Consumer<CrawlerSitemap> sitemapConsumer;
    private final Predicate<UnicodeURL> urlFilter;
    private final boolean useAuthentication;
    private final ISiteCrawlingSettings crawlingSettings;
    /**
     * Slot budget shared by robots.txt entries and index children. Each decrement on the
     * AtomicInteger yields a distinct value, even when callbacks arrive from parse operations
     * running on other threads.
     */
    private final AtomicInteger remainingSlots = new AtomicInteger(50);

    private SitemapDiscoveryOperation(
            SitemapDetector detector,
            SitemapCollector collector,
            UnicodeURL url,
            PageReader pageReader,
            CompositeOperation parentOperation,
            Consumer<List<UnicodeURL>> urlConsumer,
            Consumer<CrawlerSitemap> sitemapConsumer,
            Predicate<UnicodeURL> urlFilter,
            boolean useAuthentication,
            ISiteCrawlingSettings crawlingSettings
    ) {
      super(new WebsiteAuditorStringKey(STRINGS[3]).withKey(STRINGS[1], url.getUnicodeHost()));
      this.detector = detector;
      this.collector = collector;
      this.url = url;
      this.pageReader = pageReader;
      this.parentOperation = parentOperation;
      this.urlConsumer = urlConsumer;
      this.sitemapConsumer = sitemapConsumer;
      this.urlFilter = urlFilter;
      this.useAuthentication = useAuthentication;
      this.crawlingSettings = crawlingSettings;
    }

    // Splits a packed string into length-prefixed parts and decodes each into the string table.
    private static int unpack(String packed, int firstLength, int key, int count) {
      int length = firstLength;
      int position = 0;
      // The first part's length comes from the caller. Each later part's length is the single char
      // that follows the previous part, and position steps past that prefix char. The return value
      // is the next free index in STRINGS.
      while (position < packed.length()) {
        STRINGS[count++] = decode(packed.substring(position, position + length), key);
        position += length;
        if (position >= packed.length()) {
          return count;
        }
        length = packed.charAt(position);
        position++;
      }
      return count;
    }

    private static String decode(String value, int key) {
      char[] chars = value.toCharArray();
      int index = 0;
      while (index < chars.length) {
        // XORs each char with the key combined with a mask that repeats every seven positions. XOR
        // undoes itself, so the same routine maps between the packed and plain forms.
        chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        index++;
      }
      // Interning lets the decoded strings share the pooled instances of equal literals.
      return new String(chars).intern();
    }

    private static int mask(int position) {
      switch (position % 7) {
        case 0:
          return 84;
        case 1:
          return 56;
        case 2:
          return 29;
        case 3:
          return 77;
        case 4:
          return 80;
        case 5:
          return 27;
        default:
          return 101;
      }
    }

    @Override
    protected void execute() throws Exception {
      // Seeded with the default-location sitemaps so that robots.txt entries already queued from
      // those locations are skipped.
      var existing = new HashSet<Sitemap>();
      var defaultLocations = detector.getFromDefaultLocationsWithoutValidation(this.url);
      existing.addAll(defaultLocations);
      var readURLSettings = buildReadUrlSettings(this.useAuthentication, this.crawlingSettings);
      // Default-location sitemaps are queued without spending any slot. Checking for interruption
      // before each one lets a cancelled crawl stop between additions.
      for (var sitemap : defaultLocations) {
        Util.checkInterrupted();
        parentOperation.addSubOperation(new SitemapParseOperation(sitemap, pageReader, readURLSettings, collector, urlConsumer, sitemapConsumer, this::handleSitemapIndex, urlFilter));
      }
      Util.checkInterrupted();
      log(searchMessageKey.getString());
      var robotsTxt = detector.getFromRobotsTxtWithoutValidation(this.url, this.pageReader, readURLSettings);
      for (var sitemap : robotsTxt) {
        // The counter is decremented for every robots.txt entry, before the duplicate check. Trace
        // from 50: the entry that brings it to 0 is still queued and triggers the log line, and
        // the next entry gets -1 and is skipped.
        var remainingSlots = this.remainingSlots.decrementAndGet();
        if (!existing.add(sitemap) || remainingSlots < 0) {
          continue;
        }
        parentOperation.addSubOperation(new SitemapParseOperation(sitemap, pageReader, readURLSettings, collector, urlConsumer, sitemapConsumer, this::handleSitemapIndex, urlFilter));
        if (remainingSlots == 0) {
          logger.info(STRINGS[0]);
        }
      }
    }

    /**
     * Called by the collector when a parsed sitemap turns out to be an index. Its child sitemaps
     * draw from the same slot budget as robots.txt entries, and once the budget reaches zero,
     * children are dropped without queueing.
     */
    private void handleSitemapIndex(SitemapIndex index) {
      var readURLSettings = buildReadUrlSettings(this.useAuthentication, this.crawlingSettings);
      for (var location : index.getSitemaps()) {
        var remainingSlots = this.remainingSlots.decrementAndGet();
        if (remainingSlots >= 0) {
          // Children get ignoreSitemapIndex as their callback, so an index found inside an index
          // is not expanded further.
          parentOperation.addSubOperation(new SitemapParseOperation(location, pageReader, readURLSettings, collector, urlConsumer, sitemapConsumer, this::ignoreSitemapIndex, urlFilter));
          if (remainingSlots == 0)
            logger.info(STRINGS[4]);
        }
      }
    }

    private void ignoreSitemapIndex(SitemapIndex index) {
      // nested sitemap indexes are not followed any further
    }
  }

  /**
   * Reads one sitemap with the shared page reader. It reports the sitemap's hreflang map first,
   * then the page URLs it contains.
   */
  private static class SitemapParseOperation extends IndeterminateOperation {
    private static final String[] STRINGS = new String[5];

    static {
      // As in the discovery class, this block must stay above the static keys that read STRINGS.
      int count = unpack("", 27, 126, 0);
      unpack("", 31, 124, count);
    }

    private final static CachedLocalizedStringKey startMessageKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[4]));
    private final static CachedLocalizedStringKey parseMessageKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(STRINGS[3]));
    private final Sitemap sitemap;
    private final PageReader pageReader;
    private final Consumer<List<UnicodeURL>> urlsConsumer;
    private final Consumer<CrawlerSitemap> sitemapConsumer;
    private final Consumer<SitemapIndex> indexConsumer;
    private final Predicate<UnicodeURL> urlFilter;
    private final ReadURLSettings settings;
    private final SitemapCollector collector;

    private SitemapParseOperation(
            Sitemap sitemap,
            PageReader pageReader,
            ReadURLSettings settings,
            SitemapCollector collector,
            Consumer<List<UnicodeURL>> urlsConsumer,
            Consumer<CrawlerSitemap> sitemapConsumer,
            Consumer<SitemapIndex> indexConsumer,
            Predicate<UnicodeURL> urlFilter
    ) {
      super(new WebsiteAuditorStringKey(STRINGS[0]).withKey(STRINGS[1], sitemap.getLocation()));
      this.sitemap = sitemap;
      this.pageReader = pageReader;
      this.settings = settings;
      this.collector = collector;
      this.urlsConsumer = urlsConsumer;
      this.sitemapConsumer = sitemapConsumer;
      this.indexConsumer = indexConsumer;
      this.urlFilter = urlFilter;
    }

    // Splits a packed string into length-prefixed parts and decodes each into the string table.
    private static int unpack(String packed, int firstLength, int key, int count) {
      int length = firstLength;
      int position = 0;
      while (position < packed.length()) {
        STRINGS[count++] = decode(packed.substring(position, position + length), key);
        position += length;
        if (position >= packed.length()) {
          return count;
        }
        length = packed.charAt(position);
        position++;
      }
      return count;
    }

    private static String decode(String value, int key) {
      char[] chars = value.toCharArray();
      int index = 0;
      while (index < chars.length) {
        chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        index++;
      }
      return new String(chars).intern();
    }

    private static int mask(int position) {
      switch (position % 7) {
        case 0:
          return 10;
        case 1:
          return 41;
        case 2:
          return 65;
        case 3:
          return 37;
        case 4:
          return 108;
        case 5:
          return 62;
        default:
          return 11;
      }
    }

    @Override
    protected void execute() throws Exception {
      Util.checkInterrupted();
      log(startMessageKey.getString());
      // The collector validates page content with the detector's sitemap check. If the content is
      // an index, it hands that index to indexConsumer.
      var urlSet = collector.collect(sitemap, pageReader, settings, SitemapDetectorImpl::validPageContentSiteMap, indexConsumer);
      try {
        log(parseMessageKey.getString());
        Util.checkInterrupted();
        // A null result reports nothing to either consumer, yet the done status is still logged.
        if (urlSet != null) {
          reportSitemap(urlSet);
          notifyUrls(urlSet);
        }
      } catch (Exception e) {
        throw toException(e);
      }
      log(OperationConstants.DONE_STATUS.getString());
    }

    /**
     * Every entry whose location parses as a URL is passed on; malformed ones become null and are
     * dropped. The urlFilter is not applied here, unlike in the hreflang map.
     */
    private void notifyUrls(SitemapUrlSet urlSet) {
      var urls = urlSet.getSitemapUrls().stream()
              .map(this::toUnicodeUrl)
              .filter(Objects::nonNull)
              .collect(Collectors.toList());
      urlsConsumer.accept(urls);
    }

    private void reportSitemap(SitemapUrlSet urlSet) {
      // The sitemap's own location gives the host key, with any leading www removed. If that
      // location is not a usable URL, no hreflang data is reported for this sitemap.
      var url = UnicodeURLUtil.normalizeDomainSlashOrNull(UnicodeURLUtil.getURLOrNull(sitemap.getLocation()));
      if (url == null) {
        return;
      }
      var hreflanglinks = buildHreflangMap(urlSet);
      var sitemapDto = new CrawlerSitemap(UnicodeURLUtil.getHostWithoutWWW(url), hreflanglinks);
      sitemapConsumer.accept(sitemapDto);
    }

    /**
     * Keys are the normalized page URLs that pass urlFilter. Pages without a qualifying hreflang
     * link are left out, so the map can come back empty.
     */
    private Map<UnicodeURL, Set<Hreflang>> buildHreflangMap(SitemapUrlSet urlSet) {
      var hreflanglinks = new HashMap<UnicodeURL, Set<Hreflang>>();
      for (var urlEntry : urlSet.getSitemapUrls()) {
        var sitemapUrl = UnicodeURLUtil.normalizeDomainSlashOrNull(UnicodeURLUtil.getURLOrNull(urlEntry.getLocation()));
        if (sitemapUrl == null || !urlFilter.test(sitemapUrl)) {
          // skip invalid or filtered-out URLs
          continue;
        }
        var hreflangs = new HashSet<Hreflang>();
        for (var link : urlEntry.getLinks()) {
          if (isHreflangLink(link)) {
            // Lowercasing with Locale.ENGLISH keeps the language codes independent of the JVM
            // default locale. Without it, a locale such as Turkish would map "I" to a dotless i.
            hreflangs.add(HreflangUtil.createHreflang(link.getHref(), link.getHreflang().toLowerCase(Locale.ENGLISH)));
          }
        }
        if (!hreflangs.isEmpty()) {
          // computeIfAbsent merges the links when the same normalized URL appears in several
          // entries of the sitemap.
          hreflanglinks.computeIfAbsent(sitemapUrl, k -> new HashSet<>()).addAll(hreflangs);
        }
      }
      return hreflanglinks;
    }

    private boolean isHreflangLink(SitemapLink link) {
      // Objects.equals returns false for a null rel rather than throwing. A link also needs a
      // non-empty hreflang to count.
      return Objects.equals(STRINGS[2], link.getRel()) && !StringUtil.isEmpty(link.getHreflang());
    }

    @Nullable
    private UnicodeURL toUnicodeUrl(SitemapUrl location) {
      try {
        return UnicodeURLFactory.getInstance().createUnicodeURL(location.getLocation());
      } catch (MalformedURLException e) {
        return null;
      }
    }

    private static Exception toException(Exception e) {
      return e;
    }
  }

}
