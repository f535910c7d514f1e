package com.calnobex.commons.searchengine.api.data;

/** The search engine a regional search engine belongs to (Google, Bing...), and whether it is its mobile search. */
public class MajorSearchEngineType {
    private final MajorType majorType;

    public MajorSearchEngineType(MajorType majorType) {
        this.majorType = majorType;
    }

    public MajorType getMajorType() {
        return majorType;
    }

    public enum MajorType {
        GOOGLE(false),
        GOOGLE_MOBILE(true),
        BING(false),
        YAHOO(false),
        YANDEX(false);

        private final boolean mobile;

        MajorType(boolean mobile) {
            this.mobile = mobile;
        }

        public boolean isMobile() {
            return mobile;
        }
    }
}
