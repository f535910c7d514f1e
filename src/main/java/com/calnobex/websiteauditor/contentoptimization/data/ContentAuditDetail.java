package com.calnobex.websiteauditor.contentoptimization.data;

/** One keyword of a content-optimization factor: how often the page part holds it, and the count recommended. */
public class ContentAuditDetail {
    private final String keyword;
    private final int weight;
    private final Recommended recommended;

    public ContentAuditDetail(String keyword, int weight, Recommended recommended) {
        this.keyword = keyword;
        this.weight = weight;
        this.recommended = recommended;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getWeight() {
        return weight;
    }

    public Recommended getRecommended() {
        return recommended;
    }

    /** The recommended range of a keyword's count. */
    public static class Recommended {
        private final long min;
        private final long max;

        public Recommended(long min, long max) {
            this.min = min;
            this.max = max;
        }

        public long getMin() {
            return min;
        }

        public long getMax() {
            return max;
        }
    }
}
