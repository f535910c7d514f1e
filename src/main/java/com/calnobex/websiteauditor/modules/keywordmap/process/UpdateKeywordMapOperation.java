/*
 * Builds one concurrent composite operation that gathers per-URL data for a keyword map. It runs
 * an organic search sub-operation, plus in-link rank and metrics requests over the given keyword
 * strings in batches of 100. Each batch's acceptor parses the returned URLs and writes page ranks
 * or referring-domain counts into shared concurrent maps, counting each returned item on the
 * statistic. getOperationResult then combines those maps, the parsed URL set and the organic
 * search data into one result.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.GetBlexMetricsOperation;
import com.calnobex.commons.application.tasks.PageInLinkRankOperation;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.task.KeywordMapDataOperationStatistic;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class UpdateKeywordMapOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<OperationStatistic> {
  private static final WebsiteAuditorStringKey stringKey = new WebsiteAuditorStringKey("");

  private final OrganicSearchCompositeOperation organicSearchOperation;

  /**
   * Several batch operations write into this map, hence the concurrent map; if a URL comes back
   * twice, the last write wins.
   */
  private final Map<UnicodeURL, Integer> pageRanks = new ConcurrentHashMap<>();
  private final Map<UnicodeURL, Long> refDomainCounts = new ConcurrentHashMap<>();

  private final KeywordMapDataOperationStatistic statistic;
  private final Set<UnicodeURL> urls;

  public UpdateKeywordMapOperation(
      IProxifiedConnectionSettings proxySettings, ServerRequestInfo serverInfo, LivePlanProvider planProvider,
      TokenHolder searchTokenHolder, TokenHolder blexTokeHolder, String language, DeviceType searchDeviceType, List<String> keywords, Collection<UnicodeURL> pageUrls,
      Collection<String> organicSearchKeywords) {
    super(stringKey);

    statistic = new KeywordMapDataOperationStatistic(keywords.size());

    // Only strings that parse as URLs enter the set, and duplicates collapse, so its size can be
    // smaller than the count given to the statistic.
    this.urls = keywords.stream()
        .map(UnicodeURLUtil::getURLOrNull)
        .filter(Objects::nonNull)
        .collect(Collectors.toSet());

    List operations = new ArrayList<>();

    OrganicSearchOperationSettings organicSearchOperationSettings = new OrganicSearchOperationSettings(proxySettings, serverInfo, planProvider, searchTokenHolder, language, searchDeviceType,
        () -> pageUrls, () -> organicSearchKeywords, ScopeType.DOMAIN);

    // Marks organic search as complete on the statistic before the inherited finish handling runs.
    organicSearchOperation = new OrganicSearchCompositeOperation(stringKey, organicSearchOperationSettings) {
      @Override
      protected void operationFinished() {
        statistic.organicSearchComplete();
        super.operationFinished();
      }
    };

    operations.add(organicSearchOperation);

    // Registers one update operation for the in-link rank batches; the call at 85 registers the
    // metrics batches.
    statistic.addUpdateOperation();
    // For example, 250 keywords give partitions of 100, 100 and 50, so three in-link rank
    // operations and three metrics operations are created.
    List<List<String>> keywordPartitions = Lists.partition(keywords, 100);
    // increment receives the raw URL string before parsing, so a rank whose URL fails to parse is
    // still counted but never stored.
    OperationResultAcceptor<List<InLinkRank>> pageInLinkRankAcceptor = pageInLinkRanks -> pageInLinkRanks.stream()
        .peek(rank -> statistic.increment(rank.getUrl()))
        .map(rank -> Pair.create(UnicodeURLUtil.getURLOrNull(rank.getUrl()), rank.getPageRank()))
        .filter(e -> e.getA() != null)
        .forEach(e -> pageRanks.put(e.getA(), e.getB()));

    keywordPartitions.stream().map(p -> new PageInLinkRankOperation(proxySettings, planProvider, serverInfo, blexTokeHolder, p, pageInLinkRankAcceptor))
        .forEach(operations::add);

    statistic.addUpdateOperation();
    // Works the same way as the rank acceptor, storing each parsed URL's referring-domain count in
    // refDomainCounts.
    OperationResultAcceptor<List<Metrics>> metricsAcceptor = metrics -> metrics.stream()
        .peek(metric -> statistic.increment(metric.getUrl()))
        .map(m -> Pair.create(UnicodeURLUtil.getURLOrNull(m.getUrl()), m.getRefdomains()))
        .filter(e -> e.getA() != null)
        .forEach(e -> refDomainCounts.put(e.getA(), e.getB()));

    keywordPartitions.stream().map(p -> new GetBlexMetricsOperation(proxySettings, planProvider, serverInfo, blexTokeHolder, Mode.URL, p, metricsAcceptor))
        .forEach(operations::add);


    addSubOperations(operations);
  }

  @Override
  public OperationStatistic getOperationStatistic() {
    return statistic;
  }

  /**
   * Reads the maps and the organic search data at call time, so the result is complete only after
   * every sub-operation has delivered its data.
   */
  public UpdateKeywordMapOperationResult getOperationResult() {
    return new UpdateKeywordMapOperationResult(
        urls,
        organicSearchOperation.getRankingKeywordsByUrl(),
        organicSearchOperation.getTopPagesData(),
        pageRanks,
        refDomainCounts,
        organicSearchOperation.getKeywordsSearches());
  }
}
