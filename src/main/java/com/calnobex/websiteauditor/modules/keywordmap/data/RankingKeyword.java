package com.calnobex.websiteauditor.modules.keywordmap.data;

/**
 * A keyword a page ranks for in organic search: its position, the traffic it brings and how hard
 * it is to rank for (null where unknown).
 */
public class RankingKeyword {
    private final String keyword;
    private final Integer rank;
    private final Long organicTraffic;
    private final Float keywordDifficulty;

    public RankingKeyword(String keyword, Integer rank, Long organicTraffic, Float keywordDifficulty) {
        this.keyword = keyword;
        this.rank = rank;
        this.organicTraffic = organicTraffic;
        this.keywordDifficulty = keywordDifficulty;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getRank() {
        return rank;
    }

    public Long getOrganicTraffic() {
        return organicTraffic;
    }

    public Float getKeywordDifficulty() {
        return keywordDifficulty;
    }
}
