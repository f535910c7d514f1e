package com.calnobex.commons.io.blex.api.inlink;

/** The in-link rank of one URL and of its domain: 0-100 scores of the links that point to them. */
public class InLinkRank {

    private final String url;
    private final Integer pageRank;
    private final Integer domainRank;

    public InLinkRank(String url, Integer pageRank, Integer domainRank) {
        this.url = url;
        this.pageRank = pageRank;
        this.domainRank = domainRank;
    }

    public String getUrl() {
        return url;
    }

    public Integer getPageRank() {
        return pageRank;
    }

    public Integer getDomainRank() {
        return domainRank;
    }
}
