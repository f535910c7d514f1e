/*
 * Fetches search-volume metrics for a fixed list of keywords in one country and keeps them as
 * keyword/count pairs. The constructor only stores its inputs. execute checks for a stop request
 * and an expired live plan, then sends one MetricsRequest and maps each returned Metrics through
 * toSearchPair. getKeywordSearches returns the empty list set in the constructor until execute has
 * finished, so it should be read only after the operation has run.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.belprime.sps.keywordmetrics.v2.KeywordMetricsClient;
import com.belprime.sps.keywordmetrics.web.api.v2.Metrics;
import com.belprime.sps.keywordmetrics.web.api.v2.MetricsRequest;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class KeywordMapGetSearchesOperation extends IndeterminateOperation {

    private final KeywordMetricsClient client;
    private final LivePlanProvider livePlanProvider;
    private final String countryId;
    private final List<String> keywords;
    /**
     * Replaced as a whole by execute. Its order follows the metrics list returned by the client.
     */
    private List<Pair<String, Long>> keywordSearches;
    private static final String key;

    // the string key is stored XOR-encoded and decoded once at class load
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 2;
                    break;
                case 4:
                    mask = 10;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (4 ^ mask));
            index++;
        }
        key = new String(chars).intern();
    }

    public KeywordMapGetSearchesOperation(KeywordMetricsClient client, LivePlanProvider livePlanProvider, String countryId, List<String> keywords) {
        super(new WebsiteAuditorStringKey(KeywordMapGetSearchesOperation.key));
        // Starting with an empty list means getKeywordSearches never returns null, even if execute
        // fails or never runs.
        this.keywordSearches = Collections.emptyList();
        this.client = client;
        this.livePlanProvider = livePlanProvider;
        this.countryId = countryId;
        this.keywords = keywords;
    }

    @Override
    protected void execute() throws Exception {
        // Both checks run before the network request, so a stopped operation or an expired plan
        // sends nothing, and the KeyExpiredException reaches the caller.
        try {
            checkStopped();
            if (livePlanProvider.isLivePlanExpired()) {
                throw new KeyExpiredException();
            }
        } catch (Exception exception) {
            throw asException(exception);
        }

        MetricsRequest request = new MetricsRequest(countryId, keywords);
        this.keywordSearches = client.getMetrics(request).getMetrics().stream()
                .map(this::toSearchPair)
                .collect(Collectors.toList());
    }

    private Pair<String, Long> toSearchPair(Metrics metrics) {
        long searches = metrics.getSearches();
        // Both -1 and -2 become -2, so callers test a single value. For example, a metric with
        // searches -1 yields (keyword, -2), while 0 or 150 pass through unchanged.
        if (searches == -1 || searches == -2) {
            searches = -2L;
        }
        return Pair.create(metrics.getKeyword(), searches);
    }

    public List<Pair<String, Long>> getKeywordSearches() {
        return keywordSearches;
    }

    private static Exception asException(Exception exception) {
        return exception;
    }
}
