package com.calnobex.websiteauditor.report.services.to;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.websiteauditor.report.settings.PageElement;

/** The TF-IDF score of the target keywords in one element of the page. */
public class TfIdfElementScore {
    private final PageElement pageElement;
    private final ValuePercent tfIdfScore;

    public TfIdfElementScore(PageElement pageElement, ValuePercent tfIdfScore) {
        this.pageElement = pageElement;
        this.tfIdfScore = tfIdfScore;
    }

    public PageElement getPageElement() {
        return pageElement;
    }

    public ValuePercent getTfIdfScore() {
        return tfIdfScore;
    }
}
