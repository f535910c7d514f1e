/*
 * Single hub that publishes keyword and page selections and lets listeners of either kind register
 * and unregister.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

public interface KeywordMapSelectionEventPublisherSubscriber extends KeywordsSelectionPublisher, PagesSelectionPublisher {

    void addPageSelectionListener(PagesSelectionListener listener);

    void addKeywordSelectionListener(KeywordsSelectionListener listener);

    void removePageSelectionListener(PagesSelectionListener listener);
    void removeKeywordSelectionListener(KeywordsSelectionListener listener);
}
