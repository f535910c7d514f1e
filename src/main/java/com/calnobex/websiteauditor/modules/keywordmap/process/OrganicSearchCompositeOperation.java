/*
 * Builds and runs, as one concurrent composite, the sub-operations that gather organic-search data
 * for a set of URLs and keywords, and collects their results. The constructor calls the keyword
 * and URL suppliers and adds a searches operation only when there are keywords. It then adds one
 * ranked-keywords operation and one top-pages operation per URL. All of these share one page
 * reader and one pair of service clients. Sub-operations report through callbacks into a
 * synchronized multimap and a concurrent map, which is why both collections must accept concurrent
 * writes. The getters expose these collections, so they are complete only after the composite has
 * run.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.client.impl.KeywordDifficultyClientImpl;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

public class OrganicSearchCompositeOperation extends ConcurrentCompositeOperation {
    /**
     * Several URL operations may call putAll on this at the same time, hence the synchronized
     * wrapper. Being a HashMultimap, it keeps an equal keyword reported twice for the same URL
     * only once.
     */
    private final Multimap<UnicodeURL, TargetRankedKeyword> rankingKeywordsByUrl;
    /**
     * Keyed by page URL and written concurrently by top-pages callbacks. If a later result reports
     * a page already present, putAll replaces the earlier entry.
     */
    private final Map<UnicodeURL, TopPageData> topPagesData;
    /**
     * Stays null when the keyword supplier gives no keywords; getKeywordsSearches checks for that.
     */
    private KeywordMapGetSearchesCompositeOperation searchesOperation;
    private static String[] cachedStrings;
    private static final String[] strings;

    // strings are stored as length-prefixed XOR-encoded segments and decoded once at class load
    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int length = "".length();
        char segmentLength = '\u0014';
        setCachedStrings(null);
        int seed = 82;
        boolean lastPart = false;
        int position = -1;
        while (true) {
            position++;
            if (position + segmentLength > data.length()) {
                break;
            }
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 57;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            length = "".length();
            segmentLength = '&';
            position = -1;
            seed = 32;
            lastPart = true;
        }
        strings = decoded;
    }

    public OrganicSearchCompositeOperation(WebsiteAuditorStringKey stringKey, OrganicSearchOperationSettings settings) {
        super(stringKey);
        this.rankingKeywordsByUrl = Multimaps.synchronizedMultimap(HashMultimap.create());
        this.topPagesData = new ConcurrentHashMap<>();
        List operations = new ArrayList<>();
        // The suppliers are called here, at construction time, not when the composite runs.
        Collection<String> keywords = settings.getKeywordsSupplier().get();
        // An empty keyword collection means no searches operation is created, and
        // searchesOperation stays null.
        if (!keywords.isEmpty()) {
            searchesOperation = new KeywordMapGetSearchesCompositeOperation(
                    settings.getConnectionSettings(),
                    settings.getServerRequestInfo(),
                    settings.getLivePlanProvider(),
                    settings.getTokenHolder(),
                    settings.getCountryId(),
                    keywords
            );
            operations.add(searchesOperation);
        }

        // A single page reader is built from the given connection settings with the HTTP settings
        // cloned through cloneWithMaxHttpReadTimeout using two minutes (120000 ms). Both clients
        // and every URL operation share it.
        PageReader pageReader = PageReaderFactory.getInstance(
                ConnectionSettings.cloneWithNewHttpSettings(
                        settings.getConnectionSettings(),
                        HttpSettings.cloneWithMaxHttpReadTimeout(
                                settings.getConnectionSettings().getHttpSettings(),
                                (int) TimeUnit.MINUTES.toMillis(2)))
        ).createPageReader();
        RankedKeywordsClient rankedKeywordsClient = createRankedKeywordsClient(pageReader,
                settings.getTokenHolder(), settings.getServerRequestInfo());
        KeywordDifficultyClient keywordDifficultyClient = createKeywordDifficultyClient(pageReader,
                settings.getTokenHolder(), settings.getServerRequestInfo());

        // Each URL is converted to its ASCII form and gets two operations. For example, 3 URLs and
        // a non-empty keyword list give 7 sub-operations: 1 searches, 3 ranked-keywords and 3
        // top-pages.
        Collection<UnicodeURL> urls = settings.getUrlsSupplier().get();
        urls.stream()
                .map(UnicodeURL::toAsciiString)
                .map((targetUrl) ->
                        new KeywordMapGetRankedKeywordsOperation(
                                rankedKeywordsClient,
                                keywordDifficultyClient,
                                settings.getLivePlanProvider(),
                                settings.getDeviceType(),
                                settings.getCountryId(),
                                targetUrl,
                                settings.getScopeType(),
                                rankingKeywordsByUrl::putAll))
                .forEach(operations::add);

        // The top-pages callback drops null entries, which toTopPageData returns for unparseable
        // URLs. When one result lists the same page twice, the merge function keeps the first;
        // without it, Collectors.toMap would throw IllegalStateException on the duplicate key.
        urls.stream()
                .map(UnicodeURL::toAsciiString)
                .map(targetUrl -> new KeywordMapGetTopPagesOperation(
                         rankedKeywordsClient,
                         settings.getLivePlanProvider(),
                         settings.getDeviceType(),
                         settings.getCountryId(),
                         targetUrl,
                         settings.getScopeType(),
                        topPages -> topPagesData.putAll(
                                topPages.stream().filter(Objects::nonNull)
                                        .collect(Collectors.toMap(TopPageData::getPage, Function.identity(), (first, second) -> first)))))
                .forEach(operations::add);

        // Sub-operations are registered together after all are built, in the order searches,
        // ranked keywords, top pages.
        addSubOperations(operations);
        if (WebsiteAuditorStringKey.getCachedStrings() != null) {
            setCachedStrings(new String[4]);
        }
    }

    /**
     * The auth and base URLs come from Platform.getEnviromentVariable, each called with a pair of
     * the decoded strings. When StringUtil.isEmpty reports no registration key, the client is
     * built from the personal ID alone; otherwise it uses the registration name and key.
     */
    private static RankedKeywordsClient createRankedKeywordsClient(PageReader pageReader,
                                                                   TokenHolder tokenHolder,
                                                                   ServerRequestInfo serverRequestInfo) {
        RankedKeywordsClientImpl.Builder builder = new RankedKeywordsClientImpl.Builder()
                .setTokenHolder(new SpsTokenHolder(tokenHolder))
                .setAuthBaseUrl(Platform.getEnviromentVariable(strings[3], strings[2]))
                .setBaseUrl(Platform.getEnviromentVariable(strings[0], strings[1]))
                .setHttpClient(new PageReaderHttpClient(pageReader));

        return StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                builder.build(serverRequestInfo.getPersonalID()) :
                builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());
    }

    /**
     * Built like the ranked-keywords client, over the same page reader and a fresh SpsTokenHolder
     * wrapper, with the same choice between personal ID and registration name plus key. No URLs
     * are set explicitly.
     */
    private static KeywordDifficultyClient createKeywordDifficultyClient(PageReader pageReader,
                                                                         TokenHolder tokenHolder,
                                                                         ServerRequestInfo serverRequestInfo) {
        KeywordDifficultyClientImpl.Builder builder = new KeywordDifficultyClientImpl.Builder()
                .httpClient(new PageReaderHttpClient(pageReader))
                .tokenHolder(new SpsTokenHolder(tokenHolder));

        return StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                builder.build(serverRequestInfo.getPersonalID()) :
                builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());
    }

    /**
     * Returns an empty list when no searches operation was created because there were no keywords.
     */
    public List<Pair<String, Long>> getKeywordsSearches() {
        return this.searchesOperation != null ? this.searchesOperation.getKeywordsSearches() : Collections.emptyList();
    }

    /**
     * Returns the asMap view of the shared multimap rather than a copy, so it changes as
     * sub-operations add results.
     */
    public Map<UnicodeURL, Collection<TargetRankedKeyword>> getRankingKeywordsByUrl() {
        return rankingKeywordsByUrl.asMap();
    }

    /**
     * Returns the shared concurrent map itself, not a copy.
     */
    public Map<UnicodeURL, TopPageData> getTopPagesData() {
        return topPagesData;
    }

    public static void setCachedStrings(String[] stringArray) {
        OrganicSearchCompositeOperation.cachedStrings = stringArray;
    }

    public static String[] getCachedStrings() {
        return cachedStrings;
    }
}
