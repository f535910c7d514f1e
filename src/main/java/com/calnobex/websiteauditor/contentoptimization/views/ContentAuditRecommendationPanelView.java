package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.websiteauditor.modules.pageaudit.factor.recommendation.controllers.PageAuditRecommendationPanelView;

/**
 * A content factor's recommendation: what the factor found, what it is about and how to fix it. Content optimization
 * re-checks a factor as the page is edited, so the view has no re-check button.
 */
public class ContentAuditRecommendationPanelView extends PageAuditRecommendationPanelView {

    public ContentAuditRecommendationPanelView() {
        setVisibleUpdate(false);
    }

    public void setHowToFix(String text) {
        if (text == null || text.isEmpty()) {
            hideHowFixDescription();
        } else {
            showHowFixDescription(text);
        }
    }
}
