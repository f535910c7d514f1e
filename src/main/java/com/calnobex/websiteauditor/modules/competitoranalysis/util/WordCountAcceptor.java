package com.calnobex.websiteauditor.modules.competitoranalysis.util;

/** Which terms the TF-IDF table and chart show, by their number of words. */
public enum WordCountAcceptor {
    ALL {
        @Override
        public boolean accept(int wordsCount) {
            return true;
        }
    },
    SINGLE {
        @Override
        public boolean accept(int wordsCount) {
            return wordsCount == 1;
        }
    },
    MULTI {
        @Override
        public boolean accept(int wordsCount) {
            return wordsCount > 1;
        }
    };

    public abstract boolean accept(int wordsCount);
}
