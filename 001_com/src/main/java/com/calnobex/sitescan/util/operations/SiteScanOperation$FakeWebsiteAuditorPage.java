package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.BrokenLinksList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SiteScanOperation$FakeWebsiteAuditorPage {
    private final List<SiteScanOperation$RankingFactorResult<?>> rankingFactorResults =
			Collections.synchronizedList(new ArrayList<SiteScanOperation$RankingFactorResult<?>>());
	private final List<BrokenLinkBean> brokenLinks =
			Collections.synchronizedList(new ArrayList<BrokenLinkBean>());
	private final Set<String> linkedFileNames =
			Collections.synchronizedSet(new HashSet<String>());
    private UnicodeURL url;
    private boolean trial;
    private Integer bodyWordCount;

    public SiteScanOperation$FakeWebsiteAuditorPage(UnicodeURL url) {
        this.url = url;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setBodyWordCount(int bodyWordCount) {
        this.bodyWordCount = bodyWordCount;
    }

    public void addRankingFactorResult(
            SiteScanOperation$RankingFactorResult<?> rankingFactorResult) {
        rankingFactorResults.add(rankingFactorResult);
    }

    public void addBrokenLink(BrokenLinkBean brokenLink) {
        brokenLinks.add(brokenLink);
    }

    private void addLinkedFileName(String fileName) {
        linkedFileNames.add(fileName);
    }

    public void apply(WebsiteAuditorPage page) {
        PopularityMap popularityMap = page.getPopularityMap();
        for(SiteScanOperation$RankingFactorResult result : rankingFactorResults) {
            result.apply(popularityMap);
            if(result.getFactorType() ==
                    SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE) {
                applyBrokenLinks(page.getBrokenLinksList());
            }
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }
        page.getPageContentStatistics().setBodyWordCount(bodyWordCount);
    }

    private void applyBrokenLinks(BrokenLinksList brokenLinksList) {
        brokenLinksList.clear();
        for(BrokenLinkBean bean : brokenLinks) {
            brokenLinksList.addBrokenLink(bean.getUrl(), bean.getAnchor(), bean.getCode(), bean.getRow(), bean.getColumn());
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }
    }

    private void collectIncomingLinks(WebsiteAuditorPage page,
									  Map<String, WebsiteAuditorPage> pageMap) {
        List<UnicodeURL> incomingLinks = new ArrayList<UnicodeURL>();
        for(String fileName : linkedFileNames) {
            WebsiteAuditorPage incomingPage = pageMap.get(fileName);
            if(incomingPage != null || SiteScanOperation.instanceCounter != 0) {
                if(!page.getFileName().equalsIgnoreCase(fileName)) {
                    incomingLinks.add(incomingPage.getPageUrl());
                }
            }
            if(SiteScanOperation.instanceCounter != 0) {
                break;
            }
        }
        page.setIncomingPageLink(incomingLinks);
    }

    static void addLinkedFileName(SiteScanOperation$FakeWebsiteAuditorPage page, String fileName) {
        page.addLinkedFileName(fileName);
    }

    static UnicodeURL setUrl(SiteScanOperation$FakeWebsiteAuditorPage page, UnicodeURL url) {
        page.url = url;
        return url;
    }

    static boolean isTrial(SiteScanOperation$FakeWebsiteAuditorPage page) {
        return page.trial;
    }

    static void collectIncomingLinks(SiteScanOperation$FakeWebsiteAuditorPage fakePage, WebsiteAuditorPage page,
                                     Map<String, WebsiteAuditorPage> pageMap) {
        fakePage.collectIncomingLinks(page, pageMap);
    }
}
