package com.calnobex.websiteauditor.modules.keywordmap.process;

/**
 * A keyword a page ranks for, as the ranked-keywords service gives it: position, monthly searches,
 * traffic and difficulty (-2 where unknown).
 */
public class TargetRankedKeyword {
    private final String keyword;
    private final int rank;
    private final long searches;
    private final long organicTraffic;
    private final float keywordDifficulty;

    public TargetRankedKeyword(String keyword, int rank, long searches, long organicTraffic, float keywordDifficulty) {
        this.keyword = keyword;
        this.rank = rank;
        this.searches = searches;
        this.organicTraffic = organicTraffic;
        this.keywordDifficulty = keywordDifficulty;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getRank() {
        return rank;
    }

    public long getSearches() {
        return searches;
    }

    public long getOrganicTraffic() {
        return organicTraffic;
    }

    public float getKeywordDifficulty() {
        return keywordDifficulty;
    }
}
