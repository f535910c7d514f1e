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
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPage;

import java.util.List;
import java.util.stream.Collectors;

public class KeywordMapGetTopPagesOperation extends IndeterminateOperationWithResult<List<TopPageData>> {

    private final RankedKeywordsClient client;
    private final LivePlanProvider livePlanProvider;
    private final DeviceType deviceType;
    private final String countryId;
    private final String targetUrl;
    private final ScopeType scopeType;
    private static final String[] strings;

    // strings are stored as length-prefixed XOR-encoded segments and decoded once at class load
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int length = "".length();
        char segmentLength = '\u0018';
        int seed = 33;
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
                        mask = 75;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 73;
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
            segmentLength = '\u0006';
            position = -1;
            seed = 67;
            lastPart = true;
        }
        strings = decoded;
    }

    public KeywordMapGetTopPagesOperation(RankedKeywordsClient client, LivePlanProvider livePlanProvider, DeviceType deviceType, String countryId, String targetUrl, ScopeType scopeType, OperationResultAcceptor<List<TopPageData>> resultAcceptor) {
        super(new WebsiteAuditorStringKey(strings[1]), resultAcceptor);
        this.client = client;
        this.livePlanProvider = livePlanProvider;
        this.deviceType = deviceType;
        this.countryId = countryId;
        this.targetUrl = targetUrl;
        this.scopeType = scopeType;
    }

    @Override
    protected List<TopPageData> executeAndReturn() throws Exception {
        try {
            checkStopped();
            if (livePlanProvider.isLivePlanExpired()) {
                throw new KeyExpiredException();
            }
        } catch (Exception exception) {
            throw KeywordMapGetTopPagesOperation.asException(exception);
        }
        return client.getTargetTopPagesResponse(targetUrl, toDeviceParam(deviceType), countryId, toScope(scopeType)).getTopPages().stream()
                .map(KeywordMapGetTopPagesOperation::toTopPageData)
                .collect(Collectors.toList());
    }

    private static String toDeviceParam(DeviceType deviceType) {
        switch (deviceType) {
            case DESKTOP:
                return strings[3];
            case MOBILE:
                return strings[2];
        }
        throw new IllegalArgumentException(strings[0] + deviceType);
    }

    private static Scope toScope(ScopeType scopeType) {
        switch (scopeType) {
            case URL:
                return Scope.URL;
            case DOMAIN:
                return Scope.DOMAIN;
            case SUBDOMAIN:
                return Scope.DOMAIN_WITH_SUBS;
            case PREFIX:
                return Scope.PREFIX;
        }
        throw new IllegalArgumentException(strings[4] + scopeType);
    }

    private static TopPageData toTopPageData(TopPage topPage) {
        UnicodeURL url = UnicodeURLUtil.getURLOrNull(topPage.getUrl());
        long traffic = topPage.getTraffic();
        long keywords = topPage.getKeywords();
        traffic = traffic == -1L ? 0 : traffic;
        keywords = keywords == -1L ? 0 : keywords;
        return url != null ? new TopPageData(url, traffic, keywords) : null;
    }

    private static Exception asException(Exception exception) {
        return exception;
    }
}
