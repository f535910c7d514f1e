package com.calnobex.commons.application.modules.io.searchengine.data;

/** How the program acts like a person with search engines: whether it shows their captchas to the user. */
public class SearchEngineHumanEmulationStrategy {
    private boolean showCaptchaForRankCheckingField;
    private boolean showCaptchaAdvancedSearchQueries;

    public boolean isShowCaptchaForRankCheckingField() {
        return showCaptchaForRankCheckingField;
    }

    public void setShowCaptchaForRankCheckingField(boolean showCaptchaForRankCheckingField) {
        this.showCaptchaForRankCheckingField = showCaptchaForRankCheckingField;
    }

    public boolean isShowCaptchaAdvancedSearchQueries() {
        return showCaptchaAdvancedSearchQueries;
    }

    public void setShowCaptchaAdvancedSearchQueries(boolean showCaptchaAdvancedSearchQueries) {
        this.showCaptchaAdvancedSearchQueries = showCaptchaAdvancedSearchQueries;
    }
}
