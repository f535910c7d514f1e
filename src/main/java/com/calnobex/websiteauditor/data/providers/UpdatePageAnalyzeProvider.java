/*
 * Holds the page analysis update mode and keyword collection as paired getters and setters, with
 * no rules on either value.
 */
package com.calnobex.websiteauditor.data.providers;

import com.calnobex.websiteauditor.data.UpdatePageAnalyzeMode;

import java.util.Collection;

public interface UpdatePageAnalyzeProvider {
    UpdatePageAnalyzeMode getUpdatePageAnalyzeMode();

    void setUpdatePageAnalyzeMode(UpdatePageAnalyzeMode updatePageAnalyzeMode);

    Collection<String> getKeywords();

    void setKeywords(Collection<String> keywords);
}
