/*
 * Fills link and keyword metrics into a list of competitor results by queuing sub-operations on a
 * composite operation. The constructor indexes the results by ASCII URL in one map, which every
 * sub-operation's result acceptor shares and writes into. The URLs are split into batches, and
 * each batch gets two referring-domain lookups (page and host) and an in-link rank lookup. When
 * the search engine's country is supported, each URL also gets its own ranking-keywords request
 * through the inner operation. That request uses a page reader with a longer read timeout and a
 * ranked-keywords client built from the registration data.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.GetBlexMetricsOperation;
import com.calnobex.commons.application.tasks.PageInLinkRankOperation;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.TargetSummaryResponse;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UpdateCompetitorFactorsCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * Key text for the composite operation's title, set once in the static block below and passed
     * to the superclass constructor.
     */
    private static final String stringKey;
    static {
        // XOR-decodes the embedded string key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 107;
                    break;
                case 4:
                    mask = 15;
                    break;
                case 5:
                    mask = 41;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[index] ^= 3 ^ mask;
            index++;
        }
        stringKey = new String(chars).intern();
    }

    public UpdateCompetitorFactorsCompositeOperation(IProxifiedConnectionSettings settings, LivePlanProvider livePlanProvider,
                                                     ServerRequestInfo requestInfo, TokenHolder tokenHolder,
                                                     TokenHolder blexTokenHolder, SearchEngineType searchEngineType, List<CompetitorAnalyzeResult> competitorAnalyzeResults) {
        super(new WebsiteAuditorStringKey(stringKey));

        // Only the first of any results that share an ASCII URL is kept, because the merge
        // function returns its first argument. Later duplicates stay in the input list but never
        // appear in the map, so no acceptor writes to them.
        Map<String, CompetitorAnalyzeResult> resultByUrl = competitorAnalyzeResults.stream().collect(Collectors.toMap(c -> c.getUrl().toAsciiString(), c -> c, (c, c2) -> c));
        // The keys are copied into a list so they can be partitioned; the same list later drives
        // the per-URL keyword requests.
        List<String> urls = new ArrayList<>(resultByUrl.keySet());
        // Batches hold at most 100 URLs, so 250 URLs give batches of 100, 100 and 50, which means
        // nine link sub-operations. An empty input gives no batches and no link sub-operations.
        for(List<String> urlPartition : Lists.partition(urls, 100)) {
            // Page-level lookup: each metric's referring-domain count is stored as the sites
            // linking to that page. The acceptor finds its target by the URL the metric carries,
            // so that URL must match the map key string.
            addSubOperation(new GetBlexMetricsOperation(settings, livePlanProvider, requestInfo, blexTokenHolder, Mode.URL, urlPartition,
                    metrics -> metrics.forEach(m -> resultByUrl.get(m.getUrl()).setSitesLinkingToPage(m.getRefdomains()))));
            // Same batch queried at host level; the referring-domain count goes into the sites
            // linking to the domain instead.
            addSubOperation(new GetBlexMetricsOperation(settings, livePlanProvider, requestInfo, blexTokenHolder, Mode.HOST, urlPartition,
                metrics -> metrics.forEach(m -> resultByUrl.get(m.getUrl()).setSitesLinkingToDomain(m.getRefdomains()))));
            // One rank lookup per batch sets both the page and the domain in-link rank on the
            // matching result.
            addSubOperation(new PageInLinkRankOperation(settings, livePlanProvider, requestInfo, blexTokenHolder, urlPartition,
                    inLinkRanks -> inLinkRanks.forEach(i -> {
                        resultByUrl.get(i.getUrl()).setInLinkRank(i.getPageRank());
                        resultByUrl.get(i.getUrl()).setDomainInLinkRank(i.getDomainRank());
                    })));
        }
        // For unsupported countries no keyword requests are queued, and ranking keywords and
        // traffic stay unset on every result.
        if (RankingKeywordsSuggesterSettings.isSupportedCountryId(searchEngineType)) {
            // Keyword requests are not batched: each URL gets its own sub-operation. Its acceptor
            // captures that URL, so it never depends on a URL echoed back in the response.
            urls.forEach(url -> {
                addSubOperation(new CompetitorRankingKeywordsOperation(settings, requestInfo, tokenHolder, searchEngineType, url, response -> {
                    resultByUrl.get(url).setRankingKeywords(response.getKeywords());
                    resultByUrl.get(url).setTraffic(response.getTraffic());
                }));
            });
        }
    }

    /**
     * Asks the ranked-keywords service for one target URL's summary, which the caller's acceptor
     * turns into keywords and traffic.
     */
    private class CompetitorRankingKeywordsOperation extends IndeterminateOperationWithResult<TargetSummaryResponse> {
        private final IProxifiedConnectionSettings settings;
        private final ServerRequestInfo requestInfo;
        private final TokenHolder tokenHolder;
        private final SearchEngineType searchEngineType;
        private final String target;

        private CompetitorRankingKeywordsOperation(IProxifiedConnectionSettings settings, ServerRequestInfo requestInfo, TokenHolder tokenHolder,
                                                   SearchEngineType searchEngineType, String target,
                                                   OperationResultAcceptor<TargetSummaryResponse> operationResultAcceptor) {
            // The operation's title key is extended with the target URL, so each per-URL operation
            // is labelled with its own address.
            super(new WebsiteAuditorStringKey(strings[0]).createExtension(new StringKeyStorage.Fixed(strings[6], target)), operationResultAcceptor);
            this.settings = settings;
            this.requestInfo = requestInfo;
            this.tokenHolder = tokenHolder;
            this.searchEngineType = searchEngineType;
            this.target = target;
        }

        @Override
        protected TargetSummaryResponse executeAndReturn() throws Exception {
            // The reader is built from connection settings whose HTTP read timeout is set through
            // cloneWithMaxHttpReadTimeout with 120000, that is two minutes, for this request.
            PageReader pageReader = PageReaderFactory.getInstance(ConnectionSettings.cloneWithNewHttpSettings(
                    settings, HttpSettings.cloneWithMaxHttpReadTimeout(settings.getHttpSettings(), 120000))).createPageReader();

            // The query is fixed to URL scope, organic results and the top 100 positions, with the
            // device and country taken from the search engine type.
            return createClient(pageReader).getTargetSummaryResponse(target, getDeviceType(searchEngineType),
                    searchEngineType.getCountryId(), Scope.URL, Feature.ORGANIC, Rank.TOP100);
        }

        private String getDeviceType(SearchEngineType searchEngineType) {
            // The mobile flag is read two levels down, from the major type of the engine's major
            // type.
            if(searchEngineType.getMajorType().getMajorType().isMobile()) {
                return strings[4];
            }
            return strings[5];
        }

        /**
         * Builds the client with the caller's token wrapped in an SpsTokenHolder and HTTP traffic
         * routed through the page reader. The auth and service base URLs come from
         * Platform.getEnviromentVariable calls.
         */
        private RankedKeywordsClient createClient(PageReader pageReader) {
            RankedKeywordsClientImpl.Builder builder = new RankedKeywordsClientImpl.Builder()
                    .setTokenHolder(new SpsTokenHolder(tokenHolder))
                    .setAuthBaseUrl(Platform.getEnviromentVariable(strings[7], strings[1]))
                    .setBaseUrl(Platform.getEnviromentVariable(strings[3], strings[2]))
                    .setHttpClient(new PageReaderHttpClient(pageReader));
            // An empty registration key selects the personal-ID form of build; otherwise the
            // client is built from the registration name and key.
            if(StringUtil.isEmpty(requestInfo.getRegKey())) {
                return builder.build(requestInfo.getPersonalID());
            }
            return builder.build(requestInfo.getRegName(), requestInfo.getRegKey());
        }

        /**
         * Texts for this inner class, filled by the static block below and read by index by the
         * constructor, the device-type choice and the client builder.
         */
        private static final String[] strings;
        static {
            // Two packed strings of length-prefixed pieces, each piece XOR-decoded
            String[] decoded = new String[8];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            int pieceLength = 47;
            int seed = 103;
            int position = 0;
            boolean secondPart = false;
            while (position < packedLength) {
                char[] chars = packed.substring(position, position + pieceLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 23;
                            break;
                        case 1:
                            mask = 12;
                            break;
                        case 2:
                            mask = 4;
                            break;
                        case 3:
                            mask = 73;
                            break;
                        case 4:
                            mask = 84;
                            break;
                        case 5:
                            mask = 108;
                            break;
                        default:
                            mask = 90;
                            break;
                    }
                    chars[index] ^= seed ^ mask;
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                position += pieceLength;
                if (position < packedLength) {
                    // After each piece, the next character of the packed text gives the next
                    // piece's length and is skipped before decoding continues.
                    pieceLength = packed.charAt(position);
                    position++;
                    continue;
                }
                if (secondPart) {
                    break;
                }
                // After the first packed text runs out, the loop restarts on the second one with
                // its own first piece length and seed. After the second runs out, it ends.
                secondPart = true;
                packed = "";
                packedLength = packed.length();
                pieceLength = 14;
                seed = 63;
                position = 0;
            }
            strings = decoded;
        }
    }
}
