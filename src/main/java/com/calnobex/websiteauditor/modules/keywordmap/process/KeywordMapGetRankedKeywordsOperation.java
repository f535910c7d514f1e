package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficulty;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.Position;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeyword;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordMapGetRankedKeywordsOperation extends IndeterminateOperationWithResult<Multimap<UnicodeURL, TargetRankedKeyword>> {
    private static final Logger logger;

    private final RankedKeywordsClient rankedKeywordsClient;
    private final KeywordDifficultyClient keywordDifficultyClient;
    private final LivePlanProvider livePlanProvider;
    private final DeviceType deviceType;
    private final String locationCode;
    private final String targetDomain;
    private final ScopeType scopeType;
    private static final String[] texts;

    static {
        final String[] decoded = new String[5];
        final int count = unpack("", '\r', 88, decoded, 0);
        unpack("", '\u0006', 69, decoded, count);
        texts = decoded;
        logger = LoggerFactory.getLogger(KeywordMapGetRankedKeywordsOperation.class);
    }

    public KeywordMapGetRankedKeywordsOperation(final RankedKeywordsClient rankedKeywordsClient,
                                                final KeywordDifficultyClient keywordDifficultyClient,
                                                final LivePlanProvider livePlanProvider,
                                                final DeviceType deviceType,
                                                final String locationCode,
                                                final String targetDomain,
                                                final ScopeType scopeType,
                                                final OperationResultAcceptor<Multimap<UnicodeURL, TargetRankedKeyword>> acceptor) {
        super(new WebsiteAuditorStringKey(texts[4]), acceptor);
        this.rankedKeywordsClient = rankedKeywordsClient;
        this.keywordDifficultyClient = keywordDifficultyClient;
        this.livePlanProvider = livePlanProvider;
        this.deviceType = deviceType;
        this.locationCode = locationCode;
        this.targetDomain = targetDomain;
        this.scopeType = scopeType;
    }

    @Override
    protected Multimap<UnicodeURL, TargetRankedKeyword> executeAndReturn() throws Exception {
        checkStopped();
        if (livePlanProvider.isLivePlanExpired()) {
            throw new KeyExpiredException();
        }

        final List<RankedKeyword> rankedKeywords = rankedKeywordsClient.getTargetRankedKeywords(
                targetDomain,
                toDeviceParam(deviceType),
                locationCode,
                toApiScope(scopeType)
        ).getRankedKeywords();
        final List<String> queries = rankedKeywords.stream()
                .map(RankedKeyword::getKeyword)
                .distinct()
                .collect(Collectors.toList());
        final Map<String, Float> keywordDifficulties = fetchKeywordDifficulties(queries);
        final Multimap<UnicodeURL, TargetRankedKeyword> result = HashMultimap.create();
        for (RankedKeyword rankedKeyword : rankedKeywords) {
            final UnicodeURL URL = UnicodeURLUtil.getURLOrNull(rankedKeyword.getFoundUrl());
            if (URL != null) {
                result.put(
                        URL,
                        toTargetRankedKeyword(rankedKeyword, keywordDifficulties)
                );
            }
        }
        return result;
    }

    private Map<String, Float> fetchKeywordDifficulties(final List<String> queries) throws InterruptedException {
        final List<KeywordDifficulty> keywordDifficulties = Collections.synchronizedList(new ArrayList<>(queries.size()));
        final ExecutorService executorService = Executors.newFixedThreadPool(2);
        final List<List<String>> batches = Lists.partition(queries, 500);
        for (List<String> queriesBatch : batches) {
            executorService.submit(() -> {
                try {
                    final KeywordDifficultyRequest request = new KeywordDifficultyRequest(
                            toDeviceParam(this.deviceType),
                            this.locationCode,
                            queriesBatch);

                    keywordDifficulties.addAll(this.keywordDifficultyClient.getKeywordDifficulty(request).getResults());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    logger.error("", e);
                }
            });
        }
        executorService.shutdown();
        executorService.awaitTermination(5, TimeUnit.MINUTES);
        return keywordDifficulties.stream()
                .collect(Collectors.toMap(KeywordDifficulty::getKeyword, KeywordDifficulty::getDifficulty));
    }

    private static String toDeviceParam(final DeviceType deviceType) {
        switch (deviceType) {
            case DESKTOP:
                return texts[3];
            case MOBILE:
                return texts[0];
            default:
                throw new IllegalArgumentException(texts[1] + deviceType);
        }
    }

    private static Scope toApiScope(final ScopeType scopeType) {
        switch (scopeType) {
            case URL:
                return Scope.URL;
            case DOMAIN:
                return Scope.DOMAIN;
            default:
                throw new IllegalArgumentException(texts[2] + scopeType);
        }
    }

    private static TargetRankedKeyword toTargetRankedKeyword(final RankedKeyword rankedKeyword,
                                                             final Map<String, Float> keywordDifficulties) {
        final String query = rankedKeyword.getKeyword();
        final int position = ((Position) rankedKeyword.getPositions().iterator().next()).getPosition();
        final long traffic = rankedKeyword.getTraffic();
        return new TargetRankedKeyword(query, position, rankedKeyword.getSearches(), traffic,
                keywordDifficulties.getOrDefault(query, -2f).floatValue());
    }

    // Splits a literal made of length-prefixed segments and decodes each segment into the target array.
    private static int unpack(final String packed, final int firstLength, final int key, final String[] target, int count) {
        int segmentLength = firstLength;
        int position = 0;
        while (true) {
            if (position + segmentLength > packed.length()) {
                return count;
            }
            target[count++] = decode(packed.substring(position, position + segmentLength), key);
            position += segmentLength;
            if (position >= packed.length()) {
                return count;
            }
            segmentLength = packed.charAt(position);
            position++;
        }
    }

    // Reverses the rotating XOR mask applied to the encoded literal.
    private static String decode(final String encoded, final int key) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 90;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
