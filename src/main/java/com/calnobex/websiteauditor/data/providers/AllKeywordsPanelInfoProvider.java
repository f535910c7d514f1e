package com.calnobex.websiteauditor.data.providers;

/**
 * Lets a screen select a keyword in the keywords panel.
 */
public interface AllKeywordsPanelInfoProvider {

    void selectKeyword(String keyword);
}
